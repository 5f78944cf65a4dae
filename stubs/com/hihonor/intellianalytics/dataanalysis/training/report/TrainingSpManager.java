package com.hihonor.intellianalytics.dataanalysis.training.report;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the intelligence SDK's TrainingSpManager: training-data upload limits and counts in shared preferences. */
public final class TrainingSpManager {
    private static final String SP_CONFIG = "training_report_config";
    private static final String SP_RECORD = "training_report_record";

    private TrainingSpManager() {
    }

    private static SharedPreferences config(Context context) {
        return context.getSharedPreferences(SP_CONFIG, Context.MODE_PRIVATE);
    }

    private static SharedPreferences record(Context context) {
        return context.getSharedPreferences(SP_RECORD, Context.MODE_PRIVATE);
    }

    public static int getConfigOfVersionCode(Context context) {
        return config(context).getInt("version_code", 0);
    }

    public static void putConfigOfVersionCode(Context context, int versionCode) {
        config(context).edit().putInt("version_code", versionCode).apply();
    }

    public static int getConfigOfTotalMaxCount(Context context) {
        return config(context).getInt("total_max", 0);
    }

    public static void putConfigOfTotalMaxCount(Context context, int maxCount) {
        config(context).edit().putInt("total_max", maxCount).apply();
    }

    /** -1 when the geId has no config of its own. */
    public static int getConfigOfGeIdMaxCount(Context context, String geId) {
        return config(context).getInt("max_" + geId, -1);
    }

    public static void putConfigOfGeIdMaxCount(Context context, String geId, int maxCount) {
        config(context).edit().putInt("max_" + geId, maxCount).apply();
    }

    public static boolean getConfigOfGeIdCouldBeUpload(Context context, String geId) {
        return config(context).getBoolean("upload_" + geId, true);
    }

    public static void putConfigOfGeIdCouldBeUpload(Context context, String geId, boolean upload) {
        config(context).edit().putBoolean("upload_" + geId, upload).apply();
    }

    public static void clearConfig(Context context) {
        config(context).edit().clear().apply();
    }

    public static long getLatestConfigQueryTimeStamp(Context context) {
        return record(context).getLong("latest_query", 0L);
    }

    public static void putLatestConfigQueryTimeStamp(Context context, long timeStamp) {
        record(context).edit().putLong("latest_query", timeStamp).apply();
    }

    public static int getRecordOfTotalCount(Context context) {
        return record(context).getInt("total_count", 0);
    }

    public static void putRecordOfTotalCount(Context context, int count) {
        record(context).edit().putInt("total_count", count).apply();
    }

    public static int getRecordOfGeIdCount(Context context, String geId) {
        return record(context).getInt("count_" + geId, 0);
    }

    public static void putRecordOfGeIdCount(Context context, String geId, int count) {
        record(context).edit().putInt("count_" + geId, count).apply();
    }

    public static int getRecordOfLostCount(Context context) {
        return record(context).getInt("lost_count", 0);
    }

    /** Clears the counts; the time of the latest config query stays. */
    public static void clearRecord(Context context) {
        long latest = getLatestConfigQueryTimeStamp(context);
        record(context).edit().clear().putLong("latest_query", latest).apply();
    }
}
