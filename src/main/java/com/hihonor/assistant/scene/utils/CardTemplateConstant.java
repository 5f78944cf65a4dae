/*
 * Holds the shared constants for scene cards, grouped into nested interfaces by use. The groups
 * cover broadcast actions, intent extra keys, display channels and switch keys, link types, and
 * image ratio codes with target widths. Every field of an interface is implicitly public, static
 * and final, so callers read them as compile-time constants.
 */
package com.hihonor.assistant.scene.utils;

public interface CardTemplateConstant {
    String BRAIN_BUSINESS_SCENE = "SceneAsm";
    /**
     * 动态
     */
    String BUSINESS_TYPE_DYNAMIC = "dynamic";

    /**
     * Report only holds the placeholder value "unknown".
     */
    interface Report{
        String UNKNOWN = "unknown";
    }

    /**
     * Display mixes broadcast action strings, settings and switch keys, display states, font style
     * codes and channel codes.
     */
    interface Display {
        /**
         * 广播 场景区域点击
         */
        String BRAIN_TRIGGER_SCENE_AREA_CLICK = "com.hihonor.brain.scene.OPERATION_CLICK_ACTION";
        /**
         * 广播 删除卡片
         */
        String BRAIN_TRIGGER_REMOVE_CARD = "com.hihonor.assistant.GLOBAL_REACH_REMOVE_CARD";

        String DYNAMIC_INSTANCEID = "dynamicInstanceId";

        String SCENE_CARD_OPERATE_EVENT_TYPE = "SCENE_CARD_OPERATE_EVENT_TYPE";

        int BIG_FONT_SIZE = 28;

        String DISPLAY_STATUS = "displayStatus";

        String DISPLAY_NORMAL_2X2 = "normal_2x2";

        String DISPLAY_NORMAL = "normal";

        String ON_DISPLAY_SUCCESS = "1";

        /**
         * The font styles are chars, not Strings, so they compare against a single character such
         * as charAt(i) rather than with equals().
         */
        char FONT_STYLE_LIGHT_BIGGER = '1';

        char FONT_STYLE_LIGHT = '2';

        /**
         * The booth values are ints (1 and 2), while the DISPLAY_CHANNEL codes with the same
         * digits are Strings, so moving between the two needs an explicit conversion.
         */
        int BOOTH_LAUNCHER = 1;

        String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.GLOBAL_REACH_SWITCH";

        String AOD_DYNAMIC_DISPLAY_SWITCH = "aod_dynamic_display_globalReach";

        int BOOTH_HI_BOARD = 2;

        /**
         * The channel codes are Strings "0" to "3" and must be compared with equals(), not ==.
         */
        String DISPLAY_CHANNEL_GONE = "0";
        String DISPLAY_CHANNEL_LAUNCHER = "1";
        String DISPLAY_CHANNEL_HI_BROAD = "2";
        String DISPLAY_CHANNEL_ALL = "3";

        String NOTIFICATION_SWITCH = "notification_globalReach";
        String HEADSET_REMIND_GLOBAL_REACH_SWITCH = "headset_remind_globalReach";
        String LAUNCHER_CARD_SET = "launcher_card_set_globalReach";
        String HIBOARD_CARD_SET = "hiboard_card_set_globalReach";
        String MULTI_DEVICE_CARD_SET = "multi_device_card_set_globalReach";
        String WIDGET_GLOBAL_REACH_SWITCH = "card_globalReach";

        //yoyo金刚位开关
        String YOYO_GLOBALREACH_SWITCH = "yoyo_globalReach";

        /**
         * 接口入参 channelId
         */
        String CHANNELID_GLOBALREACH = "1014";

        /**
         * summaryId
         */
        int SUMMARYID_GLOBALREACH = 2014;
    }

