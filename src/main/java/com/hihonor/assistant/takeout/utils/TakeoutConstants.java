/*
 * Shared constants for the takeout feature. They cover setting switch keys and their child switch
 * types, display status values, card size codes, platform codes and app package names. They also
 * cover removal reason strings, trigger action names and short key suffixes. Fields declared in an
 * interface are implicitly public static final, so any class can read them without an instance,
 * and the nested interfaces only group related values under one name. Some values are strings and
 * some are ints, so the matching field type has to be used wherever one is compared.
 */
package com.hihonor.assistant.takeout.utils;

/**
 * TakeoutConstants
 */
public interface TakeoutConstants {
    /**
     * YOYO_TAKEOUT_SWITCH
     */
    String YOYO_TAKEOUT_SWITCH = "yoyo_takeout";
    /**
     * WIDGET_TAKEOUT_SWITCH
     */
    String WIDGET_TAKEOUT_SWITCH = "card_takeout";

    /**
     * NOTIFICATION_SWITCH
     */
    String NOTIFICATION_SWITCH = "notification_takeout";

    /**
     * LAUNCHER_CARD_SET
     */
    String LAUNCHER_CARD_SET = "launcher_card_set_takeout";

    /**
     * HIBOARD_CARD_SET
     */
    String HIBOARD_CARD_SET = "hiboard_card_set_takeout";

    /**
     * MULTI_DEVICE_CARD_SET
     */
    String MULTI_DEVICE_CARD_SET = "multi_device_card_set_takeout";

    /**
     * AOD_DYNAMIC_DISPLAY_SWITCH
     */
    String AOD_DYNAMIC_DISPLAY_SWITCH = "aod_dynamic_display_takeout";

    /**
     * HEADSET_REMIND_TAKEOUT_SWITCH
     */
    String HEADSET_REMIND_TAKEOUT_SWITCH = "headset_remind_takeout";

    /**
     * ON_DISPLAY_SUCCESS
     */
    String ON_DISPLAY_SUCCESS = "1";

    /**
     * card size 2x4
     */
    int CARD_SIZE_2X4 = 1;

    /**
     * card size 2x2
     */
    int CARD_SIZE_2X2 = 2;

    /**
     * mt platform
     */
    int MT_PLATFORM = 0;
    /**
     * ele platform
     */
    int ELE_PLATFORM = 1;

    /**
     * summaryid
     */
    int SUMMARYID_TAKEOUT = 2014;

    /**
     * CHANNELID_TAKEOUT
     */
    String CHANNELID_TAKEOUT = "1014";

    /**
     * displayStatus
     */
    String DISPLAY_STATUS = "displayStatus";

    /**
     * BUSINESS_TYPE_TAKEOUT
     */
    String BUSINESS_TYPE_TAKEOUT = "takeout";

    /**
     * DISPLAY_NORMAL
     */
    String DISPLAY_NORMAL = "normal";

    /**
     * DISPLAY_NORMAL_2X2
     */
    String DISPLAY_NORMAL_2X2 = "normal_2x2";

    /**
     * PACKAGE_NAME_MEI_TUAN_TAKEOUT
     */
    String PACKAGE_NAME_MEI_TUAN_TAKEOUT = "com.sankuai.meituan.takeoutnew";

    /**
     * PACKAGE_NAME_MEI_TUAN
     */
    String PACKAGE_NAME_MEI_TUAN = "com.sankuai.meituan";

    /**
     * PACKAGE_NAME_ELE
     */
    String PACKAGE_NAME_ELE = "me.ele";

    /**
     * YOYO_GROUP_PURCHASE_VERIFICATION
     */
    String YOYO_GROUP_PURCHASE_VERIFICATION = "yoyo_groupPurchaseVerification";

    /**
     * YOYO_SUPERMARKET_DELIVERY
     */
    String YOYO_SUPERMARKET_DELIVERY = "yoyo_supermarketDelivery";

    /**
     * YOYO_LIFE_INSTANT_SHOPPING
     */
    String YOYO_LIFE_INSTANT_SHOPPING = "yoyo_lifeInstantShopping";

