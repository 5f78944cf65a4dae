/*
 * Shared constants for the scene module: nested interfaces group values by topic (report parameter
 * keys and event ids, booth, feedback, landing page, failure reason, service launch modes, client
 * id, action, source and birthday operation types), while top-level fields hold broadcast action
 * strings, preference and settings keys, and channel ids. Interface fields are implicitly public
 * static final, and primitive and String constants are inlined into the classes that use them, so
 * changing a value only takes effect in code recompiled against it. BUSINESS_TYPE_SCENE is the
 * prefix of SceneBitmapUtil's cached file names, so changing it makes files saved under the old
 * prefix no longer match. Report.NAME and Report.name hold the same key, and two Report event ids
 * are ints while the rest are strings.
 */
package com.hihonor.assistant.scene.utils;

/**
 * 场景下的常量类
 */
public class SceneConstants {
    /**
     * 主要用户card上报
     */
    public interface Report {
        /**
         * 事件id
         */
        public static final String EVENT = "event";
        /**
         * 业务类型
         */
        public static final String BUSINESS_TYPE = "businessType";
        /**
         * 事件参数
         */
        public static final String ARGUMENT = "argument";

        /**
         * 广告位ID
         */
        public static final String BOOTH_NAME = "boothName";

        /**
         * 操作类型
         */
        public static final String OPERATE_TYPE = "operateType";

        /**
         * 场景ID
         */
        public static final String SCENE_ID = "sceneId";

        /**
         * 场景名称
         */
        public static final String SCENE_NAME = "sceneName";

        /**
         * 卡片类型
         */
        public static final String CARD_TYPE = "cardType";

        /**
         * 点击区域
         */
        public static final String CLICK_AREA = "clickArea";

        /**
         * 点击来源
         */
        public static final String CLICK_SOURCE = "clickSource";

        /**
         * 落地页类型
         */
        public static final String LANDING_PAGE = "landingPage";

        /**
         * 失败原因
         */
        public static final String FAILURE_REASON = "failureReason";

        /**
         * 卡片来源
         */
        public static final String CARD_SERIES = "cardSeries";

        /**
         * 结果
         */
        public static final String CLICK_RESULT = "clickResult";

        /**
         * 卡片大小
         */
        public static final String CARD_SIZE = "cardSize";

        /**
         * 业务子类型
         */
        public static final String BUSINESS_SUB_TYPE = "businessSubType";

        /**
         * 客户端ID
         */
        public static final String CLIENT_ID = "clientId";

        /**
         * 操作类型
         */
        public static final String ACTION_TYPE = "actionType";

        /**
         * 是否为多意图卡片 -true为多意图卡片
         */
        public static final String IS_MULTI_INTENTION = "isMultiIntention";

        /**
         * multiCards下各个场景卡片的类型
         */
        public static final String MULTI_CARD_TYPE = "multiCardType";

        /**
         * 地址类型：城市or小区
         */
        public static final String LOCATION_TYPE = "locationType";

        /**
         * 是否农历场景
         */
        public static final String IS_LUNAR_CAL = "isLunarCal";

        /**
         * 小友版本号
         */
        public static final String YOYO_VERSION = "YOYOVersion";

        /**
         * 场景编号
         */
        public static final String SCENE_NO = "sceneNo";

        /**
         * 是否自己的生日
         */
        public static final String isOwner = "isOwner";

        /**
         * 称呼
         */
        public static final String appellation = "appellation";

        /**
         * 多合一类型
         */
        public static final String MULTI_TYPE = "multiType";

        /**
         * 服务ID
         */
        public static final String SERVICE_ID = "serviceId";

        /**
         * 服务名称
         */
        public static final String SERVICE_NAME = "serviceName";

        /**
         * 服务类型
         */
        public static final String SERVICE_TYPE = "serviceType";

        /**
         * 其他包名
         */
        public static final String DEST_PKG = "destPkg";

        /**
         * cp包名
         */
        public static final String CP_PACKAGE = "cpPackage";

        /**
         * 全局触达事件
         */
        public static final String REPORT_ID_991690038 = "991690038";

        /**
         * 全局触达事件
         */
        public static final String REPORT_ID_991692025 = "991692025";

        /**
         * 事件展示
         */
        public static final String REPORT_ID_881600010071 = "881600010071";

        /**
         * 事件点击
         */
        public static final String REPORT_ID_881600010072 = "881600010072";

        /**
         * 点击落地页
         */
        public static final String REPORT_ID_881600111 = "881600111";

        /**
         * 坐标点击
         */
        public static final String REPORT_ID_881600132 = "881600132";

        /**
         * 添加/删除 事件
         */
        public static final String REPORT_ID_881602010001 = "881602010001";

