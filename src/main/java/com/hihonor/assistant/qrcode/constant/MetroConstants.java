/*
 * Collects the string and int constants that the QR code metro feature shares. These include
 * switch keys for the launcher, hiboard, notification, float window and widget entry points, keys
 * and values for messages and reports, trigger action names, and two app package names with their
 * service ids. Nested interfaces group the report parameters, event groups, display states and
 * jump types. Several switch keys share the QRCodeMetro suffix, and two constants hold the same
 * notification key.
 */
package com.hihonor.assistant.qrcode.constant;

/**
 * QR Code constant class.
 */

public class MetroConstants {
    public static final String DISPLAY_TYPE = "displayType";
    public static final String ACTION = "action";

    public static final String CLICK_TIME = "clickTime";

    ///Constants of Launcher Subway Switch
    public static final String KEY_LAUNCHER = "launcher_card_set_QRCodeMetro";
    ///Constants of Hiboard Subway Switch
    public static final String KEY_HI_BOARD = "hiboard_card_set_QRCodeMetro";
    ///Constants of Notification Subway Switch
    public static final String KEY_NOTIFICATION = "notification_QRCodeMetro";


    /**
     * Same text as AiReportConstant.CLICK_AREA, so either constant yields the key clickArea.
     */
    public static final String CLICK_AREA="clickArea";


    //Constants of Ai Switch
    public static final String KEY_AI_SWITCH = "metro_key_ai_switch";

    public static final String FENCE_TRIGGER = "fenceTrigger";

    public static final String DISPLAY_STATUS = "displayStatus";

    public static final String RIDE_STATUS = "rideStatus";

    public static final String REMOVE_CAPSULE_ID = "removeCapsuleId";

    public static final String IN_OUT_STATION = "inOutStation";

    public static final String REPORT_HA_OPERATE_CONTENT = "reportHAOperateContent";

    public static final String IS_NOT_NEED_CAPSULE = "isNotNeedCapsule";

    public static final String IN_LAUNCHER = "inLauncher";

    public static final String OUT_LAUNCHER = "outLauncher";

    public static final String IN_QRCODE = "inQrCode";

    public static final String OPEN_QR_CODE = "openQrCode";

    /**
     * The key text is degreeLevel, which differs from the constant name; code that looks up the
     * raw string must use degreeLevel.
     */
    public static final String INTENT_LEVEL = "degreeLevel";

    public static final String NORMAL = "normal";

    /**
     * Unlike most keys here, this constant and the two event type constants further down are
     * upper-case and equal to their own names.
     */
    public static final String METRO_CARD_OVER_TIME = "METRO_CARD_OVER_TIME";

    public static final String INTENT_LEVEL_MIDDLE = "L31";

    public static final String INTENT_LEVEL_HIGH = "L32";

    /**
     * The four trigger names below share the com.hihonor.assistant. prefix and differ only in
     * their last segment.
     */
    public static final String METRO_CHOOSE_BRAND_TRIGGER = "com.hihonor.assistant.METRO_CHOOSE_BRAND";

    public static final String METRO_SERVICE_TRIGGER = "com.hihonor.assistant.METRO_SWITCH";

    public static final String METRO_CLICK_CARD_TRIGGER = "com.hihonor.assistant.METRO_CLICK_CARD";

    public static final String METRO_AI_SWITCH_STATUS = "com.hihonor.assistant.METRO_AI_SWITCH";

    public static final String METRO_CARD_OPERATE_EVENT_TYPE = "METRO_CARD_OPERATE_EVENT_TYPE";

    public static final String METRO_CAPSULE_OPERATE_EVENT_TYPE = "METRO_CAPSULE_OPERATE_EVENT_TYPE";

    /**
     * Action values carried in brain messages; the fence actions come in in/out pairs, one pair
     * for the QR page and one for the health code page.
     */
    public static final String BRAIN_MSG_ACTION_DISPLAY = "display";

    public static final String BRAIN_MSG_ACTION_DISAPPEAR = "disappear";

    public static final String BRAIN_MSG_ACTION_IN_QR_PAGE_FENCE_TRIGGER = "inQRPageFenceTrigger";

    public static final String BRAIN_MSG_ACTION_OUT_QR_PAGE_FENCE_TRIGGER = "outQRPageFenceTrigger";

    public static final String BRAIN_MSG_ACTION_IN_HEALTH_CODE_FENCE_TRIGGER = "inHealthCodeFenceTrigger";

    public static final String BRAIN_MSG_ACTION_OUT_HEALTH_CODE_FENCE_TRIGGER = "outHealthCodeFenceTrigger";

    /**
     * Each app package constant shares its name prefix with one of the two service id constants
     * below.
     */
    public static final String ALI_PAY_APP_NAME = "com.eg.android.AlipayGphone";

    public static final String TENCENT_APP_NAME = "com.tencent.mm";

    public static final String ALI_PAY_SERVICE_ID = "4712a6699e294cba8e748de6c57dded4";

    public static final String TENCENT_SERVICE_ID = "b857aee0255c45e8b7da1962841f53a9";

