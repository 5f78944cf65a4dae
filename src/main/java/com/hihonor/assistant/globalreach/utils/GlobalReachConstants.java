/*
 * Central constants for the global reach feature: preference file and key names, fence names,
 * broadcast actions, intent extra keys, layout identifiers, display and link codes, third-party
 * resource keys, time offsets and image ratio values. All fields of an interface are implicitly
 * public static final, so each value is a compile-time constant. The nested interfaces group
 * related values so callers write, for example, GlobalReachConstants.Display.BOOTH_LAUNCHER. Most
 * values are strings that get stored or matched against data from other components, so editing one
 * changes what is read, written or recognised, not just a label.
 */
package com.hihonor.assistant.globalreach.utils;

/**
 * GlobalReach的常量
 *
 */
public interface GlobalReachConstants {


    /**
     * 通用
     */
    String BUSINESS_TYPE_GLOBAL_REACH = "globalReach";

    /**
     * sp中使用的业务类型
     */
    String BUSINESS_TYPE_SP_GLOBAL_REACH = "globalReach_business";

    /**
     * service进程名
     */
    String SERVICE_PROCESS_NAME = "com.hihonor.assistant:service";

    /**
     * FileProvider的authority
     */
    String AUTHORITY = "com.hihonor.assistant.displaycard.fileProvider";

    /**
     * 触达交互的sp文件名
     */
    String SP_GLOBAL_REACH_INTERACTION_FILE_NAME = "global_reach_sp";
    /**
     * 防打扰判断使用的value
     */
    String DISAPPEAR_CAPSULE_LEVEL = "L31";
    /**
     * Shares the do-not-disturb doc comment with DISAPPEAR_CAPSULE_LEVEL; both are strings, so
     * checks against them must use equals rather than reference comparison.
     */
    String LOW_LEVEL = "L32";
    /**
     * 触达管理使用的fence名称
     */
    String GLOBAL_REACH_MANAGER_FENCE = "GLOBAL_REACH_MANAGER_FENCE";
    /**
     * 系统设置使用的fence名称
     */
    String SYSTEM_FENCE_MODE = "SysSettingFence";

    /**
     * 订阅相关brain business
     */
    // 场景订阅类型
    String BRAIN_BUSINESS_SCENE = "SceneAsm";
    // 场景方案订阅类型
    String BRAIN_BUSINESS_GLOBAL_REACH = "SceneSolutionAsm";

    // 快照快递查询
    String SNAP_SHOT_EXPRESS_QUERY = "snapshotExpressQuery";

    // 外卖信息和外卖信息提醒
    String TAKE_OUT_REMIND = "外卖提醒";
    /**
     * TAKE_OUT_REMIND above is Chinese display text, while this is a lowercase ASCII identifier;
     * matching either needs the exact characters and case.
     */
    String TAKE_OUT_INFO = "takeoutinfo";

    // 配送状态
    String DELIVERY_STATUS = "DeliveryStatus";

    // 数据来源
    String DATASOURCE_DEFAULT = "0";
    /**
     * Data sources are the strings "0" and "1", not ints, so a parsed integer must be turned back
     * into text before comparing.
     */
    String DATASOURCE_APP = "1";

    // 美团开启标识
    int MEI_TUAN_ENABLE = 1;

    // 取件码事件
    String PICK_UP_CODE_EVENT = "com.hihonor.brain.personalagent.PICKUP_CODE_EVENT";

    // 优先级
    String DEGREE_LEVEL = "degreeLevel";

    //外卖包名
    String MEI_TUAN_PACKAGE_NAME = "com.sankuai.meituan";
    /**
     * MEI_TUAN_PACKAGE_NAME and this value are separate Android package names, so a check meant to
     * cover both apps has to test each one.
     */
    String MEI_TUAN_TAKE_OUT_PACKAGE_NAME = "com.sankuai.meituan.takeoutnew";
    String WALMART_PACKAGE_NAME = "cn.walmart.app";
    // 霍拉拉的卸货状态
    String HUOLALA_UNLOAD_STATUS = "10_1";
    /**
     * 是否支持在透明模式下展示的key
     */
    String KEY_SUPPORT_SHOW_IN_TRANSPARENT_MODE = "supportShowInTransMode";

