/*
 * Builds a settings list adapter with one PreferenceDelegate registered under view type 1000.
 */
package com.hihonor.assistant.repayment.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.repayment.adapter.delegate.PreferenceDelegate;

/**
 * RepaymentSettingAdapter
 */
public class RepaymentSettingAdapter extends SettingAdapter {
    public static final String TAG = "RepaymentSettingAdapter";
    public static final int TYPE_PREFERENCE = 1000;

    public RepaymentSettingAdapter() {
        addDelegate(new PreferenceDelegate(TYPE_PREFERENCE));
    }
}
