/*
 * Holds constant strings and numbers for the express business: parcel status and card sync values,
 * switch and preference key names, broadcast actions, deep links and report IDs. Nested interfaces
 * group related values such as click areas, update reasons, languages, display and notify types.
 * Callers compare and pass these texts, so editing a value changes what every user of that field
 * sends or matches. Some values coincide: BUSINESS and BUSINESS_TYPE_EXPRESS are both express, and
 * the pickup and delivering status strings equal the texts RetailExpressFactory switches on.
 */
package com.hihonor.assistant.retail.business.express.model;

/**
 * 快递功能常量管理类
 */
public class ExpressConstant {
    /**
     * 包裹类型:待取件
     */
    public static final String EXPRESS_CARD_STATUS_PICK_UP = "pickup";
    /**
     * 包裹类型:在途
     */
    public static final String EXPRESS_CARD_STATUS_IN_DELIVERING = "delivering";
    /**
     * 卡片同步状态: 0 未同步
     */
    public static final String EXPRESS_CARD_STATUS_SYNC_UNBIND = "0";
    /**
     * 卡片同步状态: 1 已同步
     */
    public static final String EXPRESS_CARD_STATUS_SYNC_BINDING = "1";
    /**
     * 包裹更新原因键值
     */
    public static final String UPDATED_REASON = "updatedReason";
    /**
     * 快递业务类型
     */
    public static final String BUSINESS_TYPE_EXPRESS = "express";
    /**
     * 快递业务名称
     */
    public static final String BUSINESS = "express";
    /**
     * 变化类型 消失 :disappear
     */
    public static final String ACTION_DISAPPEAR = "disappear";
    /**
     * 变化类型 出现 :display
     */
    public static final String ACTION_DISPLAY = "display";
    /**
     * 显示状态键值
     */
    public static final String DISPLAY_STATUS = "displayStatus";
    /**
     * 全部消失事件格式
     */
    public static final String EVENT_DISAPPEAR_ALL = "%s.EXPRESS_DISAPPEAR_ALL";
    /**
     * 开关名称
     */
    public static final String WIDGET_EXPRESS_SWITCH = "card_express";
    /**
     * Key names for express switches and settings. They are plain strings, so each reader and
     * writer has to use exactly these texts to meet.
     */
    public static final String LAUNCHER_CARD_SET = "launcher_card_set_express";
    public static final String NOTIFICATION_EXPRESS_SWITCH = "notification_express";
    public static final String MULTI_DEVICE_CARD_SET = "multi_device_card_set_express";
    public static final String HIBOARD_CARD_SET = "hiboard_card_set_express";
    public static final String AOD_CARD_SET = "aod_card_set_express";
    public static final String YOYO_EXPRESS_SWITCH = "yoyo_express";
    public static final int CLICK_THRESHOLD = 400;
    /**
     * 查询手机号方式sp键值
     */
    public static final String EXPRESS_QUERY_PHONE = "queryPhone";
    public static final String SNAP_SHOT_EXPRESS_QUERY = "snapshotExpressQuery";
    /**
     * 卡片显示失败
     */
    public static final String EXPRESS_CARD_DISPLAY_FAILED = "cardDisplayFailed";
    public static final String EXPRESS_CARD_DELETE_BY_DISPLAY = "cardDeleteByDisplay";
    /**
     * 卡片超时
     */
    public static final String EXPRESS_CARD_DELETE_OVER_TIME = "cardOverTime";
    public static final String EXPRESS_PACKAGE_NAME_CAINIAO = "com.cainiao.wireless";
    public static final String EXPRESS_TYPE_BIND = "bind";
    public static final String EXPRESS_STATUS_CHANGE = "com.hihonor.assistant.EXPRESS_STATUS_CHANGE";
    public static final String EXPRESS_SERVICE_TRIGGER = "com.hihonor.assistant.EXPRESS_SWITCH";
    public static final String EXPRESS_AOD_SWITCH_UPDATE_FLAG = "express_aod_switch_update_flag";
    public static final String SP_HI_BOARD_SUPPORT = "hiBoard_support_express";
    public static final String EXPRESS_SP_FILE_NAME = "express_sp";
    public static final String HEADSET_REMIND_EXPRESS_SWITCH = "headset_remind_express";
    public static final String EXPRESS_NOTIFY_REQUEST_CODE = "expressRequestCode";
    /**
     * The two bounds lie 10000 apart, from 10000 to 20000; how the ends are applied is left to the
     * code that reads them.
     */
    public static final int EXPRESS_NOTIFY_REQUEST_CODE_START = 10000;
    public static final int EXPRESS_NOTIFY_REQUEST_CODE_END = 20000;
    public static final String EXPRESS_JUMP_SERVICE_CENTER = "express://com.hihonor.servicecenter/bind";
    public static final String EXPRESS_JUMP_HI_BOARD = "express://com.hihonor.hiboard/bind";
    /**
     * Both sync links end with an empty phoneNo query value, so a phone number has to be appended
     * straight after the equals sign to form a full link.
     */
    public static final String EXPRESS_SYNC_STATUS_HI_BOARD_DEEP_LINK = "express://com.hihonor.hiboard/sync?phoneNo=";
    public static final String EXPRESS_SYNC_STATUS_SERVICE_CENTER_DEEP_LINK = "express://com.hihonor.servicecenter/sync?phoneNo=";
    /**
     * Receivers must match this exact action text, which is spelled differently from the field
     * name.
     */
    public static final String CLICK_SYNC_EXPRESS_PHONE = "com.hihonor.assistant.CLICK_SYN_EXPRESS_PHONE";
    /**
     * 忽略卡片
     */
    public static final String TRIGGER_IGNORE_CARD = "com.hihonor.assistant.EXPRESS_REMINDER_IGNORE_CARD";
    /**
     * 坐标系类型
     */
    public static final String GCJ02 = "GCJ02";

