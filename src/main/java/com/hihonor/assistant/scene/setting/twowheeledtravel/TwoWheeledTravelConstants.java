package com.hihonor.assistant.scene.setting.twowheeledtravel;

import java.util.ArrayList;
import java.util.List;

/**
 * The setting page constants
 */
public interface TwoWheeledTravelConstants {
    /**
     * The business prefix name
     */
    String BUSINESS_PREFIX = "yoyo_";

    /**
     * The card prefix name
     */
    String CARD_SET_PREFIX = "card_";

    /**
     * The two wheeled travel  other name
     */
    String TWO_WHEELED_TRAVEL_OTHER = "twoWheeledTravel_other";

    /**
     * The business switch name
     */
    String SWITCH_TWO_WHEELED_TRAVEL_OTHER = BUSINESS_PREFIX + TWO_WHEELED_TRAVEL_OTHER;

    /**
     * Bicycle type
     */
    String BICYCLE = "bicycle";

    /**
     * electric vehicles type
     */
    String ELECTRIC_VEHICLES = "electricVehicles";

    /**
     * bicycle business switch name
     */
    String SWITCH_BICYCLE = BUSINESS_PREFIX + BICYCLE;

    /**
     * electric vehicles business switch name
     */
    String SWITCH_ELECTRIC_VEHICLES = BUSINESS_PREFIX + ELECTRIC_VEHICLES;

    /**
     * bicycle card name
     */
    String CARD_BICYCLE = CARD_SET_PREFIX + BICYCLE;

    /**
     * electric vehicles card name
     */
    String CARD_ELECTRIC_VEHICLES = CARD_SET_PREFIX + ELECTRIC_VEHICLES;

    /**
     * Two wheeled travel second level other name
     */
    String CARD_TWO_WHEELED_TRAVEL_OTHER = CARD_SET_PREFIX + TWO_WHEELED_TRAVEL_OTHER;

    /**
     * Bicycle child switch type
     */
    int TYPE_PREFERENCE_BICYCLE = 1000;

    /**
     * electric vehicles  child switch type
     */
    int TYPE_PREFERENCE_ELECTRIC_VEHICLES = 1001;

    /**
     * The Aod switch name
     */
    String AOD_SWITCH_NAME = "aod_dynamic_display";

    /**
     * The notification switch name
     */
    String NOTIFICATION_SWITCH_NAME = "notification";

    /**
     * The setting item constants
     */
    class ItemConstants {
        /**
         * The home list data
         */
        public static final List<String> HOME_TAG_LIST = new ArrayList<>();

        static {
            // Holds the two vehicle switch names, "yoyo_bicycle" and "yoyo_electricVehicles". The
            // activity's onClick only opens the detail page for tags in this list, so a new home
            // entry must be added here. The "other" switch is not included. The list is a mutable
            // ArrayList filled once in this static block.
            HOME_TAG_LIST.add(SWITCH_BICYCLE);
            HOME_TAG_LIST.add(SWITCH_ELECTRIC_VEHICLES);
        }
    }
}
