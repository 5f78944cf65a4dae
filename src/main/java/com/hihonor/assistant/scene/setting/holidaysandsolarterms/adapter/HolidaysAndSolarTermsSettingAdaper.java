/*
 * Builds the holidays and solar terms settings adapter, adding a PreferenceDelegate row type for
 * each reminder whose SETTING_KEY_MAP entry is Boolean.TRUE.
 */
package com.hihonor.assistant.scene.setting.holidaysandsolarterms.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.scene.setting.holidaysandsolarterms.HolidaysAndSolarTermsSwitchHelper;
import com.hihonor.assistant.scene.setting.holidaysandsolarterms.adapter.delegate.PreferenceDelegate;

public class HolidaysAndSolarTermsSettingAdaper extends SettingAdapter {

    public HolidaysAndSolarTermsSettingAdaper() {
        super();
        // A missing key or null value counts as off and adds no delegate; view types 1000 and 1001
        // must match the cases in PreferenceDelegate.initViewByType.
        if (Boolean.TRUE.equals(HolidaysAndSolarTermsSwitchHelper.SETTING_KEY_MAP.get(
                "holidaysReminder"))) {
            addDelegate(new PreferenceDelegate(1000));
        }
        if (Boolean.TRUE.equals(
                HolidaysAndSolarTermsSwitchHelper.SETTING_KEY_MAP.get("solarTermsReminder"))) {
            addDelegate(new PreferenceDelegate(1001));
        }
    }
}