    /**
     * 透明模式相关
     */
    String SP_KEY_TRANSPARENT_MODE = "transparent_mode";
    String SYSTEM_CURRENT_TRANSPARENT_MODE = "system_current_transparent_mode";
    String URI_UI_TRANSPARENT_MODE = "content://settings/system/system_current_transparent_mode";
    /**
     * Only the closed state of the transparent mode setting has a named value here.
     */
    int TRANSPARENT_MODE_CLOSE = 2;

    /**
     * 美团主题色
     */
    String MEI_TUAN_THEME_COLOR = "#FF9700";

    /**
     * Upper bound of the progress scale, so a value of 50 is drawn as half full.
     */
    int PROGRESS_MAX = 100;

    /**
     * 点击区域扩展大小(dp)
     */
    int EXPAND_CLICK_AREA_DP = 10;

    /**
     * 地图导航
     */
    String GCJ02 = "GCJ02";
    String BAI_DU_DEEPLINK = "baidumap://map/direction?src=andr.hihonor.assistant";
    /**
     * Appended to BAI_DU_DEEPLINK after String.format fills destination first and display name
     * second; the base URL already has a query string, so this fragment starts with &, and
     * coord_type declares wgs84 coordinates.
     */
    String BAI_DU_DEEPLINK_APPENDSTR = "&destination=%s&dname=%s&coord_type=wgs84";
    String GAO_DE_DEEPLINK = "amapuri://route/plan/?sourceApplication=com.hihonor.assistant.function2crowd";
    /**
     * Three %s slots in order: latitude, longitude, then display name; dev=0 is fixed, and the
     * leading & continues the query already present in GAO_DE_DEEPLINK.
     */
    String GAO_DE_DEEPLINK_APPENDSTR = "&dlat=%s&dlon=%s&dev=0&dname=%s";
    String TENCENT_DEEPLINK = "qqmap://map/routeplan?type=drive";
    /**
     * The first %s fills the to parameter and the second fills tocoord; the fragment begins with &
     * because TENCENT_DEEPLINK already carries type=drive.
     */
    String TENCENT_DEEPLINK_APPENDSTR = "&to=%s&tocoord=%s&referer=YOUR_REFERER_KEY";
    /**
     * Android package name of the app that handles the qqmap scheme above.
     */
    String TENCENT_MAP_PACKAGE = "com.tencent.map";

    /**
     * 颜色类型
     */
    interface ColorType {
        /**
         * Kept as the string "10", so it matches text values and not an int 10.
         */
        String COLOR_TYPE_10 = "10";
    }

    /**
     * 颜色默认值
     */
    interface Color {
        /**
         * The text "true", not a boolean; Boolean.parseBoolean on it gives true, but comparisons
         * against raw strings need equals.
         */
        String COLOR_DEFAULT_KEY = "true";
        String COLOR_DEFAULT_TYPE = "0";
    }

    /**
     *  设置大小枚举类
     */
    interface CardSize {
        /**
         * Plain int codes, unlike most values here, so they work as switch case labels; each of
         * 22, 41 and 42 is distinct.
         */
        int CARD_SIZE_2X2 = 22;
        int CARD_SIZE_4X1 = 41;
        int CARD_SIZE_4X2 = 42;
    }

    /**
     * 配置展示渠道
     */
    interface Display {
        // 展示渠道，0：不显示，1：launcher，2：hiboard，3：均显示
        String DISPLAY_CHANNEL_GONE = "0";
        /**
         * Channels are strings "0" to "3"; numerically 3 equals 1 | 2, matching the show-on-both
         * meaning, but as strings they can only be compared whole unless parsed first.
         */
        String DISPLAY_CHANNEL_LAUNCHER = "1";
        String DISPLAY_CHANNEL_HI_BROAD = "2";
        String DISPLAY_CHANNEL_ALL = "3";
        /**
         * Built as ChildSwitchType.NOTIFICATION plus "_" plus BUSINESS_TYPE_GLOBAL_REACH, giving
         * "notification_globalReach"; keep the two in step if either changes.
         */
        String NOTIFICATION_SWITCH = "notification_globalReach";

