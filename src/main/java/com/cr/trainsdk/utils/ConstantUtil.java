/*
 * Constants shared across the SDK: string keys, broadcast action names, status codes, report
 * values and millisecond durations, with no behaviour of their own. The nested interfaces group
 * related codes: data sources, train error statuses, builder types, user operations, ticket
 * statuses, durations, query types and departure-reminder codes. Some values repeat under
 * different names. PUSH_STATUS_ISSUED, PUSH_STATUS_REFUNDED and PUSH_STATUS_REBOOKED use the same
 * letters as TicketStatus, and TRAIN_BUSINESS and BUSYNESS_TRAIN are both "train". In each
 * duration, the int product before the final long factor stays well inside int range. For example,
 * LIMIT_TIME computes 30*24*60*60 = 2,592,000 as an int, then multiplies by MILL as a long.
 */
package com.cr.trainsdk.utils;

/**
 * constantUtil
 */
public class ConstantUtil {
    /**
     * updateId
     */
    public static final String UPDATE_ID = "updateId";

    /**
     * update
     */
    public static final String UPDATE = "update";

    /**
     * cardId
     */
    public static final String CARD_ID = "cardId";

    /**
     * businessIds
     */
    public static final String BUSINESS_IDS = "businessIds";

    /**
     * dynamicCardId
     */
    public static final String DYNAMIC_CARD_ID = "dynamic_card_id";

    /**
     * dynamic_btn_id
     */
    public static final String DYNAMIC_BTN_ID = "dynamic_btn_id";

    /**
     * widget
     */
    public static final String WIDGET = "widget";

    /**
     * format_two
     */
    public static final String FORMAT_TWO = "%s_%s";

    /**
     * display
     */
    public static final String DISPLAY = "display";

    /**
     * isDisplay
     */
    public static final String IS_DISPLAY = "isDisplay";

    /**
     * spCommonServiceFileName
     */
    public static final String SP_COMMON_SERVICE_FILE_NAME = "common_service_sp";

    /**
     * TYPE
     */
    public static final String TYPE = "type";

    /**
     * byType
     */
    public static final String BY_TYPE = "byType";

    /**
     * DATA
     */
    public static final String DATA = "data";

    /**
     * message
     */
    public static final String MESSAGE = "message";

    /**
     * action
     */
    public static final String ACTION = "action";

    /**
     * 正常状态
     */
    public static final String LATEST = "latest";

    /**
     * 晚点
     */
    public static final String TRAIN_LATE = "trainLate";

    /**
     * 停运
     */
    public static final String TRAIN_OUTAGE = "trainOutage";

    /**
     * 是否要刷新离发车时间
     */
    public static final String KEY_IS_NEED_TO_REFRESH = "isNeedToRefresh";

    /**
     * 点击卡片跳转
     */
    public static final String JUMP_CARD = "card";

    /**
     * 点击按钮跳转
     */
    public static final String JUMP_BUTTON = "button";

    /**
     * businessId
     */
    public static final String BUSINESS_ID = "businessId";

    /**
     * viewId
     */
    public static final String PARAMS_VIEW_ID = "viewId";

    /**
     * trainNo
     */
    public static final String TRAIN_NO = "trainNo";

    /**
     * departTime
     */
    public static final String TRAIN_DEPART_TIME = "departTime";

    /**
     * screenInfo
     */
    public static final String SCREEN_TYPE = "screenInfo";

    /**
     * disappear
     */
    public static final String DISAPPEAR = "disappear";

    /**
     * 条件
     */
    public static final String JUDGE = "judge";

    /**
     * empty_string
     */
    public static final String EMPTY_STRING = "";

    /**
     * 空格
     */
    public static final String SPACE_STRING = " ";

    /**
     * departStation
     */
    public static final String TRAIN_DEPART_STATION = "departStation";

    /**
     * deeplink
     */
    public static final String TRAIN_DEEPLINK = "deeplink";

    /**
     * cardStamp
     */
    public static final String CARD_STAMP = "cardStamp";

    /**
     * dataFetch
     */
    public static final String DATA_FETCH = "dataFetch";

    /**
     * business
     */
    public static final String BUSINESS = "business";

    /**
     * train
     */
    public static final String TRAIN_BUSINESS = "train";

    /**
     * trainTravelId
     */
    public static final String TRAIN_TRAVEL_ID = "travelId";

    /**
     * showClockFloatWindow
     */
    public static final String SHOW_CLOCK_FLOAT_WINDOW = "showClockFloatWindow";

    /**
     * showClockFloatWindowTime
     */
    public static final String SHOW_CLOCK_FLOAT_WINDOW_TIME = "showClockFloatWindowTime";