    // 页面引导绑定卡片
    public static final String EXPRESS_PAGE_BIND_CARD_TYPE = "guideBind";
    // 页面引导绑定卡片-其他方式
    public static final String EXPRESS_PAGE_BIND_CARD_TYPE_OTHER = "guideBindOther";
    // BusinessId
    public static final String PAGE_BIND_CARD_BUSINESS_ID = "businessId-expressBusiness-pageBindPhone";
    // 页面绑定查询手机号的方式
    public static final String EXPRESS_PAGE_BIND_QUERY_PHONE = "queryPageBindPhone";
    // 页面绑定弹窗关闭时间 action
    public static final String EXPRESS_PAGE_BIND_DIALOG_CLOSE_TIME = "com.hihonor.assistant.PAGE_BIND_DIALOG_CLOSE_TIME";
    // 绑定状态变化的广播通知
    public static final String EXPRESS_PAGE_BIND_STATUS_CHANGE = "com.hihonor.assistant.CLICK_SYN_EXPRESS_PAGE_BIND";
    // 发起请求查询手机号的广播 request phone
    public static final String SEND_BRAIN_HONOR_ID_PHONE_PAGE_BIND = "com.hihonor.assistant.QUERY_PAGE_BIND_HONOR_PHONE";
    // 快递绑定卡片的 businessId
    public static final String EXPRESS_BIND_CARD_BUSINESS_ID = "businessId-expressBusiness-bindPhone";
    // 查询手机号的广播
    public static final String SEND_BRAIN_HONOR_ID_PHONE = "com.hihonor.assistant.QUERY_HONOR_PHONE";
    // 按 id 查询 brain 数据
    public static final String QUERY_BRAIN_DATA_BY_ID = "queryBrainDataById";
    // 卡片刷新
    public static final String IMMEDIATELY_REFRESH_KEY = "isImmediatelyRefresh";
    /**
     * The value paired with IMMEDIATELY_REFRESH_KEY is the string 1, not an int, so checks against
     * it have to be string comparisons.
     */
    public static final String IMMEDIATELY_REFRESH_VALUE = "1";

    /**
     * 点击区域类型
     */
    public @interface ClickAreaType {
    }

    /**
     * 点击区域类型
     */
    public interface ClickArea {
        /**
         * 扫码区域
         */
        String SCAN = "scan";
        /**
         * 取件码区域
         */
        String GETCODE = "getcode";
        /**
         * 包裹列表区域
         */
        String LIST = "list";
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
         * 完成
         */
        String FINISH = "finish";
        /**
         * 超时
         */
        String TIMEOUT = "timeout";
    }

    /**
     * 触发器名称
     */
    public interface TriggerName {
        /**
         * Interface fields are implicitly public static final, so this and the other nested values
         * are compile-time constants usable in switch labels.
         */
        String EXPRESS_BUSINESS_ASSEMBLER = "ExpressAsm";
    }

    /**
     * 多语言类型
     */
    public interface LanguageType {
        /**
         * 藏文
         */
        String EXPRESS_BO = "bo";
        /**
         * 英文
         */
        String EXPRESS_EN = "en";
        /**
         * 维吾尔文
         */
        String EXPRESS_UG = "ug";
    }

    /**
     * 显示状态
     */
    public interface DisplayStatus {
        /**
         * 成功
         */
        String SUCCESS = "1";
        /**
         * 开始
         */
        String START = "0";
    }

    /**
     * 通知类型
     */
    public interface NotifyType {
        /**
         * 只show notification
         */
        String NOTIFICATION = "notification";
        /**
         * Together with NOTIFICATION these form three notify type strings; any other text matches
         * none of them.
         */
        String APPWIDGET = "appwidget";
        String ALL = "all";
    }

    /**
     * 端侧安装类型
     */
    public interface InstallType {
        /**
         * 端侧未安装
         */
        int NOT_INSTALLED = 0;
        /**
         * 端侧已安装
         */
        int INSTALLED = 1;
    }

    /**
     * 打点上报 ID
     */
    public interface TrainingReportID {
        /**
         * The module name is reported alongside the numeric IDs below.
         */
        String MODULE_NAME = "YOYOAssistant";
        /**
         * These four IDs repeat the HiviewReportID values text for text: 040040002 is
         * EVENT_RECEIVE, 040040003 EVENT_DELETE, 040040004 EVENT_DISAPPEAR and 040040005
         * EVENT_VOICE_REMIND.
         */
        String ID_040040002 = "040040002";
        String ID_040040003 = "040040003";
        String ID_040040004 = "040040004";
        String ID_040040005 = "040040005";
    }

    /**
     * Hiview 上报事件 ID
     */
    public interface HiviewReportID {
        /**
         * Kept as strings, so the leading zero survives; parsing them to numbers would drop it and
         * no longer match.
         */
        String EVENT_RECEIVE = "040040002";
        String EVENT_DELETE = "040040003";
        String EVENT_DISAPPEAR = "040040004";
        String EVENT_VOICE_REMIND = "040040005";
    }
}
