/*
 * Constants for adding cards to the launcher and querying them: parameter keys, caller codes,
 * result codes, and the card type and size values used by CardInfo. The nested annotation types
 * serve as namespaces and as markers on fields, getters and setters. Their members are implicitly
 * public static final, so they are read as, for example, ExtInfConstant.CardInfo.CardType.WIDGET.
 */
package com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ExtInfConstant {

    public @interface AddToLauncherParams {
        String PARAM_SERVICECARD_INFO = "servicecardinfo";
        String PARAM_CALLER = "caller";
        String PARAM_LOCATION_TYPE = "locationType";
        String PARAM_NEED_SWIPE_PAGE_TO_CARD = "needSwipePageToCard";
        String PARAM_IS_NEED_SWIPE_PAGE_TO_CARD = "isNeedSwipePageToCard";
        String PARAM_SERVICE_CARD_LIST = "serviceCardInfoList";
    }

    public @interface AddToLauncherCaller {
        int NEGATIVE_SCREEN = 1;
        int SERVICE_CENTER = 2;
        int YOYO_APP = 3;
    }

    /**
     * SOURCE retention removes this annotation from compiled classes, but its constants can still
     * be used; the other annotations here have the default CLASS retention.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddStableCardResult {
        /**
         * A negative code separates success for several cards from SUCCESS (0) for a single card;
         * every failure code is positive.
         */
        int ADD_MULTI_CARDS_SUCCESS = -1;
        int SUCCESS = 0;
        int INVALID_CALLER = 1;
        int INVALID_PARAMS = 2;
        int FIND_POSITION_FAILED = 3;
        int ADD_IN_SCREEN_FAILED = 4;
        int CREATE_CARDITEM_FAILED = 5;
        int PROCESS_TIMEOUT = 6;
        int REACHED_MAX = 7;
        int YOYO_STACK_HAS_ADDED = 8;
        int SINGLE_JS_CARD_MAX = 9;
        int ALL_JS_CARD_MAX = 10;
        int CARD_SET_HAS_ADDED = 11;
        int NOT_SUPPORT_ADD_CARD = 12;
    }

    public @interface QueryItemInfoResult {
        int QUERY_SUCCESS = 0;
        int INVALID_CALLER = 1;
        int QUERY_FAILED = 2;
        /**
         * Single-card results use the 100 range and list results the 400 range, while QueryResult
         * uses the 200 range, so the codes of these two sets do not collide.
         */
        int SERVICE_CARD_EXIST = 100;
        int SERVICE_CARD_EMPTY = 101;
        int SERVICE_CARD_VERIFY_FAILED = 102;
        int SERVICE_CARD_LIST_EMPTY = 401;
        int SERVICE_CARD_LIST_OUT_LIMIT = 402;
    }

    public @interface QueryResult {
        int QUERY_SUCCESS = 0;
        int INVALID_CALLER = 1;
        int QUERY_LIST_EMPTY = 201;
        int QUERY_LIST_OUT_LIMIT = 202;
    }

    public static final class CardInfo {
        public @interface CardType {
            int CARD_SET = 1;
            int WIDGET = 2;
            int JS = 3;
            int YOYO_STACK = 4;
            int YOYO_APP = 5;
            int ONE_KEY_LOCK_SCREEN = 6;
        }

        public @interface CardSize {
            String SIZE_M = "M";
            String SIZE_S = "S";
            String SIZE_L = "L";
            String XS = "XS";
        }
    }
}