        // 展示位置
        int BOOTH_LAUNCHER = 1;
        /**
         * The booth values are ints 1 and 2 while the channel values above are strings "1" and
         * "2", so the two sets can't be compared directly.
         */
        int BOOTH_HI_BOARD = 2;

        /**
         * 展示方式
         */
        String DISPLAY_NORMAL = "normal";
        /**
         * The 2x2 display mode is DISPLAY_NORMAL with a "_2x2" suffix.
         */
        String DISPLAY_NORMAL_2X2 = "normal_2x2";
        /**
         * 展示状态的key
         */
        String DISPLAY_STATUS = "displayStatus";
        /**
         * 动态卡片实例ID的key
         */
        String DYNAMIC_INSTANCEID = "dynamicInstanceId";
        // 展示成功
        String ON_DISPLAY_SUCCESS = "1";
        /**
         * Uses the same "_globalReach" suffix as the other switch keys in this interface.
         */
        String YOYO_GLOBALREACH_SWITCH = "yoyo_globalReach";

        //删除卡片
        String BRAIN_TRIGGER_REMOVE_CARD = "com.hihonor.assistant.GLOBAL_REACH_REMOVE_CARD";

        //场景区域点击
        String BRAIN_TRIGGER_SCENE_AREA_CLICK = "com.hihonor.brain.scene.OPERATION_CLICK_ACTION";
        /**
         * Broadcast action strings; a receiver's intent filter must use these exact texts to
         * match.
         */
        String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.GLOBAL_REACH_SWITCH";
        // aod动态显示开关
        String AOD_DYNAMIC_DISPLAY_SWITCH = "aod_dynamic_display_globalReach";
        // 卡片开关
        String LAUNCHER_CARD_SET = "launcher_card_set_globalReach";
        /**
         * Like LAUNCHER_CARD_SET, each card switch key is the matching ChildSwitchType value plus
         * "_globalReach", e.g. "hiboard_card_set" becomes "hiboard_card_set_globalReach";
         * WIDGET_GLOBAL_REACH_SWITCH does not follow that pattern.
         */
        String HIBOARD_CARD_SET = "hiboard_card_set_globalReach";
        String WIDGET_GLOBAL_REACH_SWITCH = "card_globalReach";
        String MULTI_DEVICE_CARD_SET = "multi_device_card_set_globalReach";
        /**
         * The key and its value are the same text.
         */
        String SCENE_CARD_OPERATE_EVENT_TYPE = "SCENE_CARD_OPERATE_EVENT_TYPE";

        /**
         * receiver自定义渠道id
         */
        String CHANNELID_GLOBALREACH = "1014";
        /**
         * receiver自定义卡片通知id
         */
        int SUMMARYID_GLOBALREACH = 2014;
        /**
         * 耳机提醒开关
         */
        String HEADSET_REMIND_GLOBAL_REACH_SWITCH = "headset_remind_globalReach";

        /**
         * 字体样式与大字体字号
         */
        char FONT_STYLE_LIGHT_BIGGER = '1';
        /**
         * These are char literals; '1' has code 49, so comparing one of them with the int 1 is
         * false.
         */
        char FONT_STYLE_LIGHT = '2';
        int BIG_FONT_SIZE = 28;
        /**
         * Two large font sizes are kept, 28 and 24, as plain ints with no unit given here.
         */
        int BIG_FONT_SIZE_24 = 24;

    }

    /**
     * 子开关类型
     */
    interface ChildSwitchType {
        /**
         * 通知开关
         */
        String NOTIFICATION = "notification";
        /**
         * 桌面卡片开关
         */
        String LAUNCHER_CARD = "launcher_card_set";
        /**
         * 负一屏卡片开关
         */
        String HIBOARD_CARD = "hiboard_card_set";

        /**
         * aod开关
         */
        String AOD = "aod_dynamic_display";

        /**
         * 多设备卡片开关
         */
        String MULTI_DEVICE_CARD = "multi_device_card_set";

    }

