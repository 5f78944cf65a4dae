/*
 * Collects shared string keys and numeric constants in one place: the strings name stored fields,
 * fences, sets and display targets, and the long values are durations in milliseconds built from
 * MILL. Every member is a static final constant with a literal or constant-expression value, so
 * the Java compiler copies it into each class that reads it. After a value changes, those callers
 * must be recompiled to see it. Nothing here is computed at run time.
 */
package com.norsabex.flightsdk.model.data;

public class CommonFields {
    public static final String KEY = "key";

    public static final String KEY_RELATIONSHIP = "relationship";

    public static final String OPEN_ID = "openId";

    /**
     * 航班状态变化通知开关
     */
    public static final String FLIGHT_NOTIFICATION_SWITCH = "flightNotificationSwitch";

    public static final String LANGUAGE_TAG = "languageTag";

    public static final String MESSAGE = "message";

    public static final String TAXI_DRIVING = "taxiDriving";

    public static final String DATA_FETCH = "dataFetch";

    public static final String BUSINESS = "business";

    public static final String NET_RETRY_FENCE_CARD_ID = "netRetryFenceCardId";

    public static final String CAROUSEL_CHECK_FENCE = "carouselCheckFence";

    public static final String IN_DEPT_AIRPORT_FENCE = "inDeptAirportFence";

    public static final String IN_DEST_AIRPORT_FENCE = "inDestAirportFence";

    public static final String OUT_DEST_AIRPORT_FENCE = "outDestAirportFence";

    public static final String CKI_OPEN_PLAN_FENCE = "ckiOpenPlanFence";

    /**
     * Unlike the camel-case fence keys around it, this value is all lower case, so a lookup
     * spelled "timeFence" would not match it.
     */
    public static final String TIME_FENCE = "timefence";

    /**
     * berfore 1 hour
     */
    public static final String ONE_HOUR_BEFORE_DEPT_PLAN_FENCE = "1hBeforeDept";

    public static final String DEPT_PLAN_FENCE = "deptPlanFence";

    public static final String DEPT_FENCE = "deptFence";

    public static final String DEST_FENCE = "destFence";

    public static final String POSITION = "position";

    public static final String BUSINESS_ID = "businessId";

    public static final String PREBUSINESSID = "preBusinessId";

    public static final String UPDATE_ID = "updateId";

    /**
     * Thirty days in milliseconds. The int part 30 * 24 * 60 * 60 = 2,592,000 fits an int, and the
     * trailing 1000L makes the last multiply long, giving 2,592,000,000, which is past the int
     * range.
     */
    public static final long LIMIT_TIME = 30 * 24 * 60 * 60 * 1000L;

    /**
     * Fifteen days, 1,296,000,000 ms; as above, the final multiply by 1000L is done in long.
     */
    public static final long LIMIT_TIME_15 = 15 * 24 * 60 * 60 * 1000L;

    /**
     * Two days, 172,800,000 ms.
     */
    public static final long LIMIT_TIME_2 = 2 * 24 * 60 * 60 * 1000L;

    public static final String FLOAT_DELAY = "float_delay";

    public static final String FLOAT_DURATION = "float_duration";

    /**
     * Twenty seconds, 20,000 ms, four times FLOAT_NOL_DURATION_MILL below.
     */
    public static final long FLOAT_DURATION_MILL = 20 * 1000L;

    public static final long FLOAT_NOL_DURATION_MILL = 5000L;

    public static final String TYPE = "type";

    public static final String LOCAL_EXPIRED_CARD_ID_SET = "localExpiredCardIdSet";

    public static final String NOTIFICATION = "notification";

    public static final String WIDGET = "widget";

    public static final String DESKTOP = "desktop";

    public static final String BOOKING_FLIGHT_INFO = "bookFlightInfo";

    public static final String APPWIDGET_CACHE_BUILDER = "appwidget_cache_builder";

    public static final String BUSINESS_IDS = "businessIds";

    public static final String ALL_POSITION = "allPosition";

    public static final String BY_TYPE = "byType";

    /**
     * Begins with an underscore, so appending it to "42" gives "42_widget".
     */
    public static final String WIDGET_BUSINESS_ID_SUFFIX = "_widget";

    public static final String FLOAT_WINDOW = "floatWindow";

    // 判断时间
    public static final long MILL = 1000L;

    public static final long FIVE_MINUTE = 5 * 60 * MILL;

    public static final long FIFTEEN_SECOND_MS = 15 * MILL;

    /**
     * Plain hour counts (12, 6 and 1), not milliseconds like the long durations in this class.
     */
    public static final int WILL_CLOSE_12_HOUR = 12;

    public static final int WILL_CLOSE_6_HOUR = 6;

