/*
 * Builds the app-market settings list adapter with one row delegate per feature enabled in
 * AppMarketSwitchHelper.APPMARKET_KEY_MAP: view type 1000 for app updates, then 1001 for cleaning
 * acceleration.
 */
package com.hihonor.assistant.scene.setting.appmarket.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.scene.setting.appmarket.AppMarketSwitchHelper;
import com.hihonor.assistant.scene.setting.appmarket.adapter.delegate.PreferenceDelegate;

public class AppMarketSettingAdaper extends SettingAdapter {

    public AppMarketSettingAdaper() {
        // Boolean.TRUE.equals turns a missing or null map entry into false, so an absent key skips
        // the row instead of failing on unboxing.
        Boolean isAppUpdate = Boolean.TRUE.equals(
                AppMarketSwitchHelper.APPMARKET_KEY_MAP.get("appUpdates"));
        if (isAppUpdate) {
            super.addDelegate(new PreferenceDelegate(1000));
        }
        Boolean isCleaning = Boolean.TRUE.equals(
                AppMarketSwitchHelper.APPMARKET_KEY_MAP.get("cleaningAcceleration"));
        if (isCleaning) {
            super.addDelegate(new PreferenceDelegate(1001));
        }
    }

}