    /**
     * 上报失败原因
     */
    interface Report {
        /**
         * Failure reasons are short camel-case strings; Report.UNKNOWN is "unknown", unlike
         * InteractionReason.UNKNOWN.
         */
        String REPORT_FAIL_REASON_FIELDS_MISSING = "fieldsMissing";
        String REPORT_FAIL_REASON_FIELD_CHECK_FAIL = "fieldCheckFail";
        String REPORT_FAIL_REASON_PIC_DOWNLOAD_FAIL = "picDownloadFail";
        String UNKNOWN = "unknown";
    }

    /**
     * 布局名称
     */
    interface LayoutType {
        /**
         * 事件触达，带进度条
         */
        String LAYOUT_EVENT_PROGRESS = "event_progress";

        /**
         * 计划数据触达，倒计时
         */
        String LAYOUT_PLAN_TIMER = "plan_countdown";

        /**
         * 计划数据触达，票据
         */
        String LAYOUT_PLAN_TICKET = "plan_ticket";

        /**
         * 事件触达，票据
         */
        String LAYOUT_EVENT_TICKET = "event_ticket";

        /**
         * 事件触达，检票
         */
        String LAYOUT_EVENT_TICKET_CHECK = "event_ticket_check";

        /**
         * 事件触达
         */
        String LAYOUT_EVENT_NORMAL = "event_normal";

        /**
         * 事件触达
         */
        String LAYOUT_EVENT_NORMAL_2 = "event_normal_2";

        /**
         * 进度条加载中
         */
        String LAYOUT_EVENT_LOADING = "event_progress_loading";

        /**
         * 进度条，静态文字
         */
        String LAYOUT_EVENT_STATIC = "event_progress_static";

        /**
         * 天气预警
         */
        String LAYOUT_EVENT_WARNING = "event_weather_warning";

        /**
         * 导航
         */
        String LAYOUT_EVENT_NAVIGATION = "event_navigation";

        /**
         * 降价提醒
         */
        String LAYOUT_EVENT_PRICE_REDUCTION = "event_price_reduction";

        /**
         * 外卖取餐码
         */
        String LAYOUT_EVENT_PICK_UP = "event_pick_up";

        /**
         * 计划数据使用的布局
         */
        String LAYOUT_PLAN_NORMAL_2 = "plan_normal_2";
        /**
         * 计划数据使用的布局，AI智能
         */
        String LAYOUT_PLAN_AI_INTELLIGENCE = "plan_ai_intelligence";
    }

    /**
     * 删除通知的原因
     */
    interface InteractionReason {
        // 应用被停止
        String PACKAGE_STOPPED = "INTERACTION_REMOVE_REASON_PACKAGE_STOPPED";
        // 应用变更
        String PACKAGE_CHANGED = "INTERACTION_REMOVE_REASON_PACKAGE_CHANGED";
        // 展示冲突
        String DISPLAY_CONFLICT = "INTERACTION_REMOVE_REASON_DISPLAY_CONFLICT";
        // 应用被挂起
        String PACKAGE_SUSPENDED = "INTERACTION_REMOVE_REASON_PACKAGE_SUSPENDED";

        // 数据被清除
        String CLEAR_DATA = "INTERACTION_REMOVE_REASON_CLEAR_DATA";

        /**
         * Two UNKNOWN constants exist with different values, so references must be qualified with
         * InteractionReason or Report.
         */
        String UNKNOWN = "INTERACTION_REMOVE_REASON_UNKNOWN";
    }

