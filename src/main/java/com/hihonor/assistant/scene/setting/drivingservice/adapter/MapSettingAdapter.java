package com.hihonor.assistant.scene.setting.drivingservice.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.scene.setting.drivingservice.adapter.delegate.BindPreferenceDelegate;

/**
 * 地图生效设置列表适配器
 *
 */
public class MapSettingAdapter extends SettingAdapter {
    /**
     * 地图生效item
     */
    public static final int TYPE_PREFERENCE = 1000;

    /**
     * MapSettingAdapter 构造器
     */
    public MapSettingAdapter() {
        // 地图生效item
        addDelegate(new BindPreferenceDelegate(TYPE_PREFERENCE));
    }

}
