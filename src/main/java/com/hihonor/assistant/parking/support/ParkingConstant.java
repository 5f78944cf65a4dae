/*
 * Holds the constants shared across the parking feature: switch and card-set names,
 * shared-preference keys, broadcast actions, report keys, package names and card size codes.
 * SceneConstants names the driving-service scene switches that ParkingSwitchHelper builds, and
 * DisplaySize names card size labels; fields in both nested interfaces are implicitly public
 * static final.
 */
package com.hihonor.assistant.parking.support;

/**
 * 常量
 */
public class ParkingConstant {
    /**
     * Key of the top-level parking switch, the business key of the settings profile and the
     * message receiver, and the owner of the hiboard channel switch.
     */
    public static final String YOYO_PARKING_SERVICE = "yoyo_parking";
    public static final String YOYO_CONNECT_CAR_INFO = "yoyo_connectCarInfo";

    /**
     * Card set returned by ParkingSettingProfile.supportCard, set as the hiboard switch's original
     * card set and passed to checkStateAndChangeSwitch.
     */
    public static final String WIDGET_PARKING_SERVICE_SWITCH = "card_parking";

    public static final String PARKING_SETTINGS_GLOBAL = "parking_settings_global";
    public static final String SP_KEY_PARKING_BLACKLIST = "parking_blacklist";
    /**
     * Shared-preference key that holds the time InstallBroadcastReceiver was registered; it is
     * read back to apply the 30-minute window.
     */
    public static final String SP_KEY_TIME_REGISTER_INSTALL_BROADCASTRECEIVER = "register_install_broadcastreceiver";

    public static final String SP_KEY_PARKING_CONNECT_DEVICES = "parking_connect_devices";
    public static final String SP_KEY_PARKING_UNCONNECTED_DEVICES = "parking_unconnected_devices";
    public static final String BRAIN_CONNECT_LIST_KEY = "bluetooth";
    public static final String BRAIN_BLACKLIST_KEY = "blacklist";
    public static final String BRAIN_PARKING_UPDATE = "com.hihonor.assistant.PARKING_UPDATE";
    public static final String BRAIN_PARKING_CARD_IGNORE = "com.hihonor.assistant.PARKING_CARD_IGNORE";
    public static final String BRAIN_PARKING_NAVIGATION = "com.hihonor.assistant.PARKING_NAVIGATION";
    public static final String BRAIN_PARKING_APK_UPDATE = "com.hihonor.assistant.APK_UPDATE";
    public static final int CARD_SIZE_2X4 = 1;
    public static final int CARD_SIZE_2X2 = 2;
    public static final String BIZ_REPO_FACE_PARK_DISTANCE = "bizRepoFaceParkDistance";
    public static final String BIZ_REPO_FACE_DISPLAY_REASON = "bizRepoFaceDisplayReason";
    public static final String BIZ_REPO_FACE_PARK_TIME = "bizRepoFaceParkTime";
    public static final int ONE_KM = 1000;
    public static final String JUMP_CP = "appPackageName";
    public static final String ID_881600010043 = "881600010043";
    public static final String PARKING_REFRESH_IMAGE = "com.hihonor.brain.parking.REFRESH_IMAGE";
    public static final String BRAIN_UPDATED_REASON_KEY = "updatedReason";
    public static final String SERVICE_UID = "serviceUID";
    public static final String TRACE_UID = "traceUID";
    public static final String BUSINESS_TYPE = "blueTooth";
    public static final String BUSINESS_SUB_TYPE = "parkingCar";
    public static final String AUTHORITY = "com.hihonor.assistant.displaycard.fileProvider";
    public static final String PHOTOS_PACKAGE_NAME = "com.hihonor.photos";
    public static final String CAMERA_PACKAGE_NAME = "com.hihonor.camera";
    public static final String PARKING_EDIT_ACTIVITY = "com.hihonor.assistant.parking.view.ParkingEditActivity";
    public static final String PARKING_REFRESH_ADDRESS = "com.hihonor.brain.parking.REFRESH_ADDRESS";
    public static final String APP_STORE_PACKAGE_NAME = "com.hihonor.appmarket";
    public static final String KEY_CARD_ICON = "cardIcon";
    public static final String KEY_LAUNCHER_ICON = "icon";
    public static final String KEY_CPPACKAGE = "cpPackage";
    /**
     * Same text as BRAIN_ASSEMBLER, the brain business that the top-level switch calls.
     */
    public static final String BUSINESS_PARKING_SERVICE_TRIGGER = "ParkingAsm";
    /**
     * Used as the report service, broadcast type and display business of the parking switches, and
     * as the base of their booth names.
     */
    public static final String BUSINESS_TYPE_PARKING = "parking";
    public static final String PARKING_SELECT_IMAGE_KEY = "parking_select_image_key";
    public static final String PARKING_SELECT_IMAGE_ORIGINAL_KEY = "parking_select_image_original_key";
    public static final String PARKING_SELECT_UPLOAD_FLAG_KEY = "parking_select_upload_key";
    public static final String PARKING_IMAGE_ORIGINAL = "_original";
    /**
     * Name of the hiboard channel switch and one of the profile's setting values.
     */
    public static final String HIBOARD_CARD_SET = "hiboard_card_set_parking";
    /**
     * Brain business set on the top-level switch together with PARKING_SERVICE_TRIGGER.
     */
    public static final String BRAIN_ASSEMBLER = "ParkingAsm";

