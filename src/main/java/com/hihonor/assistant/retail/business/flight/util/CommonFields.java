/*
 * Holds the flight feature's shared constants: string keys and identifiers for fences,
 * notification, widget and floating-window settings, plus durations, most in milliseconds. Several
 * durations are built from others, so changing a base value shifts every value derived from it.
 * CalculateUtil reads ONE_MINUTE, HALF_HOUR and ONE_DAY for its minute and day arithmetic.
 */
package com.hihonor.assistant.retail.business.flight.util;

public class CommonFields {
    public static final String USER_FLIGHT_STATE = "userFlightState";

    public static final String FLIGHT_NOTIFICATION_SWITCH = "flightNotificationSwitch";

    /**
     * 7,200,000 ms, or two hours. EIGHT_HOURS, FOUR_HOURS, ONE_HOUR and HALF_HOUR below are
     * all derived from it.
     */
    public static final long TWO_HOURS = 3600000L * 2;

    /**
     * 60,000 ms; CalculateUtil divides by it to get minutes and returns it, positive or negative,
     * as a one-minute offset.
     */
    public static final long ONE_MINUTE = 60000L;

    public static final String WIDGET_BUSINESS_ID_SUFFIX = "_widget";

    public static final String UI_MODE_NIGHT_CHANGED = "uiModeNightChanged";

    public static final String APPWIDGET_CACHE_BUILDER = "appwidget_cache_builder";

    /**
     * One second in milliseconds; TEN_MINUTE, FLOAT_DURATION_MILL and FLOAT_NOL_DURATION_MILL are
     * built from it.
     */
    public static final long MILL = 1000L;

    /**
     * 1,000 × 60 × 10 = 600,000 ms.
     */
    public static final long TEN_MINUTE = MILL * 60 * 10;

    public static final String POSITION = "position";

    public static final String TYPE = "type";

    public static final String MESSAGE = "message";

    public static final String KEY = "key";

    public static final String TIME_FENCE = "timefence";

    /**
     * 公共
     */
    public static final String FENCE_TYPE = "fenceType";

    public static final String LANGUAGE_TAG = "languageTag";

    public static final String BUSINESS_ID = "businessId";

    public static final String BUSINESS_IDS = "businessIds";

    /**
     * 网络自动重试
     */
    public static final long SECOND_2_MINUTE = 60L;

    /**
     * Unlike the surrounding millisecond durations, SECOND_2_MINUTE above is a plain count of 60.
     */
    public static final String NET_RETRY_FENCE = "netRetryFence";

    public static final String NET_RETRY_FENCE_CARD_ID = "netRetryFenceCardId";

    public static final String OPEN_ID = "openId";

    public static final String USER_DELETE = "user_delete";

    /**
     * 从航班信息到达机场周期围栏
     */
    public static final String PREBUSINESSID = "preBusinessId";

    /**
     * Like BOOKING_TIME, CHANGE_INFO, ARRIVAL_TIME, AIRPORT_WAIT_TIME and CANCEL_TIME, this value
     * ends in an underscore that is part of the string.
     */
    public static final String CYCLE_TIME = "cycleTime_";

    public static final String CYCLE_DEPT_FENCE = "cycleDeptFence";

    public static final String CYCLE_DEST_FENCE = "cycleDestFence";

    public static final String SHOW_CARD_ID_SET = "showCardIdSet";

    /**
     * 28,800,000 ms. FOUR_HOURS is 14,400,000 ms.
     */
    public static final long EIGHT_HOURS = TWO_HOURS * 4;

    public static final long FOUR_HOURS = TWO_HOURS * 2;

    /**
     * 3,600,000 ms. HALF_HOUR is 1,800,000 ms, and HALFONEHOUR is their sum, 5,400,000 ms.
     */
    public static final long ONE_HOUR = TWO_HOURS / 2;

    public static final long HALF_HOUR = TWO_HOURS / 4;