    /**
     * 链接配置
     */
    interface Link {
        // 链接样式类型
        String LINK_STYLE_TYPE_1000 = "1000";
        /**
         * Style types are four-digit strings; 4000 and 5000 appear in none of the three
         * alternations below.
         */
        String LINK_STYLE_TYPE_1100 = "1100";
        String LINK_STYLE_TYPE_2000 = "2000";
        String LINK_STYLE_TYPE_3000 = "3000";
        String LINK_STYLE_TYPE_4000 = "4000";
        String LINK_STYLE_TYPE_5000 = "5000";
        String LINK_STYLE_TYPE_6000 = "6000";
        String LINK_STYLE_TYPE_7000 = "7000";
        String LINK_STYLE_TYPE_8000 = "8000";
        /**
         * String.join gives "6000|7000|8000"; with String.matches the whole input must equal one
         * alternative, so "7000" matches but "70000" does not, whereas Matcher.find would also
         * accept the longer text.
         */
        String REGEX_STYLE_TYPE_6_7_8 = String.join("|",
                LINK_STYLE_TYPE_6000, LINK_STYLE_TYPE_7000, LINK_STYLE_TYPE_8000);
        /**
         * Yields "1000|2000"; the right-icon pattern below yields "1100|3000", so the two never
         * overlap.
         */
        String REGEX_ICON_LEFT = String.join("|", LINK_STYLE_TYPE_1000, LINK_STYLE_TYPE_2000);
        String REGEX_ICON_RIGHT = String.join("|", LINK_STYLE_TYPE_1100, LINK_STYLE_TYPE_3000);

        /**
         * Link types are ints 1 to 5; LINK_APP_PKG breaks the LINK_TYPE_ prefix but belongs to the
         * same numbering.
         */
        int LINK_TYPE_WEB = 1;
        int LINK_TYPE_NATIVE = 2;
        int LINK_TYPE_QUICK_APP = 3;
        int LINK_TYPE_SDK = 4;
        int LINK_APP_PKG = 5;
    }

    /**
     * Keys and values for click broadcasts and their intent extras, including sources, jump types
     * and commercial actions.
     */
    interface ClickEvent {
        String CLICK_KEY_EVENT_TYPE = "eventType";
        String CLICK_KEY_FROM = "from";
        String CLICK_KEY_BUSINESS_TYPE = "businessType";
        String CLICK_KEY_PICK_UP_CODE = "pickUpCode";
        String CLICK_KEY_CONFIRM = "confirm";
        String CLICK_VALUE_GLOBAL_REACH = "GLOBAL_REACH";
        // click event action
        String CLICK_EVENT_PROVIDER = "com.hihonor.assistant.GLOBAL_REACH_CLICK_EVENT";
        // code
        int CLICK_EVENT_CODE_NORMAL = 255;

        /**
         * Each click event code is a distinct int, so a handler can branch on it with a switch.
         */
        int CLICK_EVENT_CODE_SCENE_2X2 = 34;

        int CLICK_EVENT_CODE_SCENE_4X2 = 66;

        // click source
        String CLICK_SOURCE_CARD_NORMAL_AREA = "normalAreaClick";
        String CLICK_SOURCE_NOTIFICATION_NORMAL_AREA = "notification_normal_area_click";
        String CLICK_SOURCE_PICK_UP_CARD_NORMAL_AREA = "pick_up_normal_area_click";
        String CLICK_SOURCE_PICK_UP_CARD_BUTTON_AREA = "pick_up_button_area_click";
        String CLICK_SOURCE_2X2_SCENE_AREA = "source_2x2_scene_area";
        String CLICK_SOURCE_4X2_SCENE_AREA = "source_4x2_scene_area";

        String CLICK_SOURCE_4X2_PLAN_NORMAL_BUTTON_1 = "source_4x2_plan_normal_button_1";

        String CLICK_SOURCE_4X2_PLAN_NORMAL_BUTTON_2 = "source_4x2_plan_normal_button_2";

        // intent params
        String INTENT_PARAMS_KEY_PACKAGE_NAME = "globalReachPackageName";
        String INTENT_PARAMS_KEY_ITEM_TYPE_ID = "itemTypeId";
        /**
         * Intent extra keys are case-sensitive: this key and the business name key use a lowercase
         * b while the business id and relative id keys use an uppercase B, so they must be copied
         * exactly.
         */
        String INTENT_PARAMS_KEY_BUSINESS_TYPE = "globalReachbusinessType";
        String INTENT_PARAMS_KEY_BUSINESS_ID = "globalReachBusinessId";
        String INTENT_PARAMS_KEY_RELATIVE_ID = "globalReachRelativeId";
        String INTENT_PARAMS_KEY_BUSINESS_NAME = "globalReachbusinessName";
        // click key
        String INTENT_PARAMS_KEY_CLICK_SOURCE = "clickSource";
        String INTENT_PARAMS_KEY_COMMERCIAL_TYPE = "commercialType";