        /**
         * 桌面关联应用展示上报
         */
        public static final String REPORT_ID_881600010081 = "881600010081";

        /**
         * 全局触达可卸载删卡
         */
        public static final int REPORT_ID_991692014 = 991692014;

        /**
         * 全局触达删卡历史
         */
        public static final int REPORT_ID_991692032 = 991692032;

        /**
         * 名称
         */
        public static final String NAME = "name";

        /**
         * 关联id
         */
        public static final String RELATIVE_ID = "relativeId";

        /**
         * sst卡包的服务子名称
         */
        public static final String name = "name";

        /**
         * 操作类型
         */
        public static final String operationType = "operationType";

        /**
         * 卡片删除原因
         */
        public static final String REMOVE_REASON = "removeReason";

        /**
         * 资源ID
         */
        public static final String RESOURCE_TYPE = "resourceType";

        /**
         * 卡片名称
         */
        public static final String CARD_NAME = "cardName";

        /**
         *  来源包名
         */
        public static final String DISPLAY_PKG = "displayPkg";

        /**
         * widget删卡
         */
        public static final String WIDGET_PROVIDER = "widgetProvider";

        /**
         * widget删除
         */
        public static final String WIDGET_PKG = "widgetPkg";

        /**
         * UDID
         */
        public static final String UDID = "udid";

        /**
         * 模型
         */
        public static final String MODEL = "model";

        /**
         * parentId
         */
        public static final String PARENT_ID = "parentId";

        /**
         * rawId
         */
        public static final String rawId = "rawId";

    }

    /**
     * 资源位类型
     */
    public interface BoothType {
        /**
         * 云到端反馈方式
         */
        String YOYO_SUGGEST = "YOYO_SUGGEST";

        /**
         * 端侧小友卡片类型
         */
        String DESKTOP_YOYO_SUGGEST = "DESKTOP_YOYO_SUGGEST";

        /**
         * 资源位ID - 桌面小友卡片点击其他包名
         */
        String DESKTOP_YOYO_SUGGEST_AS = "DESKTOP_YOYO_SUGGEST_AS";


        /**
         * 端测主小友卡片
         */
        String PRIMARY_YOYO_SUGGEST = "PRIMARY_YOYO_SUGGEST";

        /**
         * 消息类卡片
         */
        String MESSAGE_NOTIFY = "MESSAGE_NOTIFY";
    }

    /**
     * 反馈类型
     */
    public interface FeedbackType {
        /**
         * 酒店取消预定
         */
        String HOTEL_ORDER_CANCEL = "9";
        /**
         * 酒店改签
         */
        String HOTEL_CHANGE_ITINERARY = "10";
        /**
         * 酒店重复订
         */
        String HOTEL_ORDER_REPEAT = "18";
    }

    /**
     * jsCard 支持的操作类型
     */
    public interface JsCardAction {
        /**
         * 初始化jscard
         */
        String INIT = "init";

        /**
         * jscard点击事件
         */
        String CLICK = "click";
    }

    /**
     * jsCard支持的包名
     */
    public interface PackageName {
        /**
         * jsCard支持的包名
         */
        String QUICK_ENGINE = "com.hihonor.quickengine";
    }

    /**
     * jscard支持的landingpage
     */
    public interface LandingPage {
        /**
         * 原生落地页
         */
        String NATIVE_LANDINGPAGE = "1";

        /**
         * 快应用落地页
         */
        String QUICK_LANDINGPAGE = "2";

        /**
         * sdk落地页
         */
        String SDK_LANDINGPAGE = "3";

        /**
         * h5落地页
         */
        String H5_LANDINGPAGE = "4";

        /**
         * 包名落地页
         */
        String PACKAGE_NAME_LANDINGPAGE = "5";
    }

    /**
     * 卡片激活失败原因
     */
    public interface FailureReason {
        /**
         * 加载资源文件错误
         */
        String REASON_LOAD_IMAGE_ERROR = "206";
    }

    /**
     * 通知提供方--SDK信息表类型
     */
    public interface StartService {
        /**
         * 前台Service启动方式
         */
        String LAUNCH_MODE_FOREGROUND_SERVICE = "3";

        /**
         * stopService启动方式
         */
        String LAUNCH_MODE_STOP_SERVICE = "4";

        /**
         * 云卡全局触达反向操作关联ID
         */
        String GLOBAL_REACH_RELATION_OPERATE = "883401010038";
    }