    /**
     * YOYO_LIFE_INSTANT_SHOPPING_OTHER
     */
    String YOYO_LIFE_INSTANT_SHOPPING_OTHER = "yoyo_lifeInstantShopping_other";

    /**
     * ChildSwitchType
     */
    interface ChildSwitchType {

        /**
         * LAUNCHER_CARD
         */
        String LAUNCHER_CARD = "launcher_card_set";

        /**
         * HIBOARD_CARD
         */
        String HIBOARD_CARD = "hiboard_card_set";

        /**
         * MULTI_DEVICE_CARD
         */
        String MULTI_DEVICE_CARD = "multi_device_card_set";

        /**
         * NOTIFICATION
         */
        String NOTIFICATION = "notification";

        /**
         * AOD
         */
        String AOD = "aod_dynamic_display";
    }

    /**
     * InteractionReason
     */
    interface InteractionReason {
        /**
         * UNKNOWN
         */
        String UNKNOWN = "INTERACTION_REMOVE_REASON_UNKNOWN";

        /**
         * PACKAGE_SUSPENDED
         */
        String PACKAGE_SUSPENDED = "INTERACTION_REMOVE_REASON_PACKAGE_SUSPENDED";

        /**
         * PACKAGE_STOPPED
         */

        String PACKAGE_STOPPED = "INTERACTION_REMOVE_REASON_PACKAGE_STOPPED";

        /**
         * DISPLAY_CONFLICT
         */
        String DISPLAY_CONFLICT = "INTERACTION_REMOVE_REASON_DISPLAY_CONFLICT";

        /**
         * PACKAGE_CHANGED
         */
        String PACKAGE_CHANGED = "INTERACTION_REMOVE_REASON_PACKAGE_CHANGED";

        /**
         * CLEAR_DATA
         */
        String CLEAR_DATA = "INTERACTION_REMOVE_REASON_CLEAR_DATA";
    }

    /**
     * UserRemoveReason
     */
    interface UserRemoveReason {
        /**
         * longClickRemove
         */
        String LONG_CLICK_REMOVE = "longClickRemove";

        /**
         * slideRemove
         */
        String SLIDE_REMOVE = "slideRemove";

        /**
         * card delete by display
         */
        String CARD_DELETE_BY_DISPLAY = "cardDeleteByDisplay";
    }

    /**
     * available booth
     */
    int BOOTH_LAUNCHER = 1;

    /**
     * The two booth codes differ only within their own group. The same int values occur elsewhere
     * in this interface, such as CARD_SIZE_2X2 = 2 and ELE_PLATFORM = 1, so a raw number alone
     * cannot tell which group it came from. Compare it only against constants of one group.
     */
    int BOOTH_HI_BOARD = 2;

    /**
     * BRAIN_BUSINESS_TAKEOUT
     */
    String BRAIN_BUSINESS_TAKEOUT = "TakeoutAsm";

    /**
     * BRAIN_TRIGGER_SWITCH
     */
    String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.TAKEOUT_SWITCH";

    /**
     * BRAIN_TRIGGER_REMOVE_CARD
     */
    String BRAIN_TRIGGER_REMOVE_CARD = "com.hihonor.assistant.TAKEOUT_REMOVE_CARD";

    /**
     * BRAIN_TRIGGER_EXPOSURE_DISAPPEAR_CARD
     */
    String BRAIN_TRIGGER_EXPOSURE_DISAPPEAR_CARD = "com.hihonor.assistant.TAKEOUT_EXPOSURE_DISAPPEAR_CARD";

    /**
     * EXPOSURE_TIME_DISAPPEAR_CARD
     */
    String EXPOSURE_TIME_DISAPPEAR_CARD = "cardOverMaxExposureTime";

    /**
     * Key string for a dynamic instance id. The three constants after it begin with an underscore,
     * unlike the plain keys above, which fits their being joined onto another string rather than
     * used alone.
     */
    String DYNAMIC_INSTANCEID = "dynamicInstanceId";

    /**
     * ARROW_KEY
     */
    String ARROW_KEY = "_arrow";

    /**
     * PROGRESS_KEY
     */
    String PROGRESS_KEY = "_progress";

    /**
     * LOGO_KEY
     */
    String LOGO_KEY = "_logo";
}
