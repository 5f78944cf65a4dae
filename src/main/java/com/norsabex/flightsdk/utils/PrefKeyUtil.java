/*
 * Builds per-card preference keys by appending the card id to a fixed prefix, so each card's flags
 * and check times are stored apart. For card "CA1" the arrive-cycle key is "arriveCycleTime_CA1",
 * and a null id yields the prefix followed by "null".
 */
package com.norsabex.flightsdk.utils;

public class PrefKeyUtil {
    public static final String HAS_AT_AIRPORT_IN_DEPT_FOUR_HOUR_PREFIX = "hasAtAirportInDeptFourHour_";
    public static final String ARRIVE_CYCLE_TIME_PREFIX = "arriveCycleTime_";
    public static final String IS_OUT_DEST_AIRPORT_PREFIX = "isOutDestAirport_";
    public static final String IS_AT_DEPT_AIRPORT_PREFIX = "isAtDeptAirport_";
    public static final String CAROUSEL_CHECK_TIME_PREFIX = "carouselCheckTime_";
    public static final String CKI_OPEN_CHECK_TIME_PREFIX = "ckiOpenCheckTime_";

    /**
     * These two keys carry no card id and hold one value shared by all cards.
     */
    public static final String LAST_REQUEST_FAIL_TIME = "lastRequestFailTime";
    public static final String NORSABEX_REQUEST_INTERVAL = "norsabexRequestInterval";

    /**
     * Changing any prefix strands the values already stored under the old keys.
     */
    public static String buildHasAtAirportInDeptFourHourKey(String cardId) {
        return HAS_AT_AIRPORT_IN_DEPT_FOUR_HOUR_PREFIX + cardId;
    }

    public static String buildArriveCycleTimeKey(String cardId) {
        return ARRIVE_CYCLE_TIME_PREFIX + cardId;
    }
    public static String buildOutDestAirportKey(String cardId) {
        return IS_OUT_DEST_AIRPORT_PREFIX + cardId;
    }
    public static String buildIsAtDeptAirportKey(String cardId) {
        return IS_AT_DEPT_AIRPORT_PREFIX + cardId;
    }
    public static String buildCarouselCheckTimeKey(String cardId) {
        return CAROUSEL_CHECK_TIME_PREFIX + cardId;
    }
    public static String buildCkiOpenCheckTimeKey(String cardId) {
        return CKI_OPEN_CHECK_TIME_PREFIX + cardId;
    }
}
