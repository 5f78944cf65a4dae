/*
 * Pairs a country code with a flag that says which lookup step produced it or why the lookup
 * failed. Flags 1–4 come with a country, and flags 5–9 come with an empty one.
 */
package com.hihonor.appgallery.devicekit.api;

import java.util.Locale;

public class Region {
    public static final int SETTINGS_COUNTRY = 1;
    public static final int LOCALE_REGION = 2;
    public static final int LOCALE_COUNTRY = 3;
    public static final int STORE_OK = 4;
    public static final int NULL_INVOKER = 5;
    public static final int NO_NETWORK = 6;
    public static final int EXCEPTION_INVOKER = 7;
    public static final int NULL_RESULT = 8;
    public static final int STORE_FAILURE = 9;

    public final String country;

    public final int flag;

    public Region(String country, int flag) {
        // Null becomes empty, and upper-casing uses Locale.US so that "cn" is stored as "CN"
        // whatever the device language is.
        this.country = toUpperCase(country);
        this.flag = flag;
    }

    public String getCountry() {
        return country;
    }

    public int getFlag() {
        return flag;
    }

    public static String toUpperCase(String str) {
        return str == null ? "" : str.toUpperCase(Locale.US);
    }
}
