/*
 * Registers the row delegates for the smart-home settings list. There is one PreferenceDelegate
 * for each of the seven preference view types, an IcpPreferenceDelegate for the ICP row, and an
 * EmptyDelegate spacer of height 12. Each delegate is built with the view type it reports back, so
 * a row's type code decides which delegate binds it.
 */
package com.hihonor.assistant.smarthome.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.adapter.delegate.EmptyDelegate;
import com.hihonor.assistant.smarthome.adapter.delegate.IcpPreferenceDelegate;
import com.hihonor.assistant.smarthome.adapter.delegate.PreferenceDelegate;

/**
 * IoT智能设置adapter
 *
 */
public class SmartHomeSettingAdapter extends SettingAdapter {
    /**
     * Each preference code also decides which switch key PreferenceDelegate reads for that row's
     * summary.
     */
    public static final int TYPE_PREFERENCE_DEVICE_MESSAGE = 1000;
    public static final int TYPE_PREFERENCE_COOL_SLEEP = 1013;
    public static final int TYPE_PREFERENCE_DEVICE_RECALL = 1014;
    public static final int TYPE_PREFERENCE_NETWORK_MANAGER = 1015;
    public static final int TYPE_PREFERENCE_HOME_COLD = 1010;
    public static final int TYPE_PREFERENCE_HOME_WARM = 1011;
    public static final int TYPE_PREFERENCE_WARM_SLEEP = 1012;
    /**
     * ICP row type, used by SmartHomeSettingActivity.addIcpItem.
     */
    public static final int TYPE_PREFERENCE_ICP = 2001;
    /**
     * Passed to EmptyDelegate.setEmptyHeight, whose unit that class defines.
     */
    public static final int EMPTY_ITEM_HEIGHT = 12;

    public SmartHomeSettingAdapter() {
        addDelegate(new PreferenceDelegate(TYPE_PREFERENCE_DEVICE_MESSAGE));
        addDelegate(new PreferenceDelegate(TYPE_PREFERENCE_DEVICE_RECALL));
        addDelegate(new PreferenceDelegate(TYPE_PREFERENCE_NETWORK_MANAGER));
        addDelegate(new PreferenceDelegate(TYPE_PREFERENCE_HOME_COLD));
        addDelegate(new PreferenceDelegate(TYPE_PREFERENCE_HOME_WARM));
        addDelegate(new PreferenceDelegate(TYPE_PREFERENCE_COOL_SLEEP));
        addDelegate(new PreferenceDelegate(TYPE_PREFERENCE_WARM_SLEEP));
        addDelegate(new IcpPreferenceDelegate(TYPE_PREFERENCE_ICP));
        EmptyDelegate emptyDelegate = new EmptyDelegate();
        emptyDelegate.setEmptyHeight(EMPTY_ITEM_HEIGHT);
        addDelegate(emptyDelegate);
    }
}
