/*
 * Collects the string and number keys the express feature shares: action names, card statuses,
 * broadcast action strings, brain message keys, deep links, preference and switch keys, report
 * event ids, and small interfaces of grouped values. Several of these are read in this package:
 * removeCard checks BUSINESS_TYPE_EXPRESS, DYNAMIC_INSTANCEID and the three EXPRESS_CARD_* delete
 * reasons, and notifyBrainCardDeleted sends TRIGGER_IGNORE_CARD with
 * TriggerName.EXPRESS_BUSINESS_ASSEMBLER. Values are compared as exact strings, so any change must
 * match on both the sending and the receiving side.
 */
package com.hihonor.assistant.express.utils;

/**
 * Express service Constants
 */
public class ExpressConstant {
    /**
     * 快递动作类型（动作：出现）
     */
    public static final String ACTION_DISPLAY = "display";

    /**
     * 快递动作类型（动作：消失）
     */
    public static final String ACTION_DISAPPEAR = "disappear";

    /**
     * 快递动作类型（动作：灯带展示）
     */
    public static final String ACTION_DISPLAY_CAPSULE = "displayCapsule";

    /**
     * 快递动作类型（动作：灯带消失）
     */
    public static final String ACTION_DISAPPEAR_CAPSULE = "disappearCapsule";

    /**
     * 快递状态已签收
     */
    public static final String EXPRESS_CARD_STATUS_SIGNED = "signed";

    /**
     * 快递状态已揽件
     */
    public static final String EXPRESS_CARD_STATUS_PICK_UP = "pickup";

    /**
     * 快递状态正在派件
     */
    public static final String EXPRESS_CARD_STATUS_IN_DELIVERING = "delivering";

    /**
     * 快递状态为已同步绑定
     */
    public static final String EXPRESS_CARD_STATUS_SYNC_BINDING = "1";

    /**
     * 快递状态为已同步未绑定
     */
    public static final String EXPRESS_CARD_STATUS_SYNC_UNBIND = "0";

    /**
     * 取快递卡片中跳转物流链接时的超时时间400ms
     */
    public static final int CLICK_THRESHOLD = 400;

    /**
     * An annotation type with no members and no retention or target given; the click area values
     * themselves are the strings in ClickArea below.
     */
    public @interface ClickAreaType {

    }

    /**
     * Event name of click authorization entrance
     */
    public static final String EVENT_ID_AUTHORIZATION_ENTRANCE_CLICK = "881600010064";

    /**
     * The constant name repeats its value, so changing the value without the name leaves them out
     * of step.
     */
    public static final String ID_881600010030 = "881600010030";

    /**
     * 快递亮屏显示包括：超时关闭或点击取件码关闭
     */
    public static final String TYPE_UPDATE_CAPSULE_STATUS = "updateCapsuleStatus";

    /**
     * 快递亮屏显示包括：超时关闭或点击取件码关闭
     */
    public static final String TYPE_UPDATE_POI_CAPSULE_STATUS = "updatePoiCapsuleStatus";

    /**
     * 快递通知超时
     */
    public static final String TYPE_NOTIFICATION_TIMEOUT = "expressNotificationTimeout";

    /**
     * 快递状态变化receiver
     */
    public static final String EXPRESS_STATUS_CHANGE = "com.hihonor.assistant.EXPRESS_STATUS_CHANGE";

    /**
     * 快递追踪开关状态变化receiver
     */
    public static final String EXPRESS_TRACK_SWITCH_STATE_CHANGE =
            "com.hihonor.assistant.EXPRESS_TRACK_SWITCH_STATE_CHANGE";

    /**
     * 快递页面绑定状态变化receiver
     */
    public static final String EXPRESS_PAGE_BIND_STATUS_CHANGE =
            "com.hihonor.assistant.CLICK_SYN_EXPRESS_PAGE_BIND";

