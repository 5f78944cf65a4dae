package com.hihonor.intelligent.constant;

/**
 * HiView Report Ability Constants
 */
public class ReportAbilityConstants {
    /**
     * HiView report id: offline ASR
     */
    public static final int REPORT_OFFLINE_ASR_ID = 991691097;
    /**
     * report type: HiView
     */
    public static final int REPORT_TYPE_HIVIEW = 2;

    /**
     * report type: HiAnalytics
     */
    public static final int REPORT_TYPE_HIANALYTICS = 3;

    /**
     * Holds constants only; the private constructor prevents creating instances of this class.
     */
    private ReportAbilityConstants() {
    }
}
