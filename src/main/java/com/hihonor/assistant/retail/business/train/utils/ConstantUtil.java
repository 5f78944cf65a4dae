/*
 * Collects string keys, action names, numeric codes and time spans in milliseconds used across the
 * train reminder code. Everything is a compile-time constant, so nothing here holds state or needs
 * a call order. Nested interfaces group related values: query types, card builder types, departure
 * reminder result codes, time spans and ticket status letters.
 */
package com.hihonor.assistant.retail.business.train.utils;

/**
 * ConstantUtil
 *
 */
public class ConstantUtil {

    public static final String ACTION = "action";

    public static final String BUSINESS = "business";

    public static final String APPWIDGET_CACHE_BUILDER = "appwidget_cache_builder";

    public static final String DISAPPEAR = "disappear";

    public static final String DISPLAY = "display";

    public static final String LATEST = "latest";

    public static final String BUSINESS_ID = "businessId";

    /**
     * 30 days: 30*24*60*60 = 2,592,000 fits in an int, and the final 1000L makes the product a
     * long, 2,592,000,000. Without the L the product would exceed the int maximum of 2,147,483,647
     * and wrap.
     */
    public static final long LIMIT_TIME = 30 * 24 * 60 * 60 * 1000L;

    /**
     * Declared long, so the int 1000 is widened and seconds times MILL stay in long arithmetic.
     */
    public static final long MILL = 1000;

    /**
     * 60 * 1000 = 60,000 is computed as an int and then widened; it is the same value as
     * TimeDes.ONE_MINUTE.
     */
    public static final long ONE_MINUTE = 60 * 1000;

    /**
     * 3,600,000 ms, equal to TimeDes.ONE_HOUR; the int product is far below the int limit.
     */
    public static final long ONE_HOUR = 60 * 60 * 1000;

    public static final String APP_WIDGET_SERVICE =
            "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService";
    /**
     * Joins three values with underscores, e.g. String.format(FORMAT, "a", "b", "c") gives a_b_c;
     * FORMAT_TWO does the same for two values.
     */
    public static final String FORMAT = "%s_%s_%s";
    public static final String FORMAT_TWO = "%s_%s";
    public static final String TYPE = "type";

    public static final String CITY_NAME = "cityName";

    public static final String POI_NAME = "poiName";

    public static final String FLOAT_WINDOW = "floatWindow";

    public static final String DESKTOP = "desktop";

    public static final String USER_DELETE = "user_delete";

    public static final String SHOW_CLOCK_FLOAT_WINDOW = "showClockFloatWindow";

    public static final String FLOAT_DELAY = "float_delay";

    public static final String FLOAT_DURATION = "float_duration";

    public static final String UI_MODE_NIGHT_CHANGED = "uiModeNightChanged";

    /**
     * The value is screenInfo rather than screenType, so anything matching this key must use the
     * value, not the constant's name.
     */
    public static final String SCREEN_TYPE = "screenInfo";

    /**
     * A channel id held as text, 1012, so it is compared with equals rather than as a number.
     */
    public static final String CHANNELID_TRAIN = "1012";

    public static final String APPWIDGET_CLICK_ACTION = "com.hihonor.assistant.appwidget.action.ITEM_CLICK";

    public static final String APPWIDGET_CLICK_BUTTON = "com.hihonor.assistant.appwidget.action.ITEM_BUTTON";

    public static final String NOTIFICATION_CLICK_ACTION = "com.hihonor.assistant.notification.action.ITEM_CLICK";

    public static final String IS_DISPLAY = "isDisplay";

    /**
     * Unlike most keys here, the value starts with a capital letter, IsAuth, so a lowercase lookup
     * will not match it.
     */
    public static final String IS_AUTH = "IsAuth";

    public static final String ALL_POSITION = "allPosition";

    public static final String UPDATE = "update";

    public static final String FENCE_KEY = "key";

    public static final String POSITION = "position";

    public static final String FENCE_TYPE = "fenceType";

    public static final String GUIDE_BIND_TYPE = "guideBind";

    public static final String JUDGE = "judge";

    public static final String PRIORITY = "priority";

