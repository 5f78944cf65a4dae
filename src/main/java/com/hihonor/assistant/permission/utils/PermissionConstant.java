/*
 * Collects the constants of the permission business: settings and switch keys, card size and
 * display-interval values, permission and business type names, business ids, key names ending in
 * _K, and sample card data as JSON text. Interface fields are implicitly public, static and final.
 * Every initializer here is a compile-time constant, so the values are copied into the classes
 * that use them, and a change needs those classes rebuilt.
 */
package com.hihonor.assistant.permission.utils;

/**
 * 权限业务的常量类
 */
public interface PermissionConstant {

    String AWARENESS_LOCATION_PERMISSION = "awareness_locationPermission";

    String YOYO_PERMISSION_SWITCH = "yoyo_permission";

    String AWARENESS_CONTACTS_PERMISSION = "awareness_contactsPermission";

    String DISPLAY_SIZE_4X2 = "size_4x2";

    String RESOURCE_ID = "resourceID";

    String DISPLAY_SIZE_2X2 = "size_2x2";

    String DISPLAY_NORMAL = "normal";

    String DISPLAY_LARGE = "large";

    String DISPLAY_NORMAL_2X2 = "normal_2x2";

    String DISPLAY_LARGE_2X2 = "large_2x2";

    String NEGATIVE_ONE_SCREEN = "";

    String AWARENESS_NOTIFICATION_PERMISSION = "awareness_notificationPermission";

    /**
     * Equals 86,400,000 ms, which fits in an int; HALF_DAY_TO_MILL is 43,200,000. Multiplying
     * further in int arithmetic overflows past 24 days: 25 × 86,400,000 = 2,160,000,000, which
     * exceeds Integer.MAX_VALUE.
     */
    int DAY_TO_MILL = 1000 * 60 * 60 * 24;

    int HALF_DAY_TO_MILL = DAY_TO_MILL / 2;

    String TYPE = "type";

    int CARD_DISPLAY_INTERVAL_1_VALUE = 7;

    int CARD_DISPLAY_INTERVAL_3_VALUE = 7;

    int CARD_DISPLAY_INTERVAL_7_VALUE = 14;

    int CARD_DISPLAY_INTERVAL_30_VALUE = 30;

    /**
     * CARD_DISPLAY_INTERVAL_0 through _30 hold 0, 1, 3, 7 and 30, and CARD_DISPLAY_NEVER holds -1.
     * The *_VALUE constants above are separate numbers and are not derived from these.
     */
    int CARD_DISPLAY_INTERVAL_0 = 0;

    int CARD_DISPLAY_INTERVAL_1 = 1;

    int CARD_DISPLAY_INTERVAL_3 = 3;

    int CARD_DISPLAY_INTERVAL_7 = 7;

    int CARD_DISPLAY_INTERVAL_30 = 30;

    int CARD_DISPLAY_NEVER = -1;

    /**
     * CARD_SIZE_2X2 is 2 and CARD_SIZE_2X4 is 1, so comparisons must use the names rather than
     * assume the numbers follow the size.
     */
    int CARD_SIZE_2X2 = 2;

    int CARD_SIZE_2X4 = 1;

    String GPS_SYSTEM_CARD_NOTIFY_INTERVAL_K = "permission_gps_system_interval";

    String PERMISSION_TYPE_SYSTEM = "system";

    String PERMISSION_TYPE_APP = "app";

    String PERMISSION_TYPE_CONTACTS = "contacts";

    String PERMISSION_TYPE_NOTIFICATION = "notification";

    String PERMISSION_TYPE_GPS = "gps";

    String GPS_SYSTEM_BUSINESS_ID = "permission-gps-system-businessId";

    String CONTACTS_APP_BUSINESS_ID = "permission-contacts-app-businessId";

    String NOTIFICATION_APP_BUSINESS_ID = "permission-notification-app-businessId";

    String GPS_APP_BUSINESS_ID = "permission-gps-app-businessId";

    String CARD_ICON = "cardIcon";

    String GPS_SYSTEM_DELETE_TIME_K = "permission_gps_system_delete_time";

