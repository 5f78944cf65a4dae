/*
 * The settings list adapter for smart photo entries. It registers one PreferenceDelegate for the
 * wonderful moment row type and one for the previous today row type.
 */
package com.hihonor.assistant.moment.adapter;

import com.hihonor.assistant.moment.adapter.delegate.PreferenceDelegate;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;

public class SmartPhotoSettingAdapter extends SettingAdapter {
    public static final int TYPE_RECOMMEND_FILM = 2001;
    public static final int TYPE_WONDERFUL_MOMENT = 2002;
    public static final int TYPE_PREVIOUS_TODAY = 2003;

    public SmartPhotoSettingAdapter() {
        super();
        // Each delegate serves rows whose view type equals the type it was built with.
        addDelegate(new PreferenceDelegate(TYPE_WONDERFUL_MOMENT));
        addDelegate(new PreferenceDelegate(TYPE_PREVIOUS_TODAY));
    }
}