    /**
     * Plain flag key strings for switch updates, not broadcast actions like the
     * com.hihonor.assistant.* values around them.
     */
    public static final String EXPRESS_AOD_SWITCH_UPDATE_FLAG = "express_aod_switch_update_flag";

    public static final String EXPRESS_NOTIFY_SWITCH_UPDATE_FLAG = "express_notify_switch_update_flag";

    /**
     * 快递切换receiver
     */
    public static final String EXPRESS_SERVICE_TRIGGER = "com.hihonor.assistant.EXPRESS_SWITCH";

    public static final String KEY_JUMP_EXPRESS_TRACE = "keyJumpExpressTrace";

    /**
     * 大脑触发删除卡片
     */
    public static final String TRIGGER_IGNORE_CARD = "com.hihonor.assistant.EXPRESS_REMINDER_IGNORE_CARD";

    /**
     * 发送大脑message监听key
     */
    public static final String QUERY_BRAIN_DATA_BY_ID = "queryBrainDataById";

    /**
     * 发送大脑message监听的key
     */
    public static final String SEND_BRAIN_HONOR_ID_PHONE = "com.hihonor.assistant.QUERY_HONOR_PHONE";
    /**
     * Page-bind variant of the query-phone action above; the two differ only in the PAGE_BIND part
     * of the action string.
     */
    public static final String SEND_BRAIN_HONOR_ID_PHONE_PAGE_BIND = "com.hihonor.assistant.QUERY_PAGE_BIND_HONOR_PHONE";

    /**
     * 业务卡绑定、解绑后通知大脑
     */
    public static final String CLICK_SYNC_EXPRESS_PHONE = "com.hihonor.assistant.CLICK_SYN_EXPRESS_PHONE";

    public static final String PER_EXPOSURE = "perExposure";

    public static final String UPDATED_REASON = "updatedReason";
    /**
     * IMMEDIATELY_REFRESH_KEY and IMMEDIATELY_REFRESH_VALUE form a key/value pair whose value is
     * the string "1", not a boolean.
     */
    public static final String IMMEDIATELY_REFRESH_KEY = "isImmediatelyRefresh";
    public static final String IMMEDIATELY_REFRESH_VALUE = "1";

    /**
     * 快照查询快递信息的key
     */
    public static final String SNAP_SHOT_EXPRESS_QUERY = "snapshotExpressQuery";
    public static final String EXPRESS_JUMP_SERVICE_CENTER = "express://com.hihonor.servicecenter/bind";
    /**
     * Both sync deep links end in "phoneNo=", so a phone number has to be appended to form the
     * full URI; the two bind links are complete as they stand.
     */
    public static final String EXPRESS_SYNC_STATUS_SERVICE_CENTER_DEEP_LINK =
        "express://com.hihonor.servicecenter/sync?phoneNo=";
    public static final String EXPRESS_JUMP_HI_BOARD = "express://com.hihonor.hiboard/bind";
    public static final String EXPRESS_SYNC_STATUS_HI_BOARD_DEEP_LINK =
        "express://com.hihonor.hiboard/sync?phoneNo=";
    /**
     * Fixed business id strings for the bind card and the page-bind card.
     */
    public static final String EXPRESS_BIND_CARD_BUSINESS_ID = "businessId-expressBusiness-bindPhone";
    public static final String PAGE_BIND_CARD_BUSINESS_ID = "businessId-expressBusiness-pageBindPhone";
    public static final String EXPRESS_PAGE_BIND_QUERY_PHONE = "queryPageBindPhone";
    public static final String EXPRESS_PAGE_BIND_RESULT_SUCCESS = "bindSuccessful";
    public static final String EXPRESS_PAGE_BIND_RESULT_FAIL = "bindFailed";
    public static final String EXPRESS_QUERY_PHONE = "queryPhone";
    /**
     * BUSINESS_TYPE_EXPRESS and BUSINESS hold the same value "express"; removeCard compares a
     * message's business field against BUSINESS_TYPE_EXPRESS.
     */
    public static final String BUSINESS_TYPE_EXPRESS = "express";
    public static final String BUSINESS = "express";
    public static final String EXPRESS_TYPE_BIND = "bind";
    public static final String EXPRESS_PAGE_BIND_CARD_TYPE = "guideBind";
    public static final String EXPRESS_PAGE_BIND_CARD_TYPE_OTHER = "guideBindOther";
    public static final String EXPRESS_PACKAGE_NAME_CAINIAO = "com.cainiao.wireless";
    /**
     * Zero as a string, distinct from the int codes elsewhere in this class.
     */
    public static final String EXPRESS_NUM_ZERO = "0";

