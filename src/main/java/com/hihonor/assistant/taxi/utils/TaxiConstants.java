/*
 * Holds the shared keys and codes of the taxi feature: integer order status codes, entry-point and
 * card-size values, host package names, provider codes, and the string keys of the feature's
 * switches. The status codes are grouped by hundreds: 1xx before and at pickup, 2xx while driving,
 * 3xx finished, 4xx cancelled, 5xx timeout or exception, and 6xx back-home or cancel-failed.
 * Several switch keys are built from the nested ChildSwitchType names plus a "_taxi" suffix, so
 * renaming a child name also changes the derived key. WIDGET_FLIGHT_SWITCH and
 * WIDGET_TAXI_REMINDER_SWITCH both resolve to "card_taxi", so they read and write the same switch.
 */
package com.hihonor.assistant.taxi.utils;

public interface TaxiConstants {
    /** 打车推荐打开状态 **/
    String DISPLAY_STATUS = "displayStatus";

    /** 动态卡实例ID **/
    String DYNAMIC_INSTANCEID = "dynamicInstanceId";

    /** 打车名片清除推荐打开状态 **/
    String TRIGGER_IGNORE_CARD = "com.hihonor.assistant.TAXI_IGNORE_CARD";

    /** 呼气卡片静态样式 */
    String DISPLAY_NORMAL = "normal";
    /** 呼气卡片2X2静态样式 */
    String DISPLAY_NORMAL_2X2 = "normal_2x2";

    /** 返回首页 状态值 **/
    int STATUS_BACK_HOME_PAGE = 600;

    /** 取消失败 状态值 **/
    int STATUS_CANCEL_FAILED = 601;

    /** 表示派单中 状态值 **/
    int STATUS_DISPATCHING = 100;

    /** 表示司机接单 状态值 **/
    int STATUS_DRIVER_TAKE = 101;

    /** 表示司机到达上车点 状态值 **/
    int STATUS_DRIVER_ARRIVE = 102;

    /** 表示改派 状态值 **/
    int STATUS_REDISPATCH = 103;

    /** 表示行程中 状态值 **/
    int STATUS_DRIVING = 200;

    /** 表示接近目的地 状态值 **/
    int STATUS_NEAR_DESTINATION = 201;

    /** 表示行程结束 状态值 **/
    int STATUS_FINISH = 300;

    /** 表示行程结束-收费 状态值 **/
    int STATUS_FINISH_UNPAID = 301;

    /** 表示行程结束-免费 状态值 **/
    int STATUS_FINISH_PAID = 302;

    /** 表示行程结束并评论完毕 状态值 **/
    int STATUS_ORDER_CLOSE = 303;

    /** 表示乘客取消免费订单 状态值 **/
    int STATUS_PASSENGER_CANCEL = 400;

    /** 表示司机接单以后(不包含到达上车点)客人取消订单(不包括改派) 状态值 **/
    int STATUS_PASSENGER_CANCEL_WITH_FEE = 401;

    /** 表示派单未产生强制取消，订单被关闭 状态值 **/
    int STATUS_ORDER_CANCEL = 402;

    /** 运营取消(包括强派失败)，订单被关闭 状态值 **/
    int STATUS_OPERATOR_CANCEL = 403;

    /** 表示司机接单之后客人未乘车，订单被关闭 状态值 **/
    int STATUS_DRIVER_CANCEL = 404;

    /** 表示派单超时，订单被关闭 状态值 **/
    int STATUS_TIMEOUT = 500;

    /** 表示订单异常。 状态值 */
    int STATUS_EXCEPTION = 501;

    /** 入口类型定义-订阅 */
    int BOOTH_LAUNCHER = 1;

    /** 入口类型定义-播报 */
    int BOOTH_HI_BOARD = 2;

    /** 入口类型定义-互联 */
    int BOOTH_SYNERGY = 4;

    /** 显示成功标识 */
    String ON_DISPLAY_SUCCESS = "1";

    /** 打车通道ID */
    String CHANNELID_TAXI = "1013";

    /** 打车动态卡 */
    int SUMMARYID_TAXI = 2013;

    /** 取消类状态值的范围 */
    int END_STATUS_CANCEL = 500;
    /**
     * Cancel-type statuses are bounded by START_STATUS_CANCEL (400) and END_STATUS_CANCEL (500).
     * The cancel codes defined above run from 400 to 404, and 500 itself is the dispatch-timeout
     * code, so how the two ends are compared is up to each check that uses them.
     */
    int START_STATUS_CANCEL = 400;

    /** 打车业务类型 */
    String BUSINESS_TYPE_TAXI = "taxi";
    String BRAIN_BUSINESS_TAXI = "TaxiAsm";

    /** 出行相关宿主包名 */
    String DIDI_PACKAGE = "com.sdu.didi.psnger";
    /**
     * Package names of host apps. The interaction message built in TaxiDataHelper observes the
     * card's own package name, not these constants.
     */
    String MEITUAN_PACKAGE = "com.sankuai.meituan";
    String HALUO_PACKAGE_NAME = "com.jingyao.easybike";
    String AMAP_PACKAGE_NAME = "com.autonavi.minimap";
    String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";