        String INTENT_PARAMS_KEY_IS_STATIC_CARD = "isStaticCard";
        String INTENT_PARAMS_KEY_IS_MINI_PROGRAM = "isMiniProgram";

        String INTENT_PARAMS_KEY_LINK_INFO = "linkInfo";
        String INTENT_PARAMS_KEY_HA_OPERATE_CONTENT = "haOperateContent";
        String INTENT_PARAMS_KEY_JUMP_TYPE = "jumpType";
        String INTENT_PARAMS_KEY_ORDER_NO = "orderNo";
        /**
         * Jump types are strings "0" to "2", not ints.
         */
        String JUMP_TYPE_NORMAL = "0";
        String JUMP_TYPE_PHONE = "1";
        String JUMP_TYPE_NAVIGATION = "2";

        // PendingIntent是否存在的key
        String IS_PENDING_INTENT_EXIST = "isPendingIntentExist";

        // 商业化动作
        String SCENE_COMMERCIAL_ACTION_DOWNLOAD = "comm_download";
        /**
         * Commercial action values share the comm_ prefix.
         */
        String SCENE_COMMERCIAL_ACTION_APPLICATION = "comm_callapp";
    }

    /**
     * 时间相关
     */
    interface Time {
        /**
         * Offsets are milliseconds; the products use int arithmetic, and 3,600,000 fits in an int
         * before widening to long, while TIME_OFFSET has no unit and is just 60.
         */
        long SECOND_OFFSET = 1000;
        long MINUTE_OFFSET = 60 * 1000;
        long HOUR_OFFSET = 60 * 60 * 1000;
        long TIME_OFFSET = 60;
        /**
         * The %d slot needs an integral argument; e.g. 5,400,000 ms divided by MINUTE_OFFSET is
         * 90, giving "90分钟后", but passing a double throws IllegalFormatConversionException.
         */
        String MINUTE_STRING_FORMAT = "%d分钟后";
        String HOUR_STRING_FORMAT = "%d小时后";
    }

    /**
     * fence名称
     */
    interface FENCE {
        /**
         * Fence name string; it has to match the name the fence was registered under.
         */
        String BROADCAST_FENCE = "BroadcastReceivedFence";
    }

    /**
     * 按钮主题
     */
    interface ButtonTheme {
        String PRIMARY_BUTTON = "primary";
        String SECONDARY_BUTTON = "secondary";
    }

    interface ButtonPosition {
        String LEFT = "left";
        /**
         * The constant is spelled Right in mixed case while its value is the lowercase "right".
         */
        String Right = "right";
    }

    /**
     *  三方资源图标唯一标识
     */
    interface ThirdResource {
        /**
         * 滴滴
         */
        String THIRD_RESOURCE_KEY_DIDI_2 = "1020100047_com.sdu.didi.psnger";

        /**
         * 滴滴
         */
        String THIRD_RESOURCE_KEY_DIDI = "810000001_com.sdu.didi.psnger";

        /**
         * 滴滴企业版
         */
        String THIRD_RESOURCE_KEY_DIDI_ENTERPRISE = "1020100047_com.didi.es.psngr";

        /**
         * 高德地图
         */
        String THIRD_RESOURCE_KEY_AMAP = "810000003_com.autonavi.minimap";
        // 美团
        String THIRD_RESOURCE_KEY_MT_TAXI_DILIVER = "1020100047_com.sankuai.meituan";
        // 京东
        String THIRD_RESOURCE_KEY_JD_DILIVER = "1030400005_com.jingdong.app.mall";
        // 京东金融
        String THIRD_RESOURCE_KEY_JD_FINANCE_DILIVER = "1030400005_com.jd.jrapp";
        // 淘宝
        String THIRD_RESOURCE_KEY_TAOBAO_DILIVER = "1030400005_com.taobao.taobao";
        // 货拉拉
        public static final String THIRD_RESOURCE_KEY_HUOLALA = "1030400022_com.lalamove.huolala.client";
        /**
         * 小鹏-故障消息
         */
        public static final String THIRD_RESOURCE_KEY_XIAOPENG_1 = "800000001_com.xiaopeng.mycarinfo";

