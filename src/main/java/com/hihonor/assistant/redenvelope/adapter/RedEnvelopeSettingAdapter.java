/*
 * Sets up the settings list adapter with two row delegates: a preference row registered under view
 * type 1000, and an empty spacer row whose height is set to 12 before it is added.
 */
package com.hihonor.assistant.redenvelope.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.adapter.delegate.EmptyDelegate;
import com.hihonor.assistant.redenvelope.adapter.delegate.PreferenceDelegate;

public class RedEnvelopeSettingAdapter extends SettingAdapter {
    public static final String TAG = "RepaymentSettingAdapter";

    public static final int EMPTY_ITEM_HEIGHT = 12;

    public static final int TYPE_PREFERENCE = 1000;


    public RedEnvelopeSettingAdapter() {
        // This view type must match the type the list items carry, or the delegate lookup won't
        // pick this row.
        addDelegate(new PreferenceDelegate(TYPE_PREFERENCE));

        EmptyDelegate emptyDelegate = new EmptyDelegate();
        emptyDelegate.setEmptyHeight(EMPTY_ITEM_HEIGHT);
        addDelegate(emptyDelegate);
    }
}
