/*
 * Holds fixed notification identifiers used across the app: channel ids as strings, summary ids
 * and request ids as ints, and the intent action strings for item clicks and deletions.
 */
package com.hihonor.assistant.utils;

public class NotificationConst {
    public static final String CHANNELID_QRCODE_METRO = "1001";
    public static final int SUMMARYID_QRCODE_METRO = 2001;
    public static final String CHANNELID_DOWNLOAD_INSTALL = "1003";
    public static final String CHANNELID_TRAIN = "1005";
    public static final String CHANNELID_EXPRESS = "1006";
    public static final int SUMMARYID_TRAIIN = 2004;
    public static final int SUMMARYID_EXPRESS = 2005;
    public static final String CHANNELID_OUTDOOR = "1111";
    public static final String CLICK_ACTION = "com.hihonor.assistant.notification.action.ITEM_CLICK";
    public static final String DELETE_ACTION = "com.hihonor.assistant.notification.action.DELETE_NOTIFICATION";
    public static final int TRANSLATION_NOTIFY_REQUEST_ID = 102;
    public static final int EXPRESS_NOTIFY_REQUEST_ID = 103;
    public static final String CHANNELID_TRAVEL_REMINDER = "1007";
    public static final int SUMMARYID_TRAVEL_REMINDER = 2006;
    public static final int TRAVEL_REMINDER_NOTIFY_REQUEST_ID = 104;
    public static final String CHANNELID_UPGRADE = "channel_id_upgrade";
    public static final String CHANNELID_UPDATE_REMINDER = "1016";
    public static final int SUMMARYID_UPDATE_REMINDER = 2007;

    /**
     * The private constructor stops instances from being made, so the class only serves as a
     * holder for these constants.
     */
    private NotificationConst() {
    }

}
