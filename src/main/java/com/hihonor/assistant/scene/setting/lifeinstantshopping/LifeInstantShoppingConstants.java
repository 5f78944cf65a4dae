/*
 * Holds the names that tie each instant-shopping business to its settings switch and card, plus
 * preference type codes and the home-page list of business switches.
 */
package com.hihonor.assistant.scene.setting.lifeinstantshopping;

import java.util.ArrayList;
import java.util.List;

public interface LifeInstantShoppingConstants {
    /**
     * Business switch names are BUSINESS_PREFIX plus the business name; for example, "yoyo_" +
     * TAKEOUT gives "yoyo_takeout".
     */
    String SWITCH_TAKEOUT = "yoyo_takeout";
    String SWITCH_GROUP_PURCHASE_VERIFICATION = "yoyo_groupPurchaseVerification";
    String SWITCH_SUPERMARKET_DELIVERY = "yoyo_supermarketDelivery";
    String SWITCH_FREIGHT = "yoyo_freight";
    String SWITCH_PICKUP_CODE = "yoyo_pickUpCode";

    /**
     * Card names follow the same rule with CARD_SET_PREFIX; for example, "card_" + FREIGHT gives
     * "card_freight".
     */
    String CARD_TAKEOUT = "card_takeout";
    String CARD_GROUP_PURCHASE_VERIFICATION = "card_groupPurchaseVerification";
    String CARD_SUPERMARKET_DELIVERY = "card_supermarketDelivery";
    String CARD_FREIGHT = "card_freight";
    String CARD_PICKUP_CODE = "card_pickUpCode";

    String CARD_LIFE_INSTANT_SHOPPING_OTHER = "card_lifeInstantShopping_other";
    String SWITCH_LIFE_INSTANT_SHOPPING_OTHER = "yoyo_lifeInstantShopping_other";

    String TAKEOUT = "takeout";
    String GROUP_PURCHASE_VERIFICATION = "groupPurchaseVerification";
    String SUPERMARKET_DELIVERY = "supermarketDelivery";
    String FREIGHT = "freight";
    String AUTHORIZE_SWITCH_IS_OPEN = "pick_up_code_authorize";
    String SWITCH_AUTHORIZE_CODE = "yoyo_pick_up_code_authorize";
    String PICKUP_CODE = "pickUpCode";
    String LIFE_INSTANT_SHOPPING_OTHER = "lifeInstantShopping_other";
    String HEADSET_REMIND = "headset_remind";
    String CARD_AUTHORIZE_CODE = "card_pick_up_code_authorize";
    String NOTIFICATION_SWITCH_NAME = "notification";
    String AOD_SWITCH_NAME = "aod_dynamic_display";

    String CARD_SET_PREFIX = "card_";
    String BUSINESS_PREFIX = "yoyo_";
    String MULTI_DEVICE_CARD_SET = "multi_device_card_set";

    /**
     * Consecutive codes 1000 to 1004, in the same business order as HOME_TAG_LIST.
     */
    int TYPE_PREFERENCE_TAKEOUT = 1000;
    int TYPE_PREFERENCE_GROUP_PURCHASE_VERIFICATION = 1001;
    int TYPE_PREFERENCE_SUPERMARKET_DELIVERY = 1002;
    int TYPE_PREFERENCE_FREIGHT = 1003;
    int TYPE_PREFERENCE_PICKUP_CODE = 1004;

    /**
     * Business switches listed on the home page
     */
    class ItemConstants {
        /**
         * A public mutable list filled once by the static block below, in the order shown there;
         * the "other" business switch is not in it.
         */
        public static final List<String> HOME_TAG_LIST = new ArrayList<>();

        static {
            HOME_TAG_LIST.add(SWITCH_TAKEOUT);
            HOME_TAG_LIST.add(SWITCH_GROUP_PURCHASE_VERIFICATION);
            HOME_TAG_LIST.add(SWITCH_SUPERMARKET_DELIVERY);
            HOME_TAG_LIST.add(SWITCH_FREIGHT);
            HOME_TAG_LIST.add(SWITCH_PICKUP_CODE);
        }

    }
}
