/*
 * Builds the two-wheeled travel settings list by adding a PreferenceDelegate for each sub-scene
 * whose flag in the helper's key map is true. Bicycle gets view type 1000 and electric vehicles
 * gets view type 1001.
 */
package com.hihonor.assistant.scene.setting.twowheeledtravel.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.scene.setting.twowheeledtravel.TwoWheeledTravelSwitchHelper;
import com.hihonor.assistant.scene.setting.twowheeledtravel.adapter.delegate.PreferenceDelegate;

/**
 * 上次交通adapter
 */
public class TwoWheeledTravelAdapter extends SettingAdapter {

    public TwoWheeledTravelAdapter() {
        // Boolean.TRUE.equals treats a missing or null entry as false, so no row is added for an
        // absent key.
        if (Boolean.TRUE.equals(TwoWheeledTravelSwitchHelper.TWO_WHEELED_TRAVEL_KEY_MAP.get("bicycle"))) {
            addDelegate(new PreferenceDelegate(1000));
        }
        if (Boolean.TRUE.equals(TwoWheeledTravelSwitchHelper.TWO_WHEELED_TRAVEL_KEY_MAP.get("electricVehicles"))) {
            addDelegate(new PreferenceDelegate(1001));
        }
    }
}
