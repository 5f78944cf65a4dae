/*
 * Shared keys for the calendar business: the business type, the two brain actions CalendarService
 * dispatches on, the trigger for the card service switch, the switch keys, and the prefix under
 * which CalendarUtil stores backed-up switch states.
 */
package com.hihonor.assistant.calendar.utils;

public class CalendarConstants {
    public static final String BUSINESS_TYPE_CALENDAR = "calendar";

    public static final String ACTION_CALENDAR_INSTALL = "calendar_install";
    public static final String ACTION_CALENDAR_UNINSTALL = "calendar_uninstall";

    public static final String CALENDAR_CARD_SERVICE_TRIGGER = "com.hihonor.assistant.CALENDAR_CARD_SWITCH";

    public static final String YOYO_CALENDAR_SWITCH = "yoyo_calendar";
    public static final String MULTI_DEVICE_CARD_SET = "multi_device_card_set_calendar";
    public static final String MULTI_DEVICE_SYNC_FLAG = "multi_device_calendar_sync_flag";
    public static final String HIBOARD_CARD_SET = "hiboard_card_set_calendar";
    public static final String LAUNCHER_CARD_SET = "launcher_card_set_calendar";
    public static final String WIDGET_CALENDAR_SWITCH = "card_calendar";

    /**
     * Prepended to a switch key, e.g. yoyo_calendar becomes key_backup_yoyo_calendar.
     */
    public static final String KEY_BACKUP_PREFIX = "key_backup_";

    public static final String KEY = "key";
}