        /**
         * 小鹏-车况OTA
         */
        String THIRD_RESOURCE_KEY_XIAOPENG_2 = "800000002_com.xiaopeng.mycarinfo";

        /**
         * 小鹏-充电
         */
        String THIRD_RESOURCE_KEY_XIAOPENG_3 = "800000003_com.xiaopeng.mycarinfo";

        /**
         * 盒马
         */
        String THIRD_RESOURCE_KEY_HEMA = "820000005_com.wudaokou.hippo";

        /**
         * 盒马
         */
        String THIRD_RESOURCE_KEY_HEMA_2 = "820000002_com.wudaokou.hippo";

        /**
         * 沃尔玛
         */
        String THIRD_RESOURCE_KEY_WALMART = "820000002_cn.walmart.app";
    }

    /**
     *  图标类型
     */
    interface IconResource {
        // 叫车类
        String THIRD_RESOURCE_KEY_TRAVEL_TAXI_1 = "1020100047";
        /**
         * Each ThirdResource key is one of these codes, an underscore and a package name; for
         * example THIRD_RESOURCE_KEY_DIDI begins with this code followed by "_".
         * THIRD_RESOURCE_KEY_HUOLALA exists in both interfaces with different values, so qualify
         * it.
         */
        String THIRD_RESOURCE_KEY_TRAVEL_TAXI_2 = "810000001";
        // 路线规划
        String THIRD_RESOURCE_KEY_TRAVEL_NAVIGATION = "810000003";
        // 公交路线规划
        String THIRD_RESOURCE_KEY_TRAVEL_TRAFFIC = "810000002";
        // 公共单车
        String THIRD_RESOURCE_KEY_TRAVEL_BIKE = "1030400019";
        // 公交
        String THIRD_RESOURCE_KEY_TRAVEL_BUS = "810000004";
        // 停车
        String THIRD_RESOURCE_KEY_TRAVEL_PARKING_APP = "1030400008";
        // 酒店-小程序
        String THIRD_RESOURCE_KEY_TRAVEL_HOTEL_MINI_PROGRAM = "1030300005";
        // 酒店
        String THIRD_RESOURCE_KEY_TRAVEL_HOTEL_APP = "1030300004";
        // 故障消息
        String THIRD_RESOURCE_KEY_CAR_BREAK_DOWN = "800000001";
        // 车况OTA
        String THIRD_RESOURCE_KEY_CAR_OTA = "800000002";
        // 充电
        String THIRD_RESOURCE_KEY_CAR_CHARGE = "800000003";
        // 外卖
        String THIRD_RESOURCE_KEY_DELIVER_FOOD = "1030400005";
        // 物流
        String THIRD_RESOURCE_KEY_DELIVER_GOODS = "820000002";
        // 买药
        String THIRD_RESOURCE_KEY_DELIVER_MEDICINE = "820000003";
        // 次日达
        String THIRD_RESOURCE_KEY_DELIVER_NEXT_DAY = "820000004";
        // 外卖取餐码
        String THIRD_RESOURCE_KEY_DELIVER_PICK_UP = "820000005";
        // 外卖取餐码-微信小程序
        String THIRD_RESOURCE_KEY_DELIVER_PICK_UP_WECHAT = "1030400010";
        // 排队消息
        String THIRD_RESOURCE_KEY_QUEUE_FOOD = "830000001";
        // 排队消息-医院
        String THIRD_RESOURCE_KEY_QUEUE_HOSPITAL = "830000002";
        // 票务
        String THIRD_RESOURCE_KEY_TICKET_TICKET = "840000001";
        // 优惠券
        String THIRD_RESOURCE_KEY_TICKET_COUPON = "840000002";
        // 电影
        String THIRD_RESOURCE_KEY_TICKET_MOVIE = "840000003";
        // 抢购提醒
        String THIRD_RESOURCE_KEY_PANIC_BUYING = "1030300007";
        // 降价提醒
        String THIRD_RESOURCE_KEY_PRICE_REDUCTION = "1030400021";
        // 电影票购买提醒-小程序
        String THIRD_RESOURCE_KEY_MOVIE_TICKET_BUY_MINI = "1030400014";
        // 电影票检票-小程序
        String THIRD_RESOURCE_KEY_MOVIE_TICKET_CHECK_MINI = "1030400004";
        // 电影票购买提醒
        String THIRD_RESOURCE_KEY_MOVIE_TICKET_BUY = "1030400012";
        // 电影票检票
        String THIRD_RESOURCE_KEY_MOVIE_TICKET_CHECK = "1030400013";
        // 天气预警
        String THIRD_RESOURCE_KEY_WEATHER_WARNING = "1030400011";
        // 演出票购买提醒-小程序
        String THIRD_RESOURCE_KEY_SHOW_TICKET_BUY_MINI = "1030400015";
        // 演出票购买提醒
        String THIRD_RESOURCE_KEY_SHOW_TICKET_BUY = "1030400016";
        // 演出票检票
        String THIRD_RESOURCE_KEY_SHOW_TICKET_CHECK = "1030400017";
        // 演出票检票-小程序
        String THIRD_RESOURCE_KEY_SHOW_TICKET_CHECK_MINI = "1030400018";
        // 票务确认
        String THIRD_RESOURCE_KEY_TICKET_CONFIRMED = "1030400009";
        // 票务提醒
        String THIRD_RESOURCE_KEY_TICKET_ALERT = "1030300003";
        // 票务提醒-新
        String THIRD_RESOURCE_KEY_TICKET_ALERT_NEW = "1030300006";
        // 票务确认-新
        String THIRD_RESOURCE_KEY_TICKET_CONFIRMED_NEW = "1030400020";
        // AI智能
        String THIRD_RESOURCE_KEY_AI_INTELLIGENCE = "1030400028";
        // 霍拉拉
        String THIRD_RESOURCE_KEY_HUOLALA = "1030400022";
        // 取件码
        String THIRD_RESOURCE_KEY_PICK_UP = "1030400023";

    }