    /**
     * time10MinFenceType
     */
    public static final String TIME_10MIN_FENCE_TYPE = "time10MinFenceType";

    /**
     * time30MinFenceType
     */
    public static final String TIME_30MIN_FENCE_TYPE = "time30MinFenceType";

    /**
     * time5MinFenceType
     */
    public static final String TIME_5MIN_FENCE_TYPE = "time5MinFenceType";

    /**
     * timeArrivalFenceType
     */
    public static final String TIME_ARRIVAL_FENCE_TYPE = "timeArrivalFenceType";

    /**
     * timDepartureFenceType
     */
    public static final String TIME_DEPARTURE_FENCE_TYPE = "timDepartureFenceType";

    /**
     * timeStartCheckFenceType
     */
    public static final String TIME_START_CHECK_FENCE_TYPE = "timeStartCheckFenceType";

    /**
     * timeStopCheckFenceType
     */
    public static final String TIME_STOP_CHECK_FENCE_TYPE = "timeStopCheckFenceType";

    /**
     * timeBeforeOneDayFenceType
     */
    public static final String TIME_BEFORE_ONE_DAY_FENCE_TYPE = "timeBeforeOneDayFenceType";

    /**
     * timeThatDayDayFenceType
     */
    public static final String TIME_THAT_DAY_FENCE_TYPE = "timeThatDayDayFenceType";

    /**
     * time15DayFenceType
     */
    public static final String TIME_15DAY_FENCE_TYPE = "time15DayFenceType";

    /**
     * timeWaitingDeptFenceType
     */
    public static final String TIME_WAITING_DEPT_FENCE_TYPE = "timeWaitingDeptFenceType";

    /**
     * time48HourFenceType
     */
    public static final String TIME_48HOUR_FENCE_TYPE = "time48HourFenceType";

    /**
     * time24HourFenceType
     */
    public static final String TIME_24HOUR_FENCE_TYPE = "time24HourFenceType";

    /**
     * time4HourDisappearFenceType
     */
    public static final String TIME_4HOUR_DISAPPEAR_FENCE_TYPE = "time4HourDisappearFenceType";

    /**
     * USER_DELETE
     */
    public static final String USER_DELETE = "user_delete";


    /**
     * IsAuth
     */
    public static final String IS_AUTH = "IsAuth";

    /**
     * trainNotificationSwitch
     */
    public static final String TRAIN_NOTIFICATION_SWITCH = "trainNotificationSwitch";

    /** train */
    public static final String BUSYNESS_TRAIN = "train";

    /**
     * guideBind
     */
    public static final String GUIDE_BIND_TYPE = "guideBind";

    /**
     * trainSDKNotification
     */
    public static final String TRAIN_SDK_NOTIFICATION = "trainSDKNotification";

    /**
     * uiModeNightChanged
     */
    public static final String UI_MODE_NIGHT_CHANGED = "uiModeNightChanged";

    /**
     * languageTag
     */
    public static final String LANGUAGE_TAG = "languageTag";

    /**
     * appwidget_cache_builder
     */
    public static final String APPWIDGET_CACHE_BUILDER = "appwidget_cache_builder";

    /**
     * appwidgetClickAction
     */
    public static final String APPWIDGET_CLICK_ACTION = "com.hihonor.assistant.appwidget.action.ITEM_CLICK";

    /**
     * appwidgetClickButton
     */
    public static final String APPWIDGET_CLICK_BUTTON = "com.hihonor.assistant.appwidget.action.ITEM_BUTTON";

    /**
     * notificationClickAction
     */
    public static final String NOTIFICATION_CLICK_ACTION = "com.hihonor.assistant.notification.action.ITEM_CLICK";

    /**
     * appWidgetService
     */
    public static final String APP_WIDGET_SERVICE = "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService";

    /**
     * businessIdSuffix
     */
    public static final String WIDGET_BUSINESS_ID_SUFFIX = "_widget";
    /**
     * corpId
     */
    public static final String CORP_ID = "YOUR_CORP_ID";

    /**
     * 测试环境 corpId
     */
    public static final String CORP_ID_TEST = "YOUR_TEST_CORP_ID";

    /**
     * secret
     */
    public static final String SECRET = "YOUR_SECRET";

    /**
     * 测试环境 secret
     */
    public static final String SECRET_TEST = "YOUR_TEST_SECRET";

    /**
     * 删除通知 广播action
     **/
    public static final String DELETE_ACTION = "com.hihonor.assistant.notification.action.DELETE_NOTIFICATION";

    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    /**
     * priority
     */
    public static final String PRIORITY = "priority";

    /**
     * 是否展示动态
     */
    public static final String IS_SHOW_DYNAMIC = "isShowDynamic";

