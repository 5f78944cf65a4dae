/*
 * Defines the key strings and type codes for the holiday and solar-term reminder settings. Each
 * item name is joined to one prefix to form its switch key and to another to form its card key.
 * The main settings screen checks tapped tags against the home tag list.
 */
package com.hihonor.assistant.scene.setting.holidaysandsolarterms;

import java.util.ArrayList;
import java.util.List;

/**
 * 节假日开关条目常量类
 *
 */
public interface HolidaysAndSolarTermsConstants {
    /**
     * Prefix for switch keys: "yoyo_" plus "holidaysReminder" gives the key
     * "yoyo_holidaysReminder".
     */
    String BUSINESS_PREFIX = "yoyo_";

    String CARD_SET_PREFIX = "card_";

    /**
     * holidays reminder item
     */
    String HOLIDAYS_REMINDER = "holidaysReminder";

    String SWITCH_HOLIDAYS_REMINDER = BUSINESS_PREFIX + HOLIDAYS_REMINDER;

    String CARD_HOLIDAYS_REMINDER = CARD_SET_PREFIX + HOLIDAYS_REMINDER;

    /**
     * holidays other item
     */
    String HOLIDAYS_AND_SOLAR_TERMS_OTHER = "holidaysAndSolarTerms_other";

    String SWITCH_HOLIDAYS_AND_SOLAR_TERMS_OTHER = BUSINESS_PREFIX + HOLIDAYS_AND_SOLAR_TERMS_OTHER;

    String CARD_HOLIDAYS_AND_SOLAR_TERMS_OTHER = CARD_SET_PREFIX + HOLIDAYS_AND_SOLAR_TERMS_OTHER;

    /**
     * solar terms reminder
     */
    String SOLAR_TERMS_REMINDER = "solarTermsReminder";

    String SWITCH_SOLAR_TERMS_REMINDER = BUSINESS_PREFIX + SOLAR_TERMS_REMINDER;

    String CARD_SOLAR_TERMS_REMINDER = CARD_SET_PREFIX + SOLAR_TERMS_REMINDER;

    /**
     * 节假日提醒类型
     */
    int TYPE_PREFERENCE_HOLIDAYS_REMINDER = 1000;

    /**
     * 节气提醒类型
     */
    int TYPE_PREFERENCE_SOLAR_TERMS_REMINDER = 1001;

    class ItemConstants {
        /**
         * Tags whose rows open the detail screen; the list is filled once when the class loads and
         * stays mutable.
         */
        public static final List<String> HOME_TAG_LIST = new ArrayList<>();

        static {
            HOME_TAG_LIST.add(SWITCH_HOLIDAYS_REMINDER);
            HOME_TAG_LIST.add(SWITCH_SOLAR_TERMS_REMINDER);
        }
    }
}