    public static final String CARD_ID = "cardId";
    public static final String CARD_REGION = "cardRegion";
    public static final String SHOW_CARD_ID_SET = "showCardIdSet";
    public static final String CARD_STAMP = "cardStamp";
    public static final String BUSINESS_IDS = "businessIds";
    public static final String UPDATE_ID = "updateId";
    /**
     * BUSYNESS_TRAIN and TRAIN_BUSINESS hold equal text, so either one passes an equals check
     * against the other.
     */
    public static final String BUSYNESS_TRAIN = "train";
    public static final String TRAIN_BUSINESS = "train";
    public static final String NOTIFICATION = "notification";
    public static final String WIDGET = "widget";
    public static final String DELETE_ACTION = "com.hihonor.assistant.notification.action.DELETE_NOTIFICATION";
    public static final String WIDGET_BUSINESS_ID_SUFFIX = "_widget";

    public static final String PARAMS_VIEW_ID = "viewId";

    public static final String TRAIN_JUMP_PARAM = "train_jump_param";

    /**
     * The push status letters b, c and d match TicketStatus.TICKETED, REFUNDED and REBOOKED below,
     * so values from either group compare equal.
     */
    public static final String PUSH_STATUS_ISSUED = "b";

    public static final String PUSH_STATUS_REFUNDED = "c";
    public static final String PUSH_STATUS_REBOOKED = "d";

    public static final String JUMP_CARD = "card";
    public static final String JUMP_BUTTON = "button";

    public static final String IS_FORM_SDK = "isFromSdk";
    public static final String IS_WAKE_SCREEN = "isWakeScreen";
    public static final String IS_VIBRATION = "isVibration";
    public static final String IS_ONGOING = "isOnGoing";

    /**
     * 插入事件
     */
    public static final String DATA_FETCH = "dataFetch";
    public static final String TRAIN_LATE = "trainLate";
    public static final String TRAIN_OUTAGE = "trainOutage";

    /**
     * Same value as CommonUtil.EMPTY_STRING.
     */
    public static final String EMPTY_STRING = "";
    /**
     * 10min到达提醒时间
     */
    public static final String TIME_10MIN_FENCE_TYPE = "time10MinFenceType";
    /**
     * 发车前一天提醒时间
     */
    public static final String TIME_BEFORE_ONE_DAY_FENCE_TYPE = "timeBeforeOneDayFenceType";
    /**
     * 检票结束时间
     */
    public static final String TIME_STOP_CHECK_FENCE_TYPE = "timeStopCheckFenceType";
    /**
     * 到达车站前推送提醒
     */
    public static final String TIME_WAITING_DEPT_FENCE_TYPE = "timeWaitingDeptFenceType";
    /**
     * 到达目的地时间
     */
    public static final String TIME_ARRIVAL_FENCE_TYPE = "timeArrivalFenceType";
    /**
     * 开始检票时间
     */
    public static final String TIME_START_CHECK_FENCE_TYPE = "timeStartCheckFenceType";
    /**
     * 15天提醒时间
     */
    public static final String TIME_15DAY_FENCE_TYPE = "time15DayFenceType";
    /**
     * 48小时提醒时间
     */
    public static final String TIME_48HOUR_FENCE_TYPE = "time48HourFenceType";
    /**
     * 出发日当天提醒时间
     */
    public static final String TIME_THAT_DAY_FENCE_TYPE = "timeThatDayDayFenceType";
    /**
     * 30min提醒时间
     */
    public static final String TIME_30MIN_FENCE_TYPE = "time30MinFenceType";
    /**
     * 5min提醒时间
     */
    public static final String TIME_5MIN_FENCE_TYPE = "time5MinFenceType";
    /**
     * 24小时提醒时间
     */
    public static final String TIME_24HOUR_FENCE_TYPE = "time24HourFenceType";
    /**
     * 出发提醒结果代码
     */
    public static final String DEPT_REMIND_RESULT_CODE = "deptRemindResultCode";
    /**
     * 出发提醒结果信息
     */
    public static final String DEPT_REMIND_RESULT_MSG = "deptRemindResultMsg";
    /**
     * 出发时间提醒
     */
    public static final String TIME_DEPARTURE_FENCE_TYPE = "timDepartureFenceType";
    /**
     * 行程开始后4小时后自动消失围栏
     */
    public static final String TIME_4HOUR_DISAPPEAR_FENCE_TYPE = "time4HourDisappearFenceType";