    /**
     * Each image ratio has an int code and a float value; the float is the width-to-height
     * quotient, and RATE_INVALID is -1.
     */
    interface BitmapConst {
        /**
         * 图片比例16:9
         */
        int RATE_16_9 = 361;
        /**
         * The float literals force float division; written as 16 / 9 in ints the result would be
         * 1, but here it is about 1.778.
         */
        float RATE_16_9_VALUE = 16.0f / 9.0f;
        /** 图片比例4:3 */
        int RATE_4_3 = 67;
        /**
         * Evaluates to about 1.333.
         */
        float RATE_4_3_VALUE = 4.0f / 3.0f;
        /** 图片比例1:1 */
        int RATE_1_1 = 1;
        float RATE_1_1_VALUE = 1.0f;
        /** 图片比例3:4 */
        int RATE_3_4 = 52;
        /**
         * Evaluates to 0.75, the only ratio here below 1.
         */
        float RATE_3_4_VALUE = 3.0f / 4.0f;
        /** 未识别的比例 */
        int RATE_INVALID = -1;
        /**
         * Extension without a leading dot, so appending it needs an explicit ".".
         */
        String SUFFIX_PNG = "png";

        /** 卡片中图片宽度(dp) */
        int  PICTURE_16_9_CARD_WIDTH_DP = 120;
        /**
         * Widths are in dp; at a display density of 3.0 the 16:9 card width of 120 dp becomes 360
         * px.
         */
        int  PICTURE_4_3_CARD_WIDTH_DP = 100;
        int PICTURE_1_1_CARD_WIDTH_DP = 60;

        /** 通知中图片宽度(dp) */
        int  PICTURE_16_9_NOTIFICATION_WIDTH_DP = 80;
        /**
         * Notification widths are smaller than the card widths for the same ratio, e.g. 60 dp
         * against 100 dp for 4:3.
         */
        int  PICTURE_4_3_NOTIFICATION_WIDTH_DP = 60;
        int PICTURE_1_1_NOTIFICATION_WIDTH_DP = 36;

        /** 图标延迟时长(ms) */
        long ICON_DELAY = 15000;
    }
}