    /**
     * 渠道后点击上报常量key
     */
    public interface ClientIdType {
        /**
         * 端侧小友建议
         */
        String YOYO_SUGGEST = "YOYO_SUGGEST";
        /**
         * 端侧小友和应用商店双发
         */
        String YOYO_SUGGEST_AND_APP_SUGGEST = "YOYO_SUGGEST_AND_APP_SUGGEST";
        /**
         * 主yoyo建议
         */
        String APP_SUGGEST = "APP_SUGGEST";

        /**
         * 应用市场卡片
         */
        String APP_SUGGEST_M = "APP_SUGGEST_M";

        /**
         * 端侧小友和应用市场卡片双发
         */
        String YOYO_SUGGEST_AND_APP_SUGGEST_M = "YOYO_SUGGEST_AND_APP_SUGGEST_M";
    }

    /**
     * 点击上报的操作类型
     */
    public interface ActionType {
        /**
         * 添加应用推荐
         */
        String ADD_APP_REC = "addAppRec";

        /**
         * 添加应用推荐市场
         */
        String ADD_APP_REC_M = "addAppRecM";

        /**
         * 添加卡片集
         */
        String ADD_CARD_SET = "addCardSet";

        /**
         * 添加卡片集推荐应用
         */
        String ADD_CARD_SET_REC = "addCardSetAppRec";

        /**
         * 添加卡片集推荐市场应用
         */
        String ADD_CARD_SET_REC_M = "addCardSetAppRecM";
    }

    /**
     * source参数类型
     */
    public interface SourceType {
        /**
         * 推送触发
         */
        String PUSH_ADD = "21";

        /**
         * dialog触发
         */
        String DIALOG_ADD = "22";
    }

    /**
     * 生日卡操作类型
     */
    public interface BirthdayOperateType {
        /**
         * 保存
         */
        String SAVE = "SAVE";

        /**
         * 删除
         */
        String DEL = "DEL";

        /**
         * 反馈链接点击
         */
        String FEEDBACK_LINK_CLICK = "FEEDBACK_LINK_CLICK";


    }

    /**
     * miniWindow 场景证件卡片常量
     */

    public static final String AUTHORIZE = "authorize";

    /**
     * 业务场景暂定
     */
    public static final String BUSINESS_TYPE_SCENE = "scene";

    /**
     * 场景装配器标识
     */
    public static final String BRAIN_ASSEMBLER = "SceneAsm";

    /**
     * 门票，电影票的意图码
     */
    public static final int SERVICE_LEAVE = 1;

    /**
     * 机票，火车票的意图码
     */
    public static final int HIBOARD = 2;

    /**
     * yoyo角色
     */
    public static final int LAUNCHER = 1;

    /**
     * yoyo透明模式状态关闭
     */
    public static final int TRANSPARENT_MODE_CLOSE = 2;

    /**
     * 发送广播时事件类型
     */
    public static final String IN_APP_WINDOW_EVENT_TYPE = "com.hihonor.brain.scene.IN_APP_WINDOW_EVENT_TYPE";

    /**
     * 刷新场景卡片的广播
     */
    public static final String SCENE_OPERATION_REQUEST = "com.hihonor.brain.scene.SCENE_OPERATION";

    /**
     * 支持透明模式展示的key
     */

    public static final String KEY_SUPPORT_SHOW_IN_TRANSPARENT_MODE = "supportShowInTransMode";

    /**
     * SystemUI透明模式状态sp文件
     */
    public static final String SP_KEY_TRANSPARENT_MODE = "transparent_mode";

    /**
     * SystemUI透明模式状态sp文件
     */
    public static final String SYSTEM_CURRENT_TRANSPARENT_MODE = "system_current_transparent_mode";

    /**
     * SystemUI透明模式状态sp文件
     */
    public static final String URI_UI_TRANSPARENT_MODE = "content://settings/system/system_current_transparent_mode";
    /**
     * 舞台标示
     */
    public static final String YOYO_SCENE = "yoyo_scene";

    /**
     * 舞台数据源标示
     */
    public static final String YOYO_SCENE_INFO = "yoyo_scene_info";

    /**
     * 频控舞台标识
     */
    public static final String WIDGET_SCENE = "card_scene";

    /**
     * 频控动态交互管理注册包名
     */
    public static final String DYNAMICINTERACTION_MANAGER_FENCE = "DYNAMICINTERACTION_MANAGER_FENCE";

    /**
     * 动态交互管理sp文件名
     */
    public static final String SP_DYNAMIC_INTERACTION_FILE_NAME = "dynamicmgr_sp";

    /**
     * 全局触达反馈通知操作Intent
     */
    public static final String NOTIFY_OPERATION_REQUEST = "com.hihonor.assistant.scene.NOTIFY_SCENE_OPERATION";

