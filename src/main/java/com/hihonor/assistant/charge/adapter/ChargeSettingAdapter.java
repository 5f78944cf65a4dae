/*
 * Builds the charge settings list adapter and registers one PreferenceDelegate for view type 11,
 * so rows of that type are drawn by it.
 */
package com.hihonor.assistant.charge.adapter;

import com.hihonor.assistant.charge.adapter.delegate.PreferenceDelegate;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;

public class ChargeSettingAdapter extends SettingAdapter {
    public static final String TAG = "ChargeSettingAdapter";

    public static final int TYPE_PREFERENCE = 11;

    public ChargeSettingAdapter() {
        addDelegate(new PreferenceDelegate(TYPE_PREFERENCE));
    }
}
