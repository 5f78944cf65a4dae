/*
 * Builds the YOYO agent settings list by adding one PreferenceDelegate for each feature whose flag
 * in YOYOAgentSwitchHelper.SETTING_KEY_MAP is Boolean.TRUE. The view types 1000, 1001 and 1002
 * must stay in step with the switch in PreferenceDelegate.initViewByType.
 */
package com.hihonor.assistant.scene.setting.yoyoagent.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.scene.setting.yoyoagent.YOYOAgentSwitchHelper;
import com.hihonor.assistant.scene.setting.yoyoagent.adapter.delegate.PreferenceDelegate;

/**
 * YOYOAgentSettingAdapter
 */
public class YOYOAgentSettingAdapter extends SettingAdapter {
    /**
     * Constructor
     */
    public YOYOAgentSettingAdapter() {
        // A null or false entry leaves this delegate out, so that feature gets no row.
        if (Boolean.TRUE.equals(YOYOAgentSwitchHelper.SETTING_KEY_MAP.get("agentAwakeningCard"))) {
            addDelegate(new PreferenceDelegate(1000));
        }
        if (Boolean.TRUE.equals(YOYOAgentSwitchHelper.SETTING_KEY_MAP.get("oneWordRetouching"))) {
            addDelegate(new PreferenceDelegate(1001));
        }
        if (Boolean.TRUE.equals(YOYOAgentSwitchHelper.SETTING_KEY_MAP.get("aiWeatherReminder"))) {
            addDelegate(new PreferenceDelegate(1002));
        }
    }
}
