/*
 * Holds the app market key strings and joins them from the "card_" and "yoyo_" prefixes, so
 * related keys stay in step. HOME_TAG_LIST names the switch tags that
 * AppMarketSettingActivity.onClick accepts as links to AppMarketDetailActivity.
 */
package com.hihonor.assistant.scene.setting.appmarket;

import java.util.ArrayList;
import java.util.List;

public interface AppMarketConstants {
    /**
     * setting主开关key
     */
    String APP_MARKET_OTHER = "applyMarket_other";

    String APP_UPDATES = "appUpdates";

    String CLEANING_ACCELERATION = "cleaningAcceleration";

    String CARD_SET_PREFIX = "card_";

    String BUSINESS_PREFIX = "yoyo_";

    /**
     * Evaluates to "card_applyMarket_other".
     */
    String CARD_APP_MARKET_OTHER = CARD_SET_PREFIX + APP_MARKET_OTHER;

    /**
     * Evaluates to "cleaningAcceleration_otc".
     */
    String CLEANING_ACCELERATION_OTC = CLEANING_ACCELERATION + "_otc";

    /**
     * 应用更新，清理加速
     */
    String SWITCH_APP_MARKET_OTHER = BUSINESS_PREFIX + APP_MARKET_OTHER;

    String SWITCH_APP_UPDATES = BUSINESS_PREFIX + APP_UPDATES;

    String SWITCH_CLEANING_ACCELERATION = BUSINESS_PREFIX + CLEANING_ACCELERATION;

    String CARD_APP_UPDATES = CARD_SET_PREFIX + APP_UPDATES;

    String CARD_CLEANING_ACCELERATION = CARD_SET_PREFIX + CLEANING_ACCELERATION;

    int TYPE_PREFERENCE_APP_UPDATES = 1000;

    int TYPE_PREFERENCE_CLEANING_ACCELERATION = 1001;

    /**
     * HOME_TAG_LIST is filled once in the static block with "yoyo_appUpdates" and
     * "yoyo_cleaningAcceleration". It is a public mutable list, so anything that adds to it
     * changes which tags open the detail page.
     */
    class ItemConstants {
        public static final List<String> HOME_TAG_LIST = new ArrayList<>();

        static {
            HOME_TAG_LIST.add(SWITCH_APP_UPDATES);
            HOME_TAG_LIST.add(SWITCH_CLEANING_ACCELERATION);
        }
    }
}