    public static final String WIDGET_EXPRESS_SWITCH = "card_express";
    public static final String DISPLAY_STATUS = "displayStatus";
    public static final String SP_HI_BOARD_SUPPORT = "hiBoard_support_express";
    /**
     * Delete reasons read from a message's cardDeleteReason field: cardDeleteByDisplay and
     * cardOverTime make removeCard notify the brain and later report a deletion or a timeout,
     * while cardDisplayFailed only produces a warning log.
     */
    public static final String EXPRESS_CARD_DELETE_BY_DISPLAY = "cardDeleteByDisplay";
    public static final String EXPRESS_CARD_DISPLAY_FAILED = "cardDisplayFailed";
    public static final String EXPRESS_CARD_DELETE_OVER_TIME = "cardOverTime";
    public static final String EXPRESS_EXPOSURE_OPERATION = "com.hihonor.assistant.EXPRESS_EXPOSURE_OPERATION";
    public static final String EXPRESS_SP_FILE_NAME = "express_sp";
    /**
     * EXPRESS_HAS_BIND is a key string, and EXPRESS_HAS_BIND_STATUS is an int, 1, named to go with
     * it.
     */
    public static final String EXPRESS_HAS_BIND = "express_has_bind";
    public static final int EXPRESS_HAS_BIND_STATUS = 1;

    public static final String KEY_EXPRESS_DOUYIN_SWITCH = "keyExpressDouyinSwitch";
    public static final String KEY_EXPRESS_PINDUODUO_SWITCH = "keyExpressPinduoduoSwitch";
    /**
     * removeCard checks for this key in a brain entity's data, and only entities that have it get
     * their dynamic display stopped.
     */
    public static final String DYNAMIC_INSTANCEID = "dynamicInstanceId";

    public static final String GCJ02 = "GCJ02";
    public static final int SOURCE_SERVICE_MANAGE_PAGE = 2;
    /**
     * Format pattern with one %s slot: String.format(EVENT_DISAPPEAR_ALL, "pkg") gives
     * "pkg.EXPRESS_DISAPPEAR_ALL".
     */
    public static final String EVENT_DISAPPEAR_ALL = "%s.EXPRESS_DISAPPEAR_ALL";

    public static final String EXPRESS_NOTIFY_REQUEST_CODE = "expressRequestCode";

    public static final String KEY_EXPRESS_IS_SHOWING_ADD_CARD = "keyExpressIsShowingAddCard";

    public static final String NOTIFICATION_EXPRESS_SWITCH = "notification_express";

    public static final String LAUNCHER_CARD_SET = "launcher_card_set_express";

    public static final String AOD_CARD_SET = "aod_card_set_express";

    public static final String HIBOARD_CARD_SET = "hiboard_card_set_express";

    public static final String MULTI_DEVICE_CARD_SET = "multi_device_card_set_express";

    public static final String YOYO_EXPRESS_SWITCH = "yoyo_express";

    public static final String HEADSET_REMIND_EXPRESS_SWITCH = "headset_remind_express";

    /**
     * Lower and upper bounds of a request-code range, 10000 and 20000; this class does not fix
     * whether the upper bound is inclusive.
     */
    public static final int EXPRESS_NOTIFY_REQUEST_CODE_START = 10000;

    public static final int EXPRESS_NOTIFY_REQUEST_CODE_END = 20000;