    public static final int WILL_CLOSE_1_HOUR = 1;

    public static final int DEFAULT_VALUE_ZERO = 0;

    public static final String WILL_CLOSE_RECORD = "willCloseRecord";

    public static final String UI_MODE_NIGHT_CHANGED = "uiModeNightChanged";

    public static final String CKI_WILL_CLOSE_FENCE = "ckiWillCloseFence";

    /**
     * 10 * 1000 * 60 = 600,000 ms; the factors are in a different order from FIVE_MINUTE but the
     * unit is the same.
     */
    public static final long TEN_MINUTE = 10 * MILL * 60;

    /**
     * 900,000 ms.
     */
    public static final long FIFTEEN_MINUTE = 15 * MILL * 60;

    /**
     * A plain count of 60, not a millisecond duration; it does not use MILL.
     */
    public static final long SECOND_2_MINUTE = 60L;

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, half of ONE_HOUR (3,600,000 ms).
     */
    public static final long HALF_HOUR = 30 * 60 * MILL;

    public static final long ONE_HOUR = 60 * 60 * MILL;

    /**
     * Ninety minutes, 5,400,000 ms, one and a half times ONE_HOUR.
     */
    public static final long HALFONEHOUR = 90 * 60 * MILL;

    public static final long TWO_HOURS = 2 * 60 * 60 * MILL;

    public static final long FOUR_HOURS = 4 * 60 * 60 * MILL;

    public static final long EIGHT_HOURS = 8 * 60 * 60 * MILL;

    public static final long TWELVE_HOURS = 12 * 60 * 60 * MILL;

    /**
     * 86,400,000 ms; because MILL is long, the final multiply is done in long.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * MILL;

    public static final long ONE_MINUTE = 60 * MILL;

    /**
     * These are Chinese-language literals, so equality checks against them match only text in
     * exactly these characters.
     */
    public static final String CANCEL = "取消";

    public static final String ARRIVE = "到达";

    public static final String DELAY = "延误";

    // 区域围栏
    public static final String NET_RETRY_FENCE = "netRetryFence";

    public static final String CYCLE_DEPT_FENCE = "cycleDeptFence";

    public static final String CYCLE_DEST_FENCE = "cycleDestFence";

    public static final String CKI_CLOSE_FENCE = "ckiCloseFence";

    public static final String CKI_OPENED_FENCE = "ckiOpenedFence";

    public static final String CKI_OPEN_CHECK_FENCE = "ckiOpenCheckFence";

    public static final String TWO_HOURS_AFTER_DEST = "twoHoursAfterDest";

    public static final String HALF_HOUR_BEFORE_DEST = "halfHourBeforeDest";

    public static final String HALF_HOUR_AFTER_DEST = "halfHourAfterDest";

    public static final String DEPT_BEFORE_48_FENCE = "deptBefore48Fence";

    public static final String DEPT_BEFORE_15D_FENCE = "deptBefore15DFence";

    public static final String RECENTLY_CARD_ID = "recentlyCardId";

    public static final String USER_DELETE = "user_delete";

    public static final String SHOW_CARD_ID_SET = "showCardIdSet";

    public static final String FIRST_AUTH = "first_auth";

    public static final String WIDGET_PREPARE_UPDATE_STAMP = "widgetPreUpdateStamp";

    public static final String DEPART_REMIND_TYPE = "departRemindType";

    public static final String DYNAMIC_NOTIFICATION = "dynamicNotification";

    public static final String DEGREE = "dynamicDegree";

    public static final String CAPSULE_DATA = "dynamicCapsuleData";

    public static final String DYNAMIC_END_TIME = "dynamicEndTime";

    public static final String USER_FLIGHT_STATE = "userFlightState";

    public static final String FOUR_HOURS_AFTER_BOOKING = "fourHoursAfterBooking";

    /**
     * This value, like CYCLE_TIME, AIRPORT_WAIT_TIME, ARRIVAL_TIME, CANCEL_TIME and BOOKING_TIME,
     * ends in an underscore, unlike most keys here; nothing is appended to any of them in this
     * class.
     */
    public static final String CHANGE_INFO = "changeInfo_";

    public static final String FENCE_TYPE = "fenceType";

    public static final String CYCLE_TIME = "cycleTime_";

    public static final String AIRPORT_TYPE_DEP = "dep";

    public static final String AIRPORT_WAIT_TIME = "airportWaitTime_";

    public static final String ARRIVAL_TIME = "arrivalTime_";

    public static final String CANCEL_TIME = "cancelTime_";

    public static final String AIRPORT_TYPE_ARR = "arr";

    public static final String BOOKING_TIME = "bookingTime_";

    public static final String IN = "in";

    public static final String OUT = "out";

    public static final String OTHER = "other";
}