    /**
     * The four *_DATA_SOURCE strings are JSON objects built by concatenation. Each inserts its
     * business id constant and a PERMISSION_TYPE_* value, but writes the business as the literal
     * "permission" instead of BUSINESS, so changing BUSINESS leaves these strings unchanged. The
     * quotes and escapes must stay balanced, or parsing the text fails.
     */
    String GPS_SYSTEM_DATA_SOURCE = "{\n" +
            "  \"sessionId\": \"\",\n" +
            "  \"businessId\": \"" + GPS_SYSTEM_BUSINESS_ID + "\",\n" +
            "  \"business\": \"permission\",\n" +
            "  \"businessParams\": \"\",\n" +
            "  \"type\": \"gps\",\n" +
            "  \"detailType\": \"system\",\n" +
            "  \"action\": \"\",\n" +
            "  \"endTime\": 1642608000000,\n" +
            "  \"appInfo\": {},\n" +
            "  \"data\": {\n" +
            "    \"gpsType\": \"" + PERMISSION_TYPE_SYSTEM + "\",\n" +
            "    \"packageName\": \"com.hihonor.assistant\"\n" +
            "  }\n" +
            "}";
    String CONTACTS_APP_DATA_SOURCE = "{\n" +
            "  \"sessionId\": \"\",\n" +
            "  \"businessId\": \"" + CONTACTS_APP_BUSINESS_ID + "\",\n" +
            "  \"business\": \"permission\",\n" +
            "  \"businessParams\": \"\",\n" +
            "  \"type\": \"contacts\",\n" +
            "  \"detailType\": \"app\",\n" +
            "  \"action\": \"\",\n" +
            "  \"endTime\": 1642608000000,\n" +
            "  \"appInfo\": {},\n" +
            "  \"data\": {\n" +
            "    \"contactsType\": \"" + PERMISSION_TYPE_APP + "\",\n" +
            "    \"packageName\": \"com.hihonor.assistant\"\n" +
            "  }\n" +
            "}";

    String NOTIFICATION_APP_DATA_SOURCE = "{\n" +
            "  \"sessionId\": \"\",\n" +
            "  \"businessId\": \"" + NOTIFICATION_APP_BUSINESS_ID + "\",\n" +
            "  \"business\": \"permission\",\n" +
            "  \"businessParams\": \"\",\n" +
            "  \"type\": \"notification\",\n" +
            "  \"detailType\": \"app\",\n" +
            "  \"action\": \"\",\n" +
            "  \"endTime\": 1642608000000,\n" +
            "  \"appInfo\": {},\n" +
            "  \"data\": {\n" +
            "    \"contactsType\": \"" + PERMISSION_TYPE_APP + "\",\n" +
            "    \"packageName\": \"com.hihonor.assistant\"\n" +
            "  }\n" +
            "}";
    String GPS_APP_DATA_SOURCE = "{\n" +
            "  \"sessionId\": \"\",\n" +
            "  \"businessId\": \"" + GPS_APP_BUSINESS_ID + "\",\n" +
            "  \"business\": \"permission\",\n" +
            "  \"businessParams\": \"\",\n" +
            "  \"type\": \"gps\",\n" +
            "  \"detailType\": \"app\",\n" +
            "  \"action\": \"\",\n" +
            "  \"endTime\": 1642608000000,\n" +
            "  \"appInfo\": {},\n" +
            "  \"data\": {\n" +
            "    \"gpsType\": \"" + PERMISSION_TYPE_APP + "\",\n" +
            "    \"packageName\": \"com.hihonor.assistant\"\n" +
            "  }\n" +
            "}";

    /**
     * Each card kind has a pair of keys ending in _DELETE_TIME_K and _INTERVAL_K. All eight key
     * strings differ, including the GPS system pair above.
     */
    String CONTACTS_APP_DELETE_TIME_K = "permission_contacts_app_delete_time";
    String CONTACTS_APP_CARD_NOTIFY_INTERVAL_K = "permission_contacts_app_interval";

    String GPS_APP_DELETE_TIME_K = "permission_gps_app_delete_time";
    String GPS_APP_CARD_NOTIFY_INTERVAL_K = "permission_gps_app_interval";

    String NOTIFICATION_APP_DELETE_TIME_K = "permission_notification_app_delete_time";
    String NOTIFICATION_APP_CARD_NOTIFY_INTERVAL_K = "permission_notification_app_interval";

    /**
     * 1000 × 60 × 10 = 600,000 ms.
     */
    int TEN_MINUTES = 1000 * 60 * 10;
    String PERMISSION_CARD_TEN_MINUTES_INTERVAL = "permission_card_ten_minutes_interval";

    int CLICK_TYPE_CARD = 0;
    int CLICK_TYPE_BUTTON = 1;

    String SWITCH_STATUS_ON = "on";
    String SWITCH_STATUS_OFF = "off";

    /**
     * BUSINESS and BUSINESS_TYPE_PERMISSION hold the same text but are separate constants, so one
     * can change without the other.
     */
    String BUSINESS = "permission";

    String BUSINESS_TYPE_PERMISSION = "permission";

    String ICON = "icon";

    String LOCATION_SERVICE = "locationService";
}
