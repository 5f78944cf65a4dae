package com.hihonor.hianalytics.util;

/** Stand-in for the analytics SDK's HiAnalyticTools: the SDK-wide report switch. */
public final class HiAnalyticTools {
    private static volatile boolean sReportEnabled = true;

    private HiAnalyticTools() {
    }

    public static void enableReport(boolean enable) {
        sReportEnabled = enable;
    }

    public static boolean isReportEnabled() {
        return sReportEnabled;
    }
}