    /**
     * Size codes, not dimensions: 2x2 maps to 2 and 2x4 maps to 1, so the values do not grow with
     * card size.
     */
    public static final int CARD_SIZE_2X2 = 2;

    public static final int CARD_SIZE_2X4 = 1;

    /**
     * 卡片消息来源：中转页
     */
    public static final int SOURCE_MIDDLE_PAGE = 1;

    public static final String KEY_EXPRESS_ITEM_SHOWED_RED_DOT = "key_express_item_showed_red_dot";

    /**
     * A plain true, named to go with the red-dot key above.
     */
    public static final boolean EXPRESS_ITEM_HAD_SHOW_RED_DOT = true;

    /**
     * 通知类型
     */
    public interface NotifyType {
        String ALL = "all";
        String APPWIDGET = "appwidget";
        String NOTIFICATION = "notification";
    }

    /**
     * 更新原因
     */
    public @interface UpdateReasonType {

    }

    /**
     * 更新原因
     */
    public interface UpdateReason {
        /**
         * String update reasons; the UpdateReasonType annotation above declares no members.
         */
        String TIMEOUT = "timeout";
        String FINISH = "finish";
    }

    public static final String EXPRESS_PAGE_BIND_DIALOG_CLOSE_TIME =
            "com.hihonor.assistant.PAGE_BIND_DIALOG_CLOSE_TIME";

    /**
     * 授权状态
     */
    public interface TrackingAuthorizationStatus {
        /**
         * 默认状态
         */
        int AUTHORIZE_DEFAULT = 0;

        /**
         * 没有授权
         */
        int UNAUTHORIZED = 1;

        /**
         * 部分开启
         */
        int PARTIAL_AUTHORIZATION = 2;

        /**
         * 部分授权
         */
        int PARTIAL_AUTHORIZED = 3;
    }

    /**
     * 已安装未安装标记
     */
    public interface InstallType {
        /**
         * Install flags as ints: 1 means installed and 0 means not installed.
         */
        int INSTALLED = 1;
        int NOT_INSTALLED = 0;
    }

    /**
     * 各国语言标记
     */
    public interface LanguageType {
        /**
         * 藏语
         */
        String EXPRESS_BO = "bo";
        /**
         * 英文
         */
        String EXPRESS_EN = "en";
        /**
         * 维吾尔语
         */
        String EXPRESS_UG = "ug";
    }

    /**
     * 接取广播，后触发服务的名字
     */
    public interface TriggerName {
        /**
         * The trigger name that notifyBrainCardDeleted sends along with TRIGGER_IGNORE_CARD.
         */
        String EXPRESS_BUSINESS_ASSEMBLER = "ExpressAsm";
    }

    /**
     * 快递卡片展示状态
     */
    public interface DisplayStatus {
        /**
         * Display states are the strings "0" and "1", not ints.
         */
        String START = "0";
        String SUCCESS = "1";
    }

    /**
     * hiview上报action id
     */
    public interface HiviewReportID {
        /**
         * Same four values as TrainingReportID: EVENT_RECEIVE equals ID_040040002, EVENT_DELETE
         * equals ID_040040003, EVENT_DISAPPEAR equals ID_040040004 and EVENT_VOICE_REMIND equals
         * ID_040040005.
         */
        String EVENT_RECEIVE = "040040002";
        String EVENT_DELETE = "040040003";
        String EVENT_DISAPPEAR = "040040004";
        String EVENT_VOICE_REMIND = "040040005";
    }

    /**
     * 训练数据上报
     */
    public interface TrainingReportID {
        String ID_040040002 = "040040002";
        String ID_040040003 = "040040003";
        String ID_040040004 = "040040004";
        String ID_040040005 = "040040005";
        String MODULE_NAME = "YOYOAssistant";
    }

    /**
     * 上报事件的操作区域
     */
    public interface ClickArea {
        /**
         * Lowercase area names for report events, compared as exact strings.
         */
        String GETCODE = "getcode";
        String SCAN = "scan";
        String LIST = "list";
    }
}
