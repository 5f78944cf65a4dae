package com.hihonor.assistant.violationremind.utils;

/**
 * Violation constant file
 */
public interface ViolationConstants {
    /**
     * Card size codes: 1 is 2x4 and 2 is 2x2.
     */
    int CARD_SIZE_2X4 = 1; // 2*4 size
    int CARD_SIZE_2X2 = 2; // 2*2 size

    String TYPE_ILLEGAL_PARKING = "illegalParking"; // illegal parking
    String TYPE_VIOLATION = "violation"; // violation

    String KEY_CARD_ICON = "cardIcon"; // card icon
    String KEY_LAUNCHER_ICON = "icon"; // launcher icon
    String KEY_TYPE = "type"; // type

    String SIZE = "size"; // size
    String MULTI_SCENE_CARD_INFO = "multiSceneCardInfo"; // multi scene card info
    String DYNAMIC_INSTANCE_ID = "dynamicInstanceId"; // key dynamic card instance id
    String DISPLAY_STATUS = "displayStatus"; // displayStatus
    /**
     * The display status is compared as the string "1", not as an int.
     */
    String ON_DISPLAY_SUCCESS = "1"; // display success
    String SET_BACKGROUND_RESOURCE = "setBackgroundResource"; // setBackgroundResource

    String DISPLAY_NORMAL = "normal"; // display normal card
    String DISPLAY_NORMAL_2X2 = "normal_2x2"; // display normal 2x2 card

    /**
     * Used as the report service, the display and business service name, the broadcast type and
     * the database "business" filter. Changing it detaches stored data and switch links.
     */
    String VIOLATION_REMIND_BUSINESS = "violationRemind";

    // business switch
    String YOYO_VIOLATION_REMIND_SWITCH = "yoyo_violationRemind";

    // CardSet
    String WIDGET_VIOLATION_REMIND_SWITCH = "card_violationRemind";

    // CardSet Launcher
    String LAUNCHER_CARD_SET = "launcher_card_set_violationRemind";

    // CardSet Hiboard
    String HIBOARD_CARD_SET = "hiboard_card_set_violationRemind";

    /**
     * This key is also removed from the assistant preferences file when capsule display is
     * unsupported.
     */
    String NOTIFICATION_SWITCH = "notification_violationRemind";

    // multi device
    String MULTI_DEVICE_CARD_SET = "multi_device_card_set_violationRemind";

    // switch headset_remind_violationRemind
    String HEADSET_REMIND_SWITCH = "headset_remind_violationRemind";

    // aod dynamic display switch
    String AOD_DYNAMIC_DISPLAY_SWITCH = "aod_dynamic_display_violationRemind";

    // violation remind brain trigger type
    String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.VIOLATION_REMIND_BUSINESS_SWITCH";

    // remove brain trigger type
    String BRAIN_TRIGGER_REMOVE_CARD = "com.hihonor.assistant.VIOLATION_REMIND_REMOVE_CARD";

    // operate card brain trigger type
    String BRAIN_TRIGGER_OPERATE_CARD = "com.hihonor.assistant.VIOLATION_REMIND_OPERATE_CARD";

    // BrainKit
    String BRAIN_VIOLATION_REMIND = "ViolationAsm";

    String BUSINESS_SWITCH_NAME = "yoyo_drivingService";

    // ali pay package
    String APP_PACKAGE_ALI_PAY = "com.eg.android.AlipayGphone";

    // 12123 package
    String APP_PACKAGE_12123 = "com.tmri.app.main";

    // Honor message package
    String APP_PACKAGE_HONOR_SMS = "com.hihonor.mms";

    /**
     * Booth codes: 1 is launcher and 2 is hiboard.
     */
    int BOOTH_LAUNCHER = 1;

    int BOOTH_HI_BOARD = 2;

    String SWITCH_DRIVING_SERVICE_OTHER = "yoyo_drivingService_other";

    String SWITCH_TRAFFIC_LIGHT_REMIND = "yoyo_trafficLightRemind";

    String SWITCH_PARKING_SERVICE = "yoyo_parking";

    String SWITCH_PARKING_FEE_REMIND = "yoyo_parkingFeeRemind";

    String BOOTH = "booth";

    interface ChildSwitchType {
        String AOD = "aod_dynamic_display";

        String NOTIFICATION = "notification";

        String LAUNCHER_CARD = "launcher_card_set";

        String HIBOARD_CARD = "hiboard_card_set";
    }

    interface UserRemoveReason {
        // slide remove
        String SLIDE_REMOVE = "slideRemove";

        String LONG_CLICK_REMOVE = "longClickRemove";

        String CARD_OVER_MAX_EXPOSURE_TIME = "cardOverMaxExposureTime";

        String CARD_OVER_TIME = "cardOverTime";

        String CARD_DELETE_BY_DISPLAY = "cardDeleteByDisplay";
    }
}