    public static final String KEY_APP_PACKAGENAME = "report_appPackageName";
    public static final String KEY_SERVICE_UID = "report_serviceUID";
    public static final String KEY_TRACE_UID = "report_traceUID";
    public static final String KEY_IS_AUTH = "report_isAuth";
    public static final String KEY_PROVIDER_ID = "report_provider";
    public static final String KEY_TYPE = "type";
    public static final String KEY_SERVICE_ID = "serviceId";
    public static final String KEY_PACKAGENAME = "report_pageName";
    public static final String KEY_SESSION_ID = "report_sessionID";
    public static final String KEY_CARD_TYPE = "report_cardType";
    public static final String KEY_IS_OPREA_CARD = "report_isOperCard";
    public static final String REPORT_HA_OPERATE_CONTENT = "reportHAOperateContent";
    /**
     * Brain call type of the top-level parking switch.
     */
    public static final String PARKING_SERVICE_TRIGGER = "com.hihonor.assistant.PARKING_SERVICE_SWITCH";

    public static final String PARKING_DISAPPEAR_CARD_MESSAGE = "parking_disappear_card_message";

    public static final String PARKING_UNKNOWN_VALUE = "unknown";
    public static final String PARKING_EMPTY = "";
    public static final String PARKING_SELECT_GALLERY = "parking_gallery";
    public static final String PARKING_SELECT_CAMERA = "parking_camera";
    public static final String KEY_PARKING_ID = "parkingId";
    public static final String KEY_INDOOR_LOCATION_STATE = "indoor_location_state";
    /**
     * Evaluates to 10 × 60 = 600.
     */
    public static final int UPDATE_REFRESH_TIME_VALUE = 10 * 60;
    public static final String UPDATE_REFRESH_VALUE = "loading";
    public static final String ON_PARKING_POSI_SELECTED = "on_parking_posi_selected";
    public static final String TRIGGER_HANDLER_BLUETOOTH = "com.hihonor.assistant.bluetooth";
    public static final String IMMEDIATELY_REFRESH_KEY = "isImmediatelyRefresh";
    public static final String IMMEDIATELY_REFRESH_VALUE =  "1";
    //场景开关常量
    public interface SceneConstants {
        String SWITCH_VIOLATION_REMIND = "yoyo_violationRemind";
        String SWITCH_PARKING_FEE_REMIND = "yoyo_parkingFeeRemind";
        String SWITCH_TRAFFIC_LIGHT_REMIND = "yoyo_trafficLightRemind";
        /**
         * Parent business of the launcher and notification channels of the second-level switch.
         */
        String BUSINESS_TYPE_SCENE = "scene";
        /**
         * Business switch that owns the second-level driving-service switch.
         */
        String BUSINESS_SWITCH_NAME = "yoyo_drivingService";
        /**
         * Original card set shared by the launcher and notification channels.
         */
        String CARD_DRIVING_SERVICE_OTHER = "card_drivingService_other";
        /**
         * Title passed to the second-level builders; it becomes the report service and display
         * business of those switches, and the launcher's broadcast type and booth-name base.
         */
        String DRIVING_SERVICE_OTHER = "drivingService_other";
        /**
         * Name of the second-level switch and owner of its launcher and notification channels.
         */
        String SWITCH_DRIVING_SERVICE_OTHER = "yoyo_drivingService_other";
        String DRIVING_SERVICE_OTHER_LAUNCHER = "launcher_card_set_drivingService_other";
        String DRIVING_SERVICE_OTHER_NOTIFICATION = "notification_drivingService_other";
        /**
         * Brain trigger and business that the second-level switch calls in place of the parking
         * ones.
         */
        String BRAIN_SCENE_SWITCH_TRIGGER = "com.hihonor.brain.scene.SETTING_SWITCH";
        String BRAIN_SCENE_ASM = "SceneAsm";


        String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";
        String A_MAP_PACKAGE = "com.autonavi.minimap";
    }


    /**
     * 卡片尺寸说明
     */
    public interface DisplaySize {
        /**
         * Size labels as strings, kept separate from the numeric CARD_SIZE codes above.
         */
        String DISPLAY_LARGE_2X2 = "large_2x2";
        String DISPLAY_NORMAL_2X2 = "normal_2x2";
        String DISPLAY_LARGE = "large";
        String DISPLAY_NORMAL = "normal";
    }
}
