/*
 * Shared compile-time values for the quick-code and tap feature: notification and channel ids,
 * preference and global-setting keys, package names, separators for stored lists, and integer
 * codes for switch states, code types and service providers. Utils and TaptapSwitchHelper read
 * several of them, for instance the service-list key with the ';' separator, the first-use key,
 * the item type for the custom item and the switch-close value used as a group id.
 */
package com.hihonor.assistant.taptap.utils;

public class Constants {

    public static final int NOTIFICATION_ID = 1234;

    public static final String ACTION_NAME = "from_notification";

    public static final String CHANNEL_NAME = "foreground service notification";

    public static final String CHANNEL_ID = "foreground_service_notification_channel";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String ZHI_FU_BAO_SOCIAL_SECURITY_CARD = "ZHI_FU_BAO_SOCIAL_SECURITY_CARD";

    public static final String WE_CHAT_PAY_CODE = "WE_CHAT_PAY_CODE";

    public static final String ZHI_FU_BAO_PAY_CODE = "ZHI_FU_BAO_PAY_CODE";

    public static final String WE_CHAT_RIDE_CODE = "WE_CHAT_RIDE_CODE";

    public static final String ZHI_FU_BAO_RIDE_CODE = "ZHI_FU_BAO_RIDE_CODE";

    public static final String ZHI_FU_BAO_SUBWAY_CODE = "ZHI_FU_BAO_SUBWAY_CODE";

    /**
     * Key for the selected service list. Utils stores it in shared preferences as entries joined
     * by BETWEEN_DATA_SEPARATE, and populateDefaultList copies the same text into a global setting
     * under this same key.
     */
    public static final String CURRENT_SELECT_SERVICE_LIST = "current_select_service_list";

    /**
     * Preference key for the single currently selected entry; populateDefaultList sets it to the
     * pay-code build key when it seeds the defaults.
     */
    public static final String CURRENT_SELECT_CODE = "current_selected_code";

    /**
     * Global setting flag read as an int that defaults to 0. Zero means the default list has not
     * been settled yet; populateDefaultList writes 1 once it gets past the install check.
     */
    public static final String QUICK_CODE_FIRST_USED = "quick_code_first_used";

    public static final String WE_CHAT_PACKAGE_NAME = "com.tencent.mm";

    public static final String ZHI_FU_BAO_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    public static final String PKG_NAME = "com.hihonor.qrcodedisplay";

    public static final String SUB_DISPLAY_PACKAGE_NAME = "coordination_packagename";

    public static final String SELECT_SHOW_POS_KEY = "select_show_pos_key";

    /**
     * Separator between entries in the stored service list, so two entries are stored as "a;b".
     * hasAdded splits on it, so an entry name that itself contained ';' would no longer match as a
     * whole.
     */
    public static final String BETWEEN_DATA_SEPARATE = ";";

    public static final String INNER_DATA_SEPARATE_AND = ",";

    public static final String INNER_DATA_SEPARATE = ":";

    public static final int SELECT_VALUE_DEFAULT = 1;

    public static final int SELECT_ONE_VALUE = 1;

    public static final int SELECT_TWO_VALUE = 2;

    public static final String DEF_DIALOG_THEME = "androidhnext:style/Theme.Magic.Dialog.Alert";

    public static final float BTN_CANNOT_USE_ALPHA = 0.5f;

    public static final String QUICK_CODE_SWITCH_STATUS = "quick_code_switch_status";

    public static final String QUICK_CODE_YO_YO_SWITCH = "quick_code_yo_yo_switch_status";

    public static final int SUBWAY_RIDE_CODE = 3;

    /**
     * Item type given to the custom list item built by TaptapSwitchHelper.createCustomView.
     */
    public static final int DELEGATE_VIEW_TYPE = 15;

    public static final String USE_DEFAULT = "quick_code_use_default";

    public static final String USE_DEFAULT_EDITOR = "quick_code_use_default_editor";

    public static final int USE_DEFAULT_CLOSE = 0;

    public static final int USE_DEFAULT_OPEN = 1;

    public static final String TAP_TAP_SERVICE_BUSINESS = "taptap";

    public static final String TAP_TAP_SERVICE_ACTION = "switchchange";

    public static final String TAP_TAP_SWITCH_CHANGE_PARAM = "open";

    public static final String YOYO_TAPTAP_RECOMMEND_SWITCH = "yoyo_taptap";

    /**
     * SWITCH_CLOSE also serves as the group id of the business switch item built in
     * TaptapSwitchHelper.
     */
    public static final int SWITCH_CLOSE = 0;

    public static final int SWITCH_OPEN = 1;

    // 附加码类型
    public static final int ELECTRONIC_SECURITY_CARD = 1;
    /**
     * PAY_CODE shares the value 1 with ELECTRONIC_SECURITY_CARD, so the number alone cannot tell
     * these two types apart.
     */
    public static final int PAY_CODE = 1;
    public static final int RIDE_CODE = 2;
    public static final int OTHER_CODE = 3;
    // 附加服务商标识符
    public static final int ZHI_FU_BAO_SERVICE_KEY = 1;
    public static final int WE_CHAT_SERVICE_KEY = 2;
    public static final int CUSTOM_SERVICE_CNT = 5;
    public static final int SUB_BUILTIN_DISPLAY = 1;
    public static final int ADDED_SERVICE_STATUS_NEED_ADD = 0;
    public static final int ADDED_SERVICE_STATUS_HAS_ADD = 1;
    public static final int ADDED_SERVICE_STATUS_INSTALL = 2;
    public static final String ADD_SERVICE_INTENT = "com.hihonor.qrcodedisplay.QuickCodeAddServiceActivity";
}
