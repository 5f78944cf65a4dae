/*
 * Builds the adapter for the smart photo settings list by registering one preference delegate per
 * view type.
 */
package com.hihonor.assistant.scene.setting.moment.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.scene.setting.moment.adapter.delegate.PreferenceDelegate;

/**
 * 智能选片适配器
 *
 */
public class SmartPhotoSettingAdapter extends SettingAdapter {
    /**
     * 智能影片 列表类型标志
     */
    public static final int TYPE_RECOMMEND_FILM = 0x7d1;

    /**
     * 精彩时刻 列表类型标志
     */
    public static final int TYPE_WONDERFUL_MOMENT = 0x7d2;

    /**
     * 往日今日 列表类型标志
     */
    public static final int TYPE_PREVIOUS_TODAY = 0x7d3;

    public SmartPhotoSettingAdapter() {
        // Only the wonderful-moment and previous-today types get a delegate, so rows of any other
        // type find none here.
        addDelegate(new PreferenceDelegate(TYPE_WONDERFUL_MOMENT));
        addDelegate(new PreferenceDelegate(TYPE_PREVIOUS_TODAY));
    }
}