    /**
     * 端侧提醒卡增加业务入口点击上报
     */
    public static final String CLICK_SOURCE_BUTTON1 = "button1";

    /**
     * 端侧提醒卡点击（除去点击业务入口）默认值的来源上报
     */
    public static final String CLICK_SOURCE_DEFAULT = "default";

    /**
     * collect_center
     */
    public static final String COLLECT_PICKUP_AUTO_RECOGNIZE = "collect_center_pickup_recognize";

    /**
     * 更新智慧识屏设置打开时间戳
     */
    public static final String UPDATE_PICKUP_RECOGNIZE_SWITCH_TIME = "update_pickup_recognize_switch_time";

    /**
     * pickUPCode的意图码
     */
    public static final String PICK_UP = "PICK_UP";

    /**
     * 音频权限无需授权
     */
    public static final String PICK_UP_CODE_AUTHORIZE = "yoyo_pick_up_code_authorize";

    /**
     * 播放超级POI的type
     */
    public static final String SUPER_POI_TYPE = "super_poi";

    /**
     * 机票
     */
    public static final int CARLIFE = 8;

    /**
     * 11,12,18为实时公交,预约公交,长途汽车
     */
    public static final int SMART_LEAVE = 3;

    /**
     * 根据订单状态终止的意图关键字
     */
    public static final String INTENT_CODE = "intentCode";

    /**
     * 界面按钮操作后通知的对话框操作
     */
    public static final String SCENE_DIALOG_OPERATION = "com.hihonor.brain.scene.SCENE_DIALOG_OPERATION";

    /**
     * 有通知的场景
     */
    public static final String SCENE_DIALOG_NOTIFY = "dialog";


    /**
     * 禁用ninja卡片删除菜单
     */
    public static final String DISABLE_NOTIFY_DELETE = "hn_disable_ntf_delete_menu";

    /**
     * 7改签起飞, 8改签登机
     */
    public static final String INTENT_CODE1 = "intentCode1";

    /**
     * 12, 13改签起飞, 14改签登机
     */
    public static final String INTENT_CODE2 = "intentCode2";

    /**
     * 5地址查看
     */
    public static final String INTENT_CODE3 = "intentCode3";

    /**
     * 停车记录卡片删卡
     */
    public static final String SCENE_ID_AD_CARD_STACK = "66";

    /**
     * 频控舞台presenter厂商
     */
    public static final String SYSTEM_FENCE_MODE = "SysSettingFence";

    /**
     * 发送通知时用到的group标识，brainFramework标识，勿改
     */
    public static final String NOTIFICATION_GROUP = "com.hihonor.assistant.NOTIFICATION";

    /**
     * 设置-通知-智慧场景开关,是责任链上第一道判断,如果关闭了，主卡片、中心卡片、自动播报、卡片删除、主题色、ninja入口都不执行
     */
    public static final String NOTIFICATION_SCENE_SWITCH = "notification_scene";

    /**
     * 通过广播方式通知tranModule修改允许和禁用的外显渠道id
     */
    public static final String SCENE_SERVICE_TRIGGER = "com.hihonor.assistant.SCENE_LIFE_SWITCH";

    /**
     * 打车生命周期
     */
    public static final String THIRD_PARTY = "THIRD_PARTY";

    /**
     * 卡片推荐和事件触发的关系id标识
     */
    public static final String SCENE_CARD_OPERATE_EVENT_TYPE = "SCENE_CARD_OPERATE_EVENT_TYPE";

    /**
     * 广播接收器获取缓存信息标识
     */
    public static final String MEDIA_FILTER_REASON = "com.hihonor.brain.scene.FILTER_REASON";

    /**
     * 频控表中的位置抑制广播消息
     */
    public static final String SCENE_DISAPPEAR_ACTION_BY_TARGET = "disappearTargetByNo";


    /**
     * 频控表中js卡片抑制标识
     */
    public static final String JS_CARD_DELETE_BY_DISPLAY = "jsCardDeleteByDisplay";

    /**
     * Channel ids are digit strings compared as text, so they need String comparisons rather than
     * numeric ones.
     */
    public static final String CHANNELID_SCENE_LOW = "2013";
    public static final String CHANNELID_SCENE_HIGH = "2011";
    public static final String CHANNELID_SCENE_ENVELOPE = "1011";
    /**
     * Holds the same digits as CHANNELID_SCENE_HIGH but as an int, so the two cannot be compared
     * directly with equals.
     */
    public static final int SUMMARYID_SCENE_ENVELOPE = 2011;
    /**
     * Includes the leading dot, so it can be appended to a base name or checked with endsWith
     * without adding a separator.
     */
    public static final String IMAGE_GIF_FILE_EXTENSION = ".gif";
}
