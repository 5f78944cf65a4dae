/*
 * Holds the shared keys, ids and package names of the attendance feature, so the notification,
 * switch, card and report code all use the same strings. Among the shown code, the report id is
 * used by AttendanceEventReporter, and the custom app suggestion key is the storage key
 * AttendanceUtil writes the switch state to.
 */
package com.hihonor.assistant.attendance.utils;

/**
 * AttendanceConstant
 */
public class AttendanceConstant {
    /**
     * notificationChannelId
     */
    public static final String CHANNELID_ATTENDANCE = "1009";

    /**
     * notificationSummaryId
     */
    public static final int SUMMARYID_ATTENDANCE = 2009;

    /**
     * attendance trigger ignore card
     */
    public static final String ATTENDANCE_TRIGGER_IGNORE_CARD = "com.hihonor.assistant.ATTENDANCE_IGNORE_CARD";

    /**
     * attendance trigger switch
     */
    public static final String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.ATTENDANCE_SERVICE_SWITCH";

    /**
     * notification attendance switch for yoyo
     */
    public static final String NOTIFICATION_ATTENDANCE_SWITCH = "notification_attendance";

    /**
     * floatball attendance switch for yoyo
     */
    public static final String FLOATWINDOW_ATTENDANCE_SWITCH = "floatwindow_attendance";

    /**
     * attendance card switch for yoyo
     */
    public static final String WIDGET_ATTENDANCE_SWITCH = "card_attendance";

    /**
     * App suggestion switch key; the separate custom variant below is the one
     * saveAppSuggestionSwitchState persists.
     */
    public static final String APP_SUGGESTION_ATTENDANCE_SWITCH = "app_suggestion_attendance";

    /**
     * custom app suggestion attendance switch
     */
    public static final String CUSTOM_APP_SUGGESTION_ATTENDANCE = "custom_app_suggestion_attendance";

    /**
     * business type
     */
    public static final String BUSINESS_TYPE_ATTENDANCE = "attendance";

    /**
     * setting business key
     */
    public static final String SETTING_BUSINESS_KEY = "yoyo_attendance";

    /**
     * package name for DingDing
     */
    public static final String PACKAGE_NAME_DINGTALK = "com.alibaba.android.rimet";

    /**
     * package name for HonorE
     */
    public static final String PACKAGE_NAME_HONORE = "com.hihonor.superapp.pre";

    /**
     * package name for WeLink
     */
    public static final String PACKAGE_NAME_WELINK = "com.huawei.welink";

    /**
     * package name for Lark
     */
    public static final String PACKAGE_NAME_LARK = "com.ss.android.lark";

    /**
     * Per-app service id keys, each matching one of the package names above.
     */
    public static final String ATTENDANCE_SERVICE_ID_DINGTALK = "attendance_service_id_dingtalk";
    public static final String ATTENDANCE_SERVICE_ID_WELINK = "attendance_service_id_welink";
    public static final String ATTENDANCE_SERVICE_ID_HONORE = "attendance_service_id_honore";

    /**
     * Card set keys for multi-device, HiBoard and launcher placements; all end in "_attendance".
     */
    public static final String MULTI_DEVICE_CARD_SET = "multi_device_card_set_attendance";

    /**
     * Paired action names for entering and leaving the attendance page.
     */
    public static final String ACTION_IN_ATTENDANCE_PAGE = "inAttendancePage";
    public static final String ACTION_OUT_ATTENDANCE_PAGE = "outAttendancePage";
    public static final String HIBOARD_CARD_SET ="hiboard_card_set_attendance";
    /**
     * Event id passed to the report builder for every attendance display and click report.
     */
    public static final int ALARM_REPORT_ID = 881602113;
    /**
     * Assembler name string for the attendance feature.
     */
    public static final String BRAIN_ASSEMBLER = "AttendanceAsm";
    public static final String LAUNCHER_CARD_SET = "launcher_card_set_attendance";
}