    public static final long HALFONEHOUR = ONE_HOUR + HALF_HOUR;

    /**
     * The long literal keeps the product in long arithmetic: 86,400,000 ms, the divisor
     * calculateOverDays uses to turn a millisecond gap into days.
     */
    public static final long ONE_DAY = 24 * 3600000L;

    public static final String OUT = "out";

    public static final String IN = "in";

    public static final String DEST_FENCE = "destFence";

    public static final String DEPT_FENCE = "deptFence";

    public static final String DEPT_PLAN_FENCE = "deptPlanFence";

    public static final String IN_DEPT_AIRPORT_FENCE = "inDeptAirportFence";

    public static final String IN_DEST_AIRPORT_FENCE = "inDestAirportFence";

    public static final String OUT_DEST_AIRPORT_FENCE = "outDestAirportFence";

    public static final String CKI_OPEN_PLAN_FENCE = "ckiOpenPlanFence";

    public static final String CKI_OPEN_CHECK_FENCE = "ckiOpenCheckFence";

    public static final String CKI_OPENED_FENCE = "ckiOpenedFence";

    public static final String CKI_CLOSE_FENCE = "ckiCloseFence";

    /**
     * 5 × 60,000 = 300,000 ms.
     */
    public static final long FIVE_MINUTE = 5 * ONE_MINUTE;

    public static final String CKI_WILL_CLOSE_FENCE = "ckiWillCloseFence";

    public static final String BOOKING_FLIGHT_INFO = "bookFlightInfo";

    public static final String CAROUSEL_CHECK_FENCE = "carouselCheckFence";

    /**
     * 5 × 1,000 × 4 = 20,000 ms, four times FLOAT_NOL_DURATION_MILL's 5,000 ms.
     */
    public static final long FLOAT_DURATION_MILL = 5 * MILL * 4;

    public static final long FLOAT_NOL_DURATION_MILL = 5 * MILL;

    public static final String FLOAT_WINDOW = "floatWindow";

    public static final String FOUR_HOURS_AFTER_BOOKING = "fourHoursAfterBooking";

    public static final String TWO_HOURS_AFTER_DEST = "twoHoursAfterDest";

    public static final String HALF_HOUR_AFTER_DEST = "halfHourAfterDest";

    /**
     * 30 × 24 is computed as int (720) and widened when multiplied by the long ONE_HOUR, giving
     * 2,592,000,000 ms, thirty days, a value too large for an int.
     */
    public static final long LIMIT_TIME = 30 * 24 * ONE_HOUR;

    public static final String BOOKING_TIME = "bookingTime_";

    public static final String FIRST_AUTH = "first_auth";

    /**
     * 时刻
     */
    public static final String CHANGE_INFO = "changeInfo_";

    public static final String ARRIVAL_TIME = "arrivalTime_";

    public static final String AIRPORT_WAIT_TIME = "airportWaitTime_";

    public static final String CANCEL_TIME = "cancelTime_";

    public static final String AIRPORT_TYPE_DEP = "dep";

    public static final String AIRPORT_TYPE_ARR = "arr";

    /**
     * DELAY, ARRIVE and CANCEL hold Chinese text for delay, arrival and cancellation rather than
     * ASCII keys.
     */
    public static final String DELAY = "延误";

    public static final String ARRIVE = "到达";

    public static final String CANCEL = "取消";

    public static final String UPDATE_ID = "updateId";

    public static final String BY_TYPE = "byType";

    public static final String FLOAT_DURATION = "float_duration";

    public static final String FLOAT_DELAY = "float_delay";

    public static final String BUSINESS = "business";

    public static final String DATA_FETCH = "dataFetch";

    public static final String ALL_POSITION = "allPosition";

    public static final String NOTIFICATION = "notification";

    public static final String WIDGET = "widget";

    public static final String WIDGET_PREPARE_UPDATE_STAMP = "widgetPreUpdateStamp";

    public static final String DESKTOP = "desktop";
}
