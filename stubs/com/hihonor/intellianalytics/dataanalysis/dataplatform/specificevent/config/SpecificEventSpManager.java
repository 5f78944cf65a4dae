package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the intelligence SDK's SpecificEventSpManager: specific-event limits and counts in shared preferences. */
public final class SpecificEventSpManager {
    private static final String SP_CONFIG = "specific_event_config";
    private static final String SP_RECORD = "specific_event_record";

    private SpecificEventSpManager() {
    }

    private static SharedPreferences config(Context context) {
        return context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
    }

    private static SharedPreferences record(Context context) {
        return context.getSharedPreferences(SP_RECORD, Context.MODE_PRIVATE);
    }

    /** -1 when the item type has no stored limit. */
    public static int getConfigOfItemTypeMaxCount(Context context, int itemTypeId) {
        return config(context).getInt("max_" + itemTypeId, -1);
    }

    public static void putConfigOfItemTypeMaxCount(Context context, int itemTypeId, int maxCount) {
        config(context).edit().putInt("max_" + itemTypeId, maxCount).apply();
    }

    public static String getConfigOfVersion(Context context) {
        return config(context).getString("version", "");
    }

    public static void putConfigOfVersion(Context context, String version) {
        config(context).edit().putString("version", version).apply();
    }

    public static void clearConfig(Context context) {
        config(context).edit().clear().apply();
    }

    public static int getRecordOfSpecificEventCount(Context context, int itemTypeId) {
        return record(context).getInt("count_" + itemTypeId, 0);
    }

    public static void putRecordOfSpecificEventCount(Context context, int itemTypeId, int count) {
        record(context).edit().putInt("count_" + itemTypeId, count).apply();
    }

    public static long getLatestTimeStamp(Context context) {
        return record(context).getLong("latest_time", 0L);
    }

    public static void putLatestTimeStamp(Context context, long timeStamp) {
        record(context).edit().putLong("latest_time", timeStamp).apply();
    }

    /** Clears the counts; the time of the latest config query stays. */
    public static void clearRecord(Context context) {
        long latest = getLatestTimeStamp(context);
        record(context).edit().clear().putLong("latest_time", latest).apply();
    }
}