    /**
     * dataSource
     */
    public static final String DATA_SOURCE = "dataSource";

    /**
     * train_data_source
     */
    public static final String TRAIN_DATA_SOURCE = "train_data_source";

    /**
     * 通知渠道id
     */
    public static final String CHANNELID_TRAIN = "1012";

    /**
     * 风格变更
     */
    public static final String IS_STYLE_CHANGE = "isStyleChange";

    /**
     * reportIdRequestDataErr
     */
    public static final String REPORT_ID_REQUEST_DATA_ERR = "881600010070";

    /**
     * train_jump_param
     */
    public static final String TRAIN_JUMP_PARAM = "train_jump_param";

    /**
     * key
     */
    public static final String FENCE_KEY = "key";

    /**
     * fenceType
     */
    public static final String FENCE_TYPE = "fenceType";

    /**
     * 是否来自SDK
     */
    public static final String IS_FORM_SDK = "isFromSdk";

    /**
     * cityName
     */
    public static final String CITY_NAME = "cityName";

    /**
     * poiName
     */
    public static final String POI_NAME = "poiName";

    /**
     * 第一次到站的时间
     */
    public static final String TICKET_FIRST_DISAPPEAR_TIME = "ticketFirstDisappearTime";

    /**
     * 字符串 null
     */
    public static final String NULL_STR = "null";

    /**
     * float_delay
     */
    public static final String FLOAT_DELAY = "float_delay";


    /**
     * 浮窗
     */
    public static final String FLOAT_WINDOW = "floatWindow";

    /**
     * float_duration
     */
    public static final String FLOAT_DURATION = "float_duration";

    /**
     * openId
     */
    public static final String OPEN_ID = "openId";

    /**
     * data_from_unbind_update
     */
    public static final String DATA_FROM_UNBIND_UPDATE = "data_from_unbind_update";

    /**
     * Three-part underscore join: String.format(FORMAT, "a", "b", "c") gives "a_b_c", while
     * FORMAT_TWO joins two parts.
     */
    public static final String FORMAT = "%s_%s_%s";

    /**
     * 国铁包名
     */
    public static final String GUO_TIE_PKG_NAME = "com.telsalia.ilife";

    /**
     * position
     */
    public static final String POSITION = "position";

    /**
     * allPosition
     */
    public static final String ALL_POSITION = "allPosition";

    /**
     * cardRegion
     */
    public static final String CARD_REGION = "cardRegion";

    /**
     * 卡片区域：全部
     */
    public static final String CARD_REGION_ALL = "all";

    /**
     * 卡片区域：负一屏
     */
    public static final String CARD_REGION_HI_BOARD = "hiBoard";

    /**
     * desktop
     */
    public static final String DESKTOP = "desktop";

    /**
     * notification
     */
    public static final String NOTIFICATION = "notification";

    /**
     * isOnGoing
     */
    public static final String IS_ONGOING = "isOnGoing";

    /**
     * isVibration
     */
    public static final String IS_VIBRATION = "isVibration";

    /**
     * isWakeScreen
     */
    public static final String IS_WAKE_SCREEN = "isWakeScreen";

    /**
     * showCardIdSet
     */
    public static final String SHOW_CARD_ID_SET = "showCardIdSet";

    /**
     * 推送动作：新增
     */
    public static final String PUSH_ACTION_ADD = "1";

    /**
     * 推送动作：删除
     */
    public static final String PUSH_ACTION_DELETE = "2";

    /**
     * 推送动作：修改
     */
    public static final String PUSH_ACTION_MODIFY = "3";

    /**
     * 推送状态：已出票
     */
    public static final String PUSH_STATUS_ISSUED = "b";

    /**
     * 推送状态：已退票
     */
    public static final String PUSH_STATUS_REFUNDED = "c";

    /**
     * 推送状态：已改签
     */
    public static final String PUSH_STATUS_REBOOKED = "d";

    /**
     * 数据来源
     */
    public interface DataSource {
        /**
         * sms
         */
        String SMS = "sms";

        /**
         * crPush
         */
        String CR_PUSH = "crPush";

        /**
         * userAdd
         */
        String USER_ADD = "userAdd";
    }

    /**
     * trainErrorStatus
     */
    public interface TrainErrorStatus {
        /**
         * outage
         */
        String OUTAGE = "outage";
        /**
         * late
         */
        String LATE = "late";
        /**
         * refund
         */
        String REFUND = "refund";
        /**
         * rebook
         */
        String REBOOK = "rebook";
    }

    /**
     * builderType
     */
    public interface BuilderType {
        /**
         * destTimeMiss
         */
        String DEST_TIME_MISS = "destTimeMiss";