    public static final String SUBWAY_BUSINESS_ASSEMBLER = "SubwayBusinessAssembler";

    public static final String KEY_DEFAULT_SERVICE_PROVIDER = "default_service_provider";

    public static final String KEY_QR_BRAND = "key_qr_brand";
    public static final int CHANNEL_SUPPORT_MIN_CITY_COUNT = 5;

    ///Constants of Ai Switch
    public static final String SUBWAY_AI_TIP_KEY = "ai_reminder_metro";

    ///Strings to open subway switches
    public static final String LAUNCHER_CARD_SET = "launcher_card_set_subway";
    /**
     * Keys ending in _QRCodeMetro are the metro-specific ones, while yoyo_notification and
     * yoyo_floatwindow carry no business suffix.
     */
    public static final String NOTIFICATION_SWITCH = "yoyo_notification";
    /**
     * Same value as KEY_NOTIFICATION; QrcodeCloneHandler writes the restored float window value to
     * this key.
     */
    public static final String NOTIFICATION_SUBWAY_SWITCH = "notification_QRCodeMetro";
    public static final String YOYO_SUBWAY_SWITCH = "yoyo_QRCodeMetro";
    public static final String HIBOARD_CARD_SET = "hiboard_card_set_subway";

    ///The strings to open float window switches
    public static final String FLOATWINDOW_SWICTH = "yoyo_floatwindow";
    /**
     * During restore, QrcodeCloneHandler reads this key and applies its value to
     * NOTIFICATION_SUBWAY_SWITCH rather than to a float window key.
     */
    public static final String FLOATWINDOW_SUBWAY_SWICTH = "floatwindow_QRCodeMetro";


    ///The string to open widget switch
    public static final String WIDGET_SUBWAY_SWITCH = "card_QRCodeMetro";

    ///Constants of Subway Business Name
    public static final String METRO_BUSINESS_NAME = "QRCodeMetro";

    public static final String PARAMS_CITY = "city";
    public static final String ID_881600109 = "881600109";

    ///This will be the parameter value of different contents (floating window, notification, widget)
    public static final String FLOATWINDOW = "metro_floatwindow";
    /**
     * Each surface value starts with metro_, which keeps it distinct from switch keys such as
     * notification_QRCodeMetro.
     */
    public static final String NOTIFICATION = "metro_notification";
    public static final String LAUNCHER = "metro_launcher";
    public static final String HI_BOARD = "metro_hiboard";

    ///Constants Of Click Type
    public static final String CLICK_FLOAT = "float";
    public static final String CLICK_NOTIFY = "notify";
    public static final String CLICK_HOT = "hot";
    public static final String CLICK_COMMON = "common";

    public static final String PARAMS_START_SITE = "startSite";



    /**
     * Private, so the class cannot be instantiated from outside; every member is a static constant
     * or a nested interface.
     */
    private MetroConstants() {
    }

    /**
     * ReportParameters
     **/
    public interface ReportParameters {
        ///The prefix of report
        String REPORT = "report_";

        /**
         * REPORT_ACTION has the same text, action, as the top-level ACTION constant.
         */
        String REPORT_TYPE = "type";

        String REPORT_ACTION = "action";

        String REPORT_BUSINESS_ID = "businessId";
        String REPORT_CITY = "city";
        String REPORT_NAME = "name";
        String REPORT_UUID = "uuid";
        String REPORT_SOURCE_PACKAGE = "sourcePackage";

        String REPORT_SOURCE_TYPE = "sourceType";

        String CP_PACKAGE = "cpPackage";

        /**
         * Same text, serviceId, as the key that QrcodeCloneHandler uses for the provider id during
         * cloning.
         */
        String SERVICE_ID = "serviceId";

        String JUMP_TYPE = "jumpType";
    }

    /**
     * EventGroup
     **/
    public interface EventGroup {
        ///EVENT GROUP:NOTIFY
        String EVENT_NOTIFY = "010050001";
        //EVENT GROUP:DISPLAY
        String EVENT_DISPLAY = "010050002";
        //EVENT GROUP:CLICK
        String EVENT_CLICK = "010050003";
        //EVENT GROUP:DISAPPEAR
        String EVENT_DISAPPEAR = "010050004";
        //EVENT GROUP：USER-REMOVED
        String EVENT_USER_REMOVED = "010050005";
    }

    /**
     * DisplayGroup
     **/
    public interface DisplayGroup {
        // 0: START 1: SUCCESS

        String START = "0";
        /**
         * Display states are the text digits 0 and 1, not ints, so comparisons need string
         * equality.
         */
        String SUCCESS = "1";
    }

    /**
     * Jump type codes are the strings 1 through 5, one for each target kind named below, and they
     * compare as text, not as numbers.
     */
    public interface JumpType {
        String APPLICATION_TYPE = "1";
        String APPLETS_TYPE = "2";
        String QUICK_APPLICATION_TYPE = "3";
        String H5_APPLICATION_TYPE = "4";
        String UNINSTALLED_TYPE = "5";
    }
}
