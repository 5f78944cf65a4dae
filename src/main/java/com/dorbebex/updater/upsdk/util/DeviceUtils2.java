package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Device facts sent with update requests.
 */
public final class DeviceUtils2 {

    private DeviceUtils2() {
    }

    /**
     * The country of the SIM's network, else of the device locale, as upper-case ISO code.
     */
    public static String getCountry(Context context) {
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getNetworkCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = tm.getSimCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.ENGLISH);
    }

    /**
     * The area of the request: the country's calling-code-free numeric form is not known on the
     * device, so the SDK sends the mobile country code of the SIM's network (0 when unknown).
     */
    public static long getAreaId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        if (operator == null || operator.length() < 3) {
            return 0L;
        }
        try {
            return Long.parseLong(operator.substring(0, 3));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    /**
     * The build's display id.
     */
    public static String getSysVersion() {
        return Build.DISPLAY;
    }

    public static long getAndroidVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidVersionCode() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }
}