        /**
         * destMiss
         */
        String DEST_MISS = "destMiss";

        /**
         * destStationMiss
         */
        String DEST_STATION_MISS = "destStationMiss";

        /**
         * intact
         */
        String INTACT = "intact";
    }

    /**
     * reportUserOperationType
     */
    public interface UserOperateType {
        /**
         * userRemoveCard
         */
        String USER_REMOVE_CARD = "userRemoveCard";

        /**
         * userEditDest
         */
        String USER_EDIT_DEST = "userEditDest";

        /**
         * feedback
         */
        String FEEDBACK = "feedback";
    }

    /**
     * reportUserOperationCont
     */
    public interface ReportContentValue {
        /**
         * YES
         */
        String YES = "1";

        /**
         * NO
         */
        String NO = "0";
    }

    /**
     * pushStatus
     */
    public interface TicketStatus {

        /**
         * ticketedCode
         */
        String TICKETED = "b";

        /**
         * refundCode
         */
        String REFUNDED = "c";

        /**
         * rebookCode
         */
        String REBOOKED = "d";
    }

    /**
     * TimeDes
     */
    public interface TimeDes {
        /**
         * ONE_SECOND_MILL
         */
        long ONE_MILL = 1000L;

        /**
         * 5_SECOND_MILL
         */
        long FIVE_MILL = 5000L;

        /**
         * FIVE_MINUTE_UNIT
         */
        long FIVE_MINUTE = 5 * 60 * 1000L;


        /**
         * ONE_MINUTE_UNIT
         */
        long ONE_MINUTE = 60 * 1000L;

        /**
         * ONE_HOUR_UNIT
         */
        long ONE_HOUR = 60 * 60 * 1000L;

        /**
         * TWELVE_HOURS
         */
        long TWELVE_HOURS = 12 * 60 * 60 * 1000L;

        /**
         * FOUR_HOURS
         **/
        long FOUR_HOURS = 4 * 60 * 60 * 1000L;

        /**
         * ONE_DAY_UNIT
         */
        long ONE_DAY = 24 * 60 * 60 * 1000L;

        /**
         * TWO_DAY_UNIT
         */
        long TWO_DAY = 48 * 60 * 60 * 1000L;

        /**
         * FIFTY_TWO_HOURS
         */
        long FIFTY_TWO_HOURS = 52 * 60 * 60 * 1000L;

        /**
         * FIFTEEN_DAY
         */
        long FIFTEEN_DAY = 15 * 24 * 60 * 60 * 1000L;

        /**
         * 关联卡片可用时间
         */
        long TRAIN_CARD_TIME_28H = 28 * 60 * 60 * 1000L;
    }

    /**
     * queryType
     */
    public interface QueryType {
        /**
         * realtime
         */
        int REALTIME = 1;

        /**
         * 常规
         */
        int NORMAL = 2;

        /**
         * 本地
         */
        int LOCAL = 3;
    }

    /**
     * 停运
     */
    public static final int TRAIN_DATA_IS_OUTAGE = 1;

    /**
     * 99 表示无效
     */
    public static final String ERROR_CARRIAGE_NUMBER = "99";

    /***
     * deptRemindResultCode
     */
    public static final String DEPT_REMIND_RESULT_CODE = "deptRemindResultCode";

    /**
     * 乘车建议
     */
    public static final String DEPT_REMIND_RESULT_MSG = "deptRemindResultMsg";

    /**
     * deptRemindCode
     */
    public interface DeptRemindCode {
        /**
         * 可以考虑乘坐接下来的高铁出行
         */
        int SUGGEST_GO_LOW = 100;

        /**
         * 无高铁接续，请耐心等待列车到站
         */
        int SUGGEST_GO_HIGH = 101;

        /**
         * 距离发车时间超过15分钟，不用着急进站啦
         */
        int SUGGEST_NO_REST = 103;

        /**
         * 距离发车时间在15分钟之内，打算15分钟前进站，早做准备
         */
        int SET_OFF = 102;

        /**
         * 车已到站，愉快的旅程开始啦
         */
        int ARRIVED = 200;

        /**
         * 行程已完结，祝您一路平安
         */
        int END_PROCESS = 201;

        /**
         * 剩余时间状态为未定义
         */
        int UN_REGISTER = 0;

    }

    /** 毫秒 */
    public static final long MILL = 1000L;

    /** 一分钟的毫秒 */
    public static final long ONE_MINUTE = 1 * 60 * MILL;

    /** 一小时的毫秒 */
    public static final long ONE_HOUR = 60 * 60 * MILL;

    /**
     * 一个月
     */
    public static final long LIMIT_TIME = 30 * 24 * 60 * 60 * MILL;
}