    /** 滴滴cpCode */
    String DIDI_CPCODE = "didi";
    /** 高德cpCode */
    String AMAP_CPCODE = "amap";
    /** 百度cpCode */
    String BAIDU_CPCODE = "baidu";

    /** 滴滴包名 */
    String DIDI_BUSINESS_PACKAGE = "com.didi.es.psngr";

    /**
     * Base names of the child switches. Each one is combined with the "_taxi" suffix below to form
     * the stored key; for example, LAUNCHER_CARD becomes "launcher_card_set_taxi".
     */
    interface ChildSwitchType {
        /** 打车动态卡开关 */
        String LAUNCHER_CARD = "launcher_card_set";

        /** 多设备协同动态卡 */
        String MULTI_DEVICE_CARD = "multi_device_card_set";

        /** 呼气卡片开关 */
        String HIBOARD_CARD = "hiboard_card_set";

        /** aod dynamic switch value **/
        String AOD = "aod_dynamic_display";

        /** 打车通知开关 **/
        String NOTIFICATION = "notification";
    }

    /** 代表出行意图开启的开关 **/
    String YOYO_TAXI_SWITCH = "yoyo_taxi";

    /** 代表端侧二级开关：动态卡开关，(包含订阅动态卡、呼气卡片、多设备协同动态卡 ) **/
    String WIDGET_FLIGHT_SWITCH = "card_taxi";

    /** 打车提醒动态卡开关 **/
    String WIDGET_TAXI_REMINDER_SWITCH = "card_taxi";

    /** 代表动态卡订阅开关 **/
    String LAUNCHER_CARD_SET = ChildSwitchType.LAUNCHER_CARD + "_taxi";

    /** 代表呼气卡片开关 **/
    String HIBOARD_CARD_SET = ChildSwitchType.HIBOARD_CARD + "_taxi";

    /** 代表多设备协同动态卡开关 **/
    String MULTI_DEVICE_CARD_SET = ChildSwitchType.MULTI_DEVICE_CARD + "_taxi";

    /** AOD特殊显示开关，与多设备协同、呼气卡片关联 **/
    String AOD_DYNAMIC_DISPLAY_SWITCH = ChildSwitchType.AOD + "_taxi";

    /** 打车推荐通知开关 **/
    String NOTIFICATION_SWITCH = ChildSwitchType.NOTIFICATION + "_taxi";

    /** 订阅卡数量 2X4,2X2，业务使用的是1、2 */
    int CARD_SIZE_2X4 = 1;
    /**
     * Card sizes use the business values 1 for 2x4 and 2 for 2x2, not the grid dimensions
     * themselves.
     */
    int CARD_SIZE_2X2 = 2;

    // 耳机提醒开关
    String HEADSET_REMIND_TAXI_SWITCH = "headset_remind_taxi";

    /**
     * Display text for the pickup prompt. It is kept in Chinese, like the colour words below.
     */
    String PICKUP_POINT_TEXT = "前往上车点";

    // 打车卡片去除case code
    String METHOD_TAXI_REMOVED_CARD = "TaxiRemovedCard";

    // 打车Url
    String URL_YOYO_BUSINESS = "content://com.hihonor.assistant.yoyoBusiness";

    /**
     * Car type keys, compared as these exact lowercase strings.
     */
    interface CarType {
        String TAXI = "taxi";
        String ECONOMY = "economy";
        String BUSINESS = "business";
        String CHAUFFEUR = "chauffeur";
        String GRAND = "grand";
    }

    /**
     * Single-character Chinese colour words. ORANGE1 to ORANGE3 are three distinct characters that
     * are all used for orange.
     */
    interface CarColor {
        String YELLOW = "黄";
        String RED = "红";
        String BROWN = "棕";
        String GREEN = "绿";
        String ORANGE1 = "橙";
        String ORANGE2 = "桔";
        String ORANGE3 = "橘";
        String BLACK = "黑";
        String BLUE = "蓝";
        String GRAY = "灰";
        String PURPLE = "紫";
        String WHITE = "白";
        String SILVERY = "银";
        String GOLDEN = "金";
        String PINK = "粉";
    }

    /**
     * Removal reasons caused by the user's own action, kept apart from the system-side reasons in
     * InteractionReason.
     */
    interface UserRemoveReason {
        String SLIDE_REMOVE = "slideRemove";
        String LONG_CLICK_REMOVE = "longClickRemove";
        String CARD_DELETE_BY_DISPLAY = "cardDeleteByDisplay";
    }

    /**
     * System-side removal reasons. Each value is a full INTERACTION_REMOVE_REASON_ string, so
     * comparisons must use the whole string.
     */
    interface InteractionReason {
        String UNKNOWN = "INTERACTION_REMOVE_REASON_UNKNOWN";
        String PACKAGE_STOPPED = "INTERACTION_REMOVE_REASON_PACKAGE_STOPPED";
        String PACKAGE_CHANGED = "INTERACTION_REMOVE_REASON_PACKAGE_CHANGED";
        String PACKAGE_SUSPENDED = "INTERACTION_REMOVE_REASON_PACKAGE_SUSPENDED";
        String CLEAR_DATA = "INTERACTION_REMOVE_REASON_CLEAR_DATA";
        String DISPLAY_CONFLICT = "INTERACTION_REMOVE_REASON_DISPLAY_CONFLICT";
    }
}