    public static final String LANGUAGE_TAG = "languageTag";

    public static final String SECRET_TEST = "YOUR_SECRET_TEST";

    public static final String CORP_ID_TEST = "YOUR_CORP_ID_TEST";

    public static final String CORP_ID = "YOUR_CORP_ID";

    public static final String SECRET = "YOUR_SECRET";

    public static final String SP_COMMON_SERVICE_FILE_NAME = "common_service_sp";

    /**
     * The push actions are the digit strings 1, 2 and 3 for add, delete and modify; they compare
     * as text, not as ints.
     */
    public static final String PUSH_ACTION_ADD = "1";

    public static final String PUSH_ACTION_DELETE = "2";

    public static final String PUSH_ACTION_MODIFY = "3";
    public static final String MESSAGE = "message";
    public static final String CARD_REGION_ALL = "all";
    public static final String CARD_REGION_HI_BOARD = "hiBoard";
    public static final String TRAIN_NOTIFICATION_SWITCH = "trainNotificationSwitch";

    /**
     * 车票第一次消失的时间
     */
    public static final String TICKET_FIRST_DISAPPEAR_TIME = "ticketFirstDisappearTime";

    public static final int SUCCESS = 0;

    public static final String OPEN_ID = "openId";
    public static final String BY_TYPE = "byType";

    /**
     * 查询类型
     */
    public interface QueryType {
        /**
         * Declared out of numeric order: LATEST is 1, NORMAL 2 and LOCAL 3, and each value is
         * distinct.
         */
        int LATEST = 1;
        int LOCAL = 3;
        int NORMAL = 2;
    }

    /**
     * 卡片构建类型
     */
    public interface BuilderType {
        String DEST_MISS = "destMiss";
        String DEST_STATION_MISS = "destStationMiss";
        String DEST_TIME_MISS = "destTimeMiss";
        String INTACT = "intact";
    }

    /**
     * 出发提醒结果代码
     */
    public interface DeptRemindCode {
        /**
         * The going-out codes fill the 100 range (SUGGEST_GO_LOW 100, SUGGEST_GO_HIGH 101, SET_OFF
         * 102), ARRIVED and END_PROCESS fill the 200 range, and UN_REGISTER is 0.
         */
        int ARRIVED = 200;
        int END_PROCESS = 201;
        int SET_OFF = 102;
        int SUGGEST_GO_HIGH = 101;
        int SUGGEST_GO_LOW = 100;
        int UN_REGISTER = 0;
    }

    /**
     * 时间常量(毫秒)
     */
    public interface TimeDes {
        /**
         * 15 days: 15 × 86,400,000 = 1,296,000,000, below the int maximum but held as a long like
         * the other spans.
         */
        long FIFTEEN_DAY = 1296000000L;
        /**
         * 52 × 3,600,000 = 187,200,000 ms.
         */
        long FIFTY_TWO_HOURS = 187200000L;
        /**
         * 5,000 ms, which is five seconds.
         */
        long FIVE_MILL = 5000L;
        /**
         * 5 × 60,000 = 300,000 ms, the same value CheckTicketStartMessage uses as its default
         * offset.
         */
        long FIVE_MINUTE = 300000L;
        /**
         * 4 × 3,600,000 = 14,400,000 ms.
         */
        long FOUR_HOURS = 14400000L;
        /**
         * 24 × 3,600,000 = 86,400,000 ms; TWO_DAY is twice this, 172,800,000.
         */
        long ONE_DAY = 86400000L;
        long ONE_HOUR = 3600000L;
        long ONE_MILL = 1000L;
        long ONE_MINUTE = 60000L;
        long TWO_DAY = 172800000L;
    }

    /**
     * 车票状态
     */
    public interface TicketStatus {
        /**
         * Single-letter status codes; comparisons must use equals on these exact lowercase
         * letters.
         */
        String REBOOKED = "d";
        String REFUNDED = "c";
        String TICKETED = "b";
    }

}
