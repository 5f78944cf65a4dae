/*
 * Holds the string identifiers of the 24 scenes as interface constants, which are implicitly
 * public static final.
 */
package com.hihonor.assistant.mcp;

public interface BusinessKey {
    String HOTEL_SERVICES = "hotelServices";
    String BUS = "bus";
    String TAKEOUT = "takeout";
    String ATTENDANCE = "attendance";
    String CLASS_REMINDER = "classReminder";
    String PARKING_FEE_REMIND = "parkingFeeRemind";
    String VIOLATION_REMIND = "violationRemind";
    /**
     * This is the only value starting with a capital letter, and string comparison is
     * case-sensitive, so it must be used exactly as written.
     */
    String GALLERY = "Gallery";

    String FLIGHT = "flight";
    String TRAIN = "train";
    String SUPERMARKET_DELIVERY = "supermarketDelivery";
    String SPORTS_HEALTH = "sportsHealth";
    String NAVIGATION = "navigation";
    String RED_ENVELOPE = "redEnvelope";
    String MOVIE = "movie";
    String GROUP_PURCHASE_VERIFICATION = "groupPurchaseVerification";
    String TAXI = "taxi";
    String TRAFFIC_LIGHT_REMIND = "trafficLightRemind";
    String COPY_RECOMMEND = "copyRecommend";
    String PREVIOUS_TODAY = "previousToday";
    String EXPRESS = "express";
    String TRAVEL_REMINDER = "travelReminder";
    String PARKING = "parking";
    String METRO_CODE = "QRCodeMetro";
}
