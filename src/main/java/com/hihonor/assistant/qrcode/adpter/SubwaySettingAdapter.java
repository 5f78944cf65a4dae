/*
 * Setting-list adapter that registers a single PreferenceDelegate under view type TYPE_PREFERENCE
 * (1000). Items of that type are bound by the delegate's provider-status logic.
 */
package com.hihonor.assistant.qrcode.adpter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.qrcode.adpter.delegate.PreferenceDelegate;

/**
 * SubwaySettingAdapter
 *
 */
public class SubwaySettingAdapter extends SettingAdapter {
    public static final String TAG = "SubwaySettingAdapter";
    public static final int TYPE_PREFERENCE = 1000;

    /**
     * SubwaySettingAdapter
     */
    public SubwaySettingAdapter() {
        super();
        addDelegate(new PreferenceDelegate(TYPE_PREFERENCE));
    }
}
