/*
 * Per-scene keys: most are "yoyo_" followed by the matching BusinessKey value, for example
 * "yoyo_bus" for "bus". YOYO_KEY_GALLERY and YOYO_KEY_PREVIOUS_TODAY instead equal their business
 * values, with no prefix.
 */
package com.hihonor.assistant.mcp;

public interface SceneKey {
    String YOYO_KEY_HOTEL_SERVICES = "yoyo_hotelServices";
    String YOYO_KEY_BUS = "yoyo_bus";
    String YOYO_KEY_TAKEOUT = "yoyo_takeout";
    String YOYO_KEY_ATTENDANCE = "yoyo_attendance";
    String YOYO_KEY_CLASS_REMINDER = "yoyo_classReminder";
    String YOYO_KEY_PARKING_FEE_REMIND = "yoyo_parkingFeeRemind";
    String YOYO_KEY_VIOLATION_REMIND = "yoyo_violationRemind";
    /**
     * With no prefix, this key is identical to BusinessKey.GALLERY.
     */
    String YOYO_KEY_GALLERY = "Gallery";

    String YOYO_KEY_FLIGHT = "yoyo_flight";
    String YOYO_KEY_TRAIN = "yoyo_train";
    String YOYO_KEY_SUPERMARKET_DELIVERY = "yoyo_supermarketDelivery";
    String YOYO_KEY_SPORTS_HEALTH = "yoyo_sportsHealth";
    String YOYO_KEY_NAVIGATION = "yoyo_navigation";
    String YOYO_KEY_RED_ENVELOPE = "yoyo_redEnvelope";
    String YOYO_KEY_MOVIE = "yoyo_movie";
    String YOYO_KEY_GROUP_PURCHASE_VERIFICATION = "yoyo_groupPurchaseVerification";

    String YOYO_KEY_TAXI = "yoyo_taxi";
    String YOYO_KEY_TRAFFIC_LIGHT_REMIND = "yoyo_trafficLightRemind";
    String YOYO_KEY_COPY_RECOMMEND = "yoyo_copyRecommend";
    /**
     * Also unprefixed and equal to BusinessKey.PREVIOUS_TODAY.
     */
    String YOYO_KEY_PREVIOUS_TODAY = "previousToday";
    String YOYO_KEY_EXPRESS = "yoyo_express";
    String YOYO_KEY_TRAVEL_REMINDER = "yoyo_travelReminder";
    String YOYO_KEY_PARKING = "yoyo_parking";
    /**
     * Keeps the capitalised business value "QRCodeMetro" after the prefix.
     */
    String YOYO_KEY_METRO_CODE = "yoyo_QRCodeMetro";
}
