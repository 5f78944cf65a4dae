/*
 * Settings list adapter for the news scene that adds one preference row for each news feature
 * whose entry in SceneNewsSwitchHelper.SETTING_KEY_MAP is true.
 */
package com.hihonor.assistant.scene.setting.news.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.scene.setting.news.SceneNewsSwitchHelper;
import com.hihonor.assistant.scene.setting.news.adapter.delegate.PreferenceDelegate;

public class SceneNewsAdapter extends SettingAdapter {

    public SceneNewsAdapter() {
        super();
        // Boolean.TRUE.equals treats a missing key or a null value as disabled, so that row is not
        // added.
        if (Boolean.TRUE.equals(SceneNewsSwitchHelper.SETTING_KEY_MAP.get("dailyNews"))) {
            addDelegate(new PreferenceDelegate(1000));
        }
        if (Boolean.TRUE.equals(SceneNewsSwitchHelper.SETTING_KEY_MAP.get("hotSearch"))) {
            addDelegate(new PreferenceDelegate(1001));
        }
    }
}
