package com.hihonor.assistant.function2crowd.views.location.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.assistant.function2crowd.views.location.CustTime;

/**
 * Stores privacy related values in the preferences.
 */
public final class PrivacyUtils {
    // Update date of the map protocol
    public static final int UPDATE_TIME_YEAR = 2022;

    public static final int UPDATE_TIME_MONTH = 8;

    public static final int UPDATE_TIME_DAY = 12;

    public static final int TIME_STRING_MAX_LENGTH = 50;

    public static final String MAP_PROTOCOL_VERSION_NAME = "mapProtocolVersionNumber";

    public static final String ANDROID_ID = "androidId";

    /**
     * Protocol update date in milliseconds, used as the protocol version number
     *
     * @return long time in milliseconds
     */
    public static long getTimeInMillis() {
        // The result depends only on the three constants above, so changing any of them changes
        // the stored version number.
        CustTime cal = new CustTime();
        cal.setYear(UPDATE_TIME_YEAR);
        cal.setMonth(UPDATE_TIME_MONTH);
        cal.setMonthDay(UPDATE_TIME_DAY);
        cal.setHour(0);
        cal.setMinute(0);
        cal.setSecond(0);
        cal.setMillsecond(0);
        return cal.getTimeInMillis();
    }

    /**
     * Saves the protocol version number under the given key
     *
     * @param context context
     * @param prefName preference key
     */
    public static void saveProtocolVersionNumber(Context context, String prefName) {
        if (context == null) {
            return;
        }
        long timeInMillis = getTimeInMillis();
        String protocolVersionNo = String.valueOf(timeInMillis);
        if (TextUtils.isEmpty(protocolVersionNo)) {
            return;
        }
        // Stored as the decimal string of the milliseconds.
        CommonUtils.setSharedPreference(context, prefName, protocolVersionNo);
    }

    /**
     * Saves the android id
     *
     * @param context context
     */
    @SuppressLint("HardwareIds")
    public static void saveAndroidId(Context context) {
        if (context == null) {
            return;
        }
        // When no ANDROID_ID is available, nothing is written and any earlier stored value is
        // kept.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            return;
        }
        CommonUtils.setSharedPreference(context, ANDROID_ID, androidId);
    }
}