    /**
     * ClickEvent holds the extra keys put on click broadcasts, plus the 4x1 click event code and
     * its click source value.
     */
    interface ClickEvent {
        /**
         * 广播参数
         */
        String INTENT_PARAMS_KEY_PACKAGE_NAME = "dynamicPackageName";
        String INTENT_PARAMS_KEY_BUSINESS_ID = "dynamicBusinessId";
        String INTENT_PARAMS_KEY_BUSINESS_NAME = "dynamicBusinessName";
        String INTENT_PARAMS_KEY_RELATIVE_ID = "dynamicRelativeId";
        //是否置顶
        String INTENT_PARAMS_KEY_TOP_BUSINESS = "pinTopBusiness";
        //置顶的id
        String INTENT_PARAMS_KEY_TOP_BUSINESS_ID = "pinTopBusinessId";
        //跳转链接
        String INTENT_PARAMS_KEY_JUMP_URL = "jumpUrl";
        //添加卡片的类型
        String INTENT_PARAMS_KEY_ADD_CARD_TYPE = "addCardType";
        //点击来源
        String INTENT_PARAMS_KEY_CLICK_SOURCE = "clickSource";
        String INTENT_PARAMS_KEY_HA_OPERATE_CONTENT = "haOperateContent";
        String INTENT_PARAMS_KEY_ITEM_TYPE_ID = "itemTypeId";

        String INTENT_PARAM_KEY_LINK_INFO = "linkInfo";

        String INTENT_PARAM_KEY_UNIQUE_ID = "uniqueId";

        String INTENT_PARAMS_KEY_COMMERCIAL_TYPE = "commercialType";

        String INTENT_PARAMS_KEY_BUSINESS_TYPE = "dynamicBusinessType";

        /**
         * 1✖4 点击event
         */
        int CLICK_EVENT_CODE_SCENE_4X1 = 65;

        String CLICK_SOURCE_4X1_SCENE_AREA = "source_4x1_scene_area";
    }

    /**
     * The link types are plain int codes 1 to 5, matched by value.
     */
    interface Link {
        /**
         * 链接跳转类型
         */
        int LINK_TYPE_WEB = 1;
        int LINK_TYPE_NATIVE = 2;
        int LINK_TYPE_QUICK_APP = 3;
        int LINK_TYPE_SDK = 4;
        int LINK_TYPE_APP_PKG = 5;
    }

    /**
     * Each ratio has an int code and a float value. The codes are not the ratios themselves:
     * RATE_16_9 is 361 while RATE_16_9_VALUE is about 1.778.
     */
    interface BitmapConst {

        String SUFFIX_PNG = "png";

        @SuppressWarnings("checkstyle:magicNumber")
        int RATE_16_9 = 361;

        /**
         * The float literal forces floating-point division. 16.0f / 9 is about 1.7778, while the
         * integer 16 / 9 would give 1.
         */
        @SuppressWarnings("checkstyle:magicNumber")
        float RATE_16_9_VALUE = 16.0f / 9;

        @SuppressWarnings("checkstyle:magicNumber")
        int RATE_4_3 = 67;

        @SuppressWarnings("checkstyle:magicNumber")
        float RATE_4_3_VALUE = 4.0f / 3;

        @SuppressWarnings("checkstyle:magicNumber")
        int RATE_1_1 = 1;

        @SuppressWarnings("checkstyle:magicNumber")
        float RATE_1_1_VALUE = 1.0f;

        @SuppressWarnings("checkstyle:magicNumber")
        int RATE_3_4 = 52;

        @SuppressWarnings("checkstyle:magicNumber")
        float RATE_3_4_VALUE = 3.0f / 4;
        /**
         * 卡片显示
         */
        @SuppressWarnings("checkstyle:magicNumber")
        int PICTURE_16_9_CARD_WIDTH_DP = 120;

        @SuppressWarnings("checkstyle:magicNumber")
        int PICTURE_16_9_NOTIFICATION_WIDTH_DP = 80;

        @SuppressWarnings("checkstyle:magicNumber")
        int PICTURE_4_3_CARD_WIDTH_DP = 100;

        @SuppressWarnings("checkstyle:magicNumber")
        int PICTURE_4_3_NOTIFICATION_WIDTH_DP = 60;

        @SuppressWarnings("checkstyle:magicNumber")
        int PICTURE_1_1_CARD_WIDTH_DP = 60;

        @SuppressWarnings("checkstyle:magicNumber")
        int PICTURE_1_1_NOTIFICATION_WIDTH_DP = 36;

        /**
         * -1 marks a ratio that matches none of the codes above.
         */
        @SuppressWarnings("checkstyle:magicNumber")
        int RATE_INVALID = -1;

        @SuppressWarnings("checkstyle:magicNumber")
        long ICON_DELAY = 15000;
    }
}
