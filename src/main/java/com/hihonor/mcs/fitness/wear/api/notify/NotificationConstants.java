package com.hihonor.mcs.fitness.wear.api.notify;

/**
 * Notification constants
 */
public class NotificationConstants {
    /**
     * no button
     */
    public static final int NOTIFY_NO_BUTTON = 50;

    /**
     * one button
     */
    public static final int NOTIFY_ONE_BUTTON = 51;

    /**
     * two button
     */
    public static final int NOTIFY_TWO_BUTTON = 52;

    /**
     * three button
     */
    public static final int NOTIFY_THREE_BUTTON = 53;

    /**
     * notify ring tone
     */
    public static final int NOTIFY_RINGTONE_ID = -1;

    /**
     * notify vibration
     */
    public static final int NOTIFY_VIBRATION_ID = 2;

    /**
     * notify template id invalid
     */
    public static final int NOTIFY_INVALID_TEMPLATE_ID = -1;

    /**
     * notify text content max length
     */
    public static final int NOTIFY_TEXT_CONTENT_MAX_LENGTH = 400;

    /**
     * notify button content max length
     */
    public static final int NOTIFY_BUTTON_CONTENT_MAX_LENGTH = 12;

    /**
     * notify title content max length
     */
    public static final int NOTIFY_TITLE_CONTENT_MAX_LENGTH = 28;

    /**
     * notify package name max length
     */
    public static final int NOTIFY_PACKAGE_NAME_MAX_LENGTH = 28;

    /**
     * wear send feedback : HOME
     */
    public static final int FEEDBACK_HOME = 0;

    /**
     * wear send feedback : DELETE
     */
    public static final int FEEDBACK_DELETE = 1;

    /**
     * wear send feedback : BUTTON_FIRST
     */
    public static final int FEEDBACK_BUTTON_FIRST = 2;

    /**
     * wear send feedback : BUTTON_SECOND
     */
    public static final int FEEDBACK_BUTTON_SECOND = 3;

    /**
     * wear send feedback : BUTTON_THIRD
     */
    public static final int FEEDBACK_BUTTON_THIRD = 4;
}
