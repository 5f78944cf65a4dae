/*
 * Shared constants for the birthday card feature. They cover setting and business keys, the
 * trigger action and assembler names used with BrainMessageSender, card size and display-type
 * codes, click-area indexes and package names. No state is kept here; other classes compare
 * against these values, so changing one changes what they match.
 */
package com.hihonor.assistant.birthday.utils;

public class BirthdayConstant {

    public static final String SETTING_CHANNEL_CARD = "card_birthday";
    public static final String SETTING_BUSINESS_KEY = "yoyo_birthday";

    public static final String BUSINESS_TYPE_BIRTHDAY = "birthday";

    public static final String BRAIN_ASSEMBLER = "BirthdayAsm";
    public static final String BRAIN_TRIGGER_CARD_IGNORE = "com.hihonor.assistant.BIRTHDAY_CARD_IGNORE";
    public static final String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.BIRTHDAY_SERVICE_SWITCH";

    public static final String HIBOARD_CARD_SET = "hiboard_card_set_birthday";
    public static final String LAUNCHER_CARD_SET = "launcher_card_set_birthday";

    /**
     * 桌面卡片规格
     */
    public interface CardSize {
        /**
         * Each size code repeats the grid in its digits: 22 for 2x2, 42 for 4x2 and 41 for 4x1.
         * The value 0 means the size is not distinguished.
         */
        int CARD_SIZE_2X2 = 22;
        int CARD_SIZE_4X2 = 42;
        int CARD_SIZE_4X1 = 41;
        int CARD_SIZE_NO_DISTINCTION = 0;
    }

    /**
     * 卡片被删除的原因
     */
    public static final int LAUNCHER = 1;
    public static final int HI_BOARD = 2;

    public static final String KEY_CPPACKAGE = "cpPackage";
    public static final String KEY_SERVICE_ID = "serviceId";
    public static final String KEY_JUMPTYPE = "jumpType";

    public static final String LINK_PACKAGE = "com.hihonor.contacts";
    public static final String PHONESERVICE_PACKAGE = "com.hihonor.phoneservice";
    public static final String HONOR_VIP_PERSON_ID = "HonorVip";

    /**
     * 卡片显示类型
     */
    public interface DisplayCardType {
        String LARGE = "large";// 4x2小卡
        String NORMAL = "normal";// 4*4大卡
        String LARGE_2X2 = "large_2x2";// 2x2小卡
        String NORMAL_2X2 = "normal_2x2";// 2x2大卡
    }

    public static final int CLICK_AREA_MORE = 0;
    public static final int CLICK_AREA_CONTACT = 1;
    public static final int CLICK_AREA_RECEIVE_BENEFITS = 2;
    public static final int CLICK_AREA_HONOR_VIP_CARD = 3;

    // 老卡片规格
    public static final int CARD_SIZE_2X4 = 1;
    public static final int CARD_SIZE_2X2 = 2;
}
