package com.hihonor.assistant.function2crowd.views.location;

import android.content.Context;

import com.hihonor.assistant.function2crowd.views.location.utils.CommonUtils;

/**
 *
 * Helper class for show map and weather info
 *
 */
public class MapAndWeatherInfoHelper {
    public static final String TAG = "MapViewForEventInfo";

    /**
     *
     * stores whether the user agreed to automatic updates
     *
     * @param context: Context
     * @param autoUpdate : if true ,update automatically , otherwise ,not update
     */
    public static void authorizeNetworkConnection(Context context, boolean autoUpdate) {
        // The choice is stored under the key "subscription_user_agree_auto_update" through the
        // subscription preferences, not the regular shared preferences.
        CommonUtils.setSubscriptionSharedPreferences(context, "subscription_user_agree_auto_update",
                autoUpdate);
    }
}
