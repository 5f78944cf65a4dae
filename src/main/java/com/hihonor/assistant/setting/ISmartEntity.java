/*
 * Contract for one entry on the settings screen: category key, key, position, visibility and a
 * click handler. Lifecycle hooks default to doing nothing, and the preference and YoyoItemData
 * lookups default to null.
 */
package com.hihonor.assistant.setting;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.hihonor.assistant.pdk.setting.bean.YoyoItemData;

public interface ISmartEntity {
    String getCategoryKey();

    String getKey();

    int getPosition();

    boolean isShowing();


    void onClick(Context context, Preference preference);

    default void onCreate(Context context) {

    }

    default void onStart(Context context) {

    }

    default void onDestroy(Context context) {

    }

    default void onResume(Preference preference) {

    }

    /**
     * The default returns null, so callers must handle an entity that has no preference.
     */
    @Nullable
    default Preference findPreference(Context context) {
        return null;
    }

    @Nullable
    default YoyoItemData getYoyoItemData() {
        return null;
    }
}
