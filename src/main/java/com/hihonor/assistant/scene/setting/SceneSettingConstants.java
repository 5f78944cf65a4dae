package com.hihonor.assistant.scene.setting;

/**
 * Setting Constants
 */
public interface SceneSettingConstants {
    /**
     * 关闭子业务
     */
    int SUB_BIZ_STATUS_CLOSE = 0;

    /**
     * 打开子业务
     */
    int SUB_BIZ_STATUS_OPEN = 1;

    /**
     * 子业务开关
     */
    String CARD_SET_PREFIX = "card_";

    /**
     * rn跳转uri
     */
    String CHANNEL_CARD_SET = "card_set";

    /**
     * 设置页开关
     */
    String BUSINESS_PREFIX = "yoyo_";

    /**
     * 常用app默认打开的app
     */
    String SUPPORT_APP = "support_app";

    /**
     * launcher跳转uri
     */
    String PREFIX_LAUNCHER = "launcher_card_set_";

    /**
     * hiboard跳转uri
     */
    String PREFIX_HIBOARD = "hiboard_card_set_";

    /**
     * DMA上报开关project id
     */
    String REPORT_SWITCH_ENTRANCE = "881601100";

    /**
     * 地图appKey
     */
    interface AuthMapInfo {
        /**
         * 存储到SwitchDataManage的key
         */
        String AUTH_KEY = "authMapKey";

        /**
         * 高德地图包名
         */
        String A_MAP_PACKAGE = "com.autonavi.minimap";

        /**
         * 高德地图名称
         */
        String A_MAP_NAME = "高德地图";

        /**
         * 用户选择地图的key
         */
        String AUTH_MAP = "authMap";

        /**
         * 非全球化地图的key
         */
        String AMAP_KEY = "amap";

        /**
         * 全球化地图的key
         */
        String AMAP_KEY_GLOBAL = "authAmap";
    }

    /**
     * Setting业务开关名
     */
    String BRAIN_KEY_SWITCH_NAME = "switchName";

    /**
     * Setting业务开关状态
     */
    String BRAIN_KEY_IS_OPEN = "isOpen";

    /**
     * 别名业务key
     */
    String BRAIN_KEY_ALIAS_BUSINESS = "aliasBusiness";

    /**
     * 应用扫描
     */
    String BRAIN_KEY_APP_RECOMMEND = "appRecommend";

    /**
     * Scene Asm ID
     */
    String BRAIN_SCENE_ASM = "SceneAsm";

    /**
     * Scene Asm Trigger
     */
    String BRAIN_SCENE_SWITCH_TRIGGER = "com.hihonor.brain.scene.SETTING_SWITCH";

    /**
     * Violation Assembly Trigger ID
     */
    String BRAIN_VIOLATION_ASM = "ViolationAsm";

    /**
     * Violation Assembly Switch Trigger
     */
    String BRAIN_VIOLATION_SWITCH_TRIGGER = "com.hihonor.assistant.VIOLATION_REMIND_BUSINESS_SWITCH";

    /**
     * takeout Assembly Trigger ID
     */
    String BRAIN_TAKEOUT_ASM = "TakeoutAsm";

    /**
     * takeout Assembly Switch Trigger
     */
    String BRAIN_TAKEOUT_SWITCH_TRIGGER = "com.hihonor.assistant.TAKEOUT_SWITCH";

    /**
     * 提取码
     */
    String PICK_UP_CODE_ASM = "PersonalAgentBusinessAsm";

    /**
     * 提取码开关TRIGGER
     */
    String PICK_UP_CODE_TRIGGER = "com.hihonor.brain.personalagent.PICKUP_CODE_EVENT";

    /**
     * 埋点上报常量
     */
    interface ReportInfo {
        /**
         * 入口
         */
        String ENTER_TYPE = "enterType";

        /**
         * 已授权列表
         */
        String AUTH_LIST = "authList";

        /**
         * 未授权列表
         */
        String UNAUTH_LIST = "unauthList";

        /**
         * 用户类型
         */
        String USER_TYPE = "userType";

        /**
         * 点击区域信息
         */
        String CLICK_AREA = "clickArea";

        /**
         * 设置开始弹框打开
         */
        int SETTING_OPEN_DIALOG = 1;

        /**
         * 其他入口打开弹框
         */
        int OTHER_OPEN_DIALOG = 2;

        /**
         * 点击确定
         */
        int CLICK_CONFIRM = 1;

        /**
         * 点击取消
         */
        int CLICK_CANCEL = 2;

        /**
         * 弹框上报事件
         */
        String REPORT_ID_AUTH_DIALOG = "881600010048";

        /**
         * 按钮上报事件
         */
        String REPORT_ID_AUTH_BUTTON = "881600010049";
    }

    /**
     * 运动健康常量
     */
    interface SportHealth {
        /**
         * 运动健康名
         */
        String BUSINESS_NAME = "sportsHealth";

        /**
         * 运动健康主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_sportsHealth";

        /**
         * 运动健康开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_sportsHealth";

        /**
         * 运动健康优先级
         */
        int POSITION_LEVEL = 400;
    }

    /**
     * 电影抢票模式常量
     */
    interface MovieTicketRush {
        /**
         * 电影抢票模式名
         */
        String BUSINESS_NAME = "movieTicketRush";

        /**
         * 电影抢票模式开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_movieTicketRush";

        /**
         * 电影抢票模式主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_movieTicketRush";

        /**
         * 电影抢票优先级
         */
        int POSITION_LEVEL = 400;
    }

    /**
     * 公交出行模式常量
     */
    interface BusTravel {
        /**
         * 公交出行模式名
         */
        String BUSINESS_NAME = "bus";

        /**
         * 公交出行模式开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_bus";

        /**
         * 公交出行模式主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_bus";

        /**
         * 公交出行优先级
         */
        int POSITION_LEVEL = 400;
    }

    /**
     * 隐私助手常量
     */
    interface PrivacyAssistant {
        /**
         * 隐私助手名
         */
        String BUSINESS_NAME = "privacyAssistant";

        /**
         * 隐私助手开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_privacyAssistant";

        /**
         * 隐私助手主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_privacyAssistant";

        /**
         * 隐私助手优先级
         */
        int POSITION_LEVEL = 600;
    }

    /**
     * 出国助手常量
     */
    interface AbroadAssistant {
        /**
         * 出国助手名
         */
        String BUSINESS_NAME = "abroadAssistant";

        /**
         * 出国助手开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_abroadAssistant";

        /**
         * 出国助手主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_abroadAssistant";

        /**
         * 出国助手优先级
         */
        int POSITION_LEVEL = 200;
    }

    /**
     * 天气预报常量
     */
    interface WeatherForecast {
        /**
         * 天气预报名
         */
        String BUSINESS_NAME = "weatherForecast";

        /**
         * 天气预报开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_weatherForecast";

        /**
         * 天气预报主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_weatherForecast";

        /**
         * 天气预报优先级
         */
        int POSITION_LEVEL = 100;
    }

    /**
     * 音乐服务常量
     */
    interface MusicServices {
        /**
         * 音乐服务名
         */
        String BUSINESS_NAME = "musicServices";

        /**
         * 音乐服务开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_musicServices";

        /**
         * 音乐服务主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_musicServices";

        /**
         * 音乐服务优先级
         */
        int POSITION_LEVEL = 300;
    }

    /**
     * 景点服务常量
     */
    interface AttractionServices {
        /**
         * 景点服务名
         */
        String BUSINESS_NAME = "attractionServices";

        /**
         * 景点服务开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_attractionServices";

        /**
         * 景点服务主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_attractionServices";

        /**
         * 景点服务优先级
         */
        int POSITION_LEVEL = 100;
    }

    /**
     * 充电导航常量
     */
    interface ChargeNearby {
        /**
         * 充电导航名
         */
        String BUSINESS_NAME = "chargeNearby";

        /**
         * 充电导航开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_chargeNearby";

        /**
         * 充电导航主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_chargeNearby";

        /**
         * 充电导航优先级
         */
        int POSITION_LEVEL = 900;
    }

    /**
     * 设备技能常量
     */
    interface DeviceSkills {
        /**
         * 设备技能名
         */
        String BUSINESS_NAME = "deviceSkills";

        /**
         * 设备技能开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_deviceSkills";

        /**
         * 设备技能主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_deviceSkills";

        /**
         * 设备技能优先级
         */
        int POSITION_LEVEL = 700;
    }

    /**
     * 新闻资讯常量
     */
    interface NewsAdvisory {
        /**
         * 新闻资讯名
         */
        String BUSINESS_NAME = "newsAdvisory";

        /**
         * 新闻资讯开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_newsAdvisory";

        /**
         * 新闻资讯主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_newsAdvisory";

        /**
         * 新闻资讯优先级
         */
        int POSITION_LEVEL = 100;
    }

    /**
     * 流量统计常量
     */
    interface DataTrafficSum {
        /**
         * 流量统计名
         */
        String BUSINESS_NAME = "dataTrafficSum";

        /**
         * 流量统计通知开关名
         */
        String NOTIFICATION_SWITCH_NAME = "notification_dataTrafficSum";

        /**
         * 流量统计开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_dataTrafficSum";

        /**
         * 流量统计主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_dataTrafficSum";

        /**
         * 流量统计优先级
         */
        int POSITION_LEVEL = 200;
    }

    /**
     * 课表提醒常量
     */
    interface ClassReminder {
        /**
         * 课表提醒名
         */
        String BUSINESS_NAME = "classReminder";

        /**
         * 课表提醒开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_classReminder";

        /**
         * 课表提醒主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_classReminder";

        /**
         * 课表提醒优先级
         */
        int POSITION_LEVEL = 300;
    }

    /**
     * 酒店服务
     */
    interface HotelServices {
        /**
         * 酒店服务名
         */
        String BUSINESS_NAME = "hotelServices";

        /**
         * 酒店服务开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_hotelServices";

        /**
         * 酒店服务主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_hotelServices";

        /**
         * 酒店服务优先级
         */
        int POSITION_LEVEL = 300;
    }

    /**
     * 两轮出行常量
     */
    interface TwoWheeledTravel {
        /**
         * 名称
         */
        String BUSINESS_NAME = "twoWheeledTravel";

        /**
         * 主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_twoWheeledTravel";

        /**
         * 开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_twoWheeledTravel";

        /**
         * 优先级
         */
        int POSITION_LEVEL = 700;
    }

    /**
     * 驾乘卡片常量
     */
    interface DrivingService {
        /**
         * 名称
         */
        String BUSINESS_NAME = "drivingService";

        /**
         * 主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_drivingService";

        /**
         * 开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_drivingService";

        /**
         * 优先级
         */
        int POSITION_LEVEL = 600;
    }

    /**
     * YOYO智能体常量
     */
    interface YOYOAgent {
        /**
         * 名称
         */
        String BUSINESS_NAME = "agent";

        /**
         * 主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_agent";

        /**
         * 开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_agent";

        /**
         * 优先级
         */
        int POSITION_LEVEL = 800;
    }

    /**
     * 视频服务常量
     */
    interface VideoService {
        /**
         * 名称
         */
        String BUSINESS_NAME = "videoServices";

        /**
         * 主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_videoServices";

        /**
         * 开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_videoServices";

        /**
         * 优先级
         */
        int POSITION_LEVEL = 200;

        /**
         * 其他视频服务
         */
        interface OtherVideo {
            /**
             * 名称
             */
            String BUSINESS_NAME = "videoServices_other";

            /**
             * 主题Zone
             */
            String BUSINESS_WIDGET_SWITCH_NAME = "card_videoServices_other";

            /**
             * 开关名
             */
            String BUSINESS_SWITCH_NAME = "yoyo_videoServices_other";

            /**
             * 优先级
             */
            int POSITION_LEVEL = 100;
        }

        /**
         * 视频预下载
         */
        interface VideoPreLoad {
            /**
             * 名称
             */
            String BUSINESS_NAME = "videoPreDownload";

            /**
             * 主题Zone
             */
            String BUSINESS_WIDGET_SWITCH_NAME = "card_videoPreDownload";

            /**
             * 开关名
             */
            String BUSINESS_SWITCH_NAME = "yoyo_videoPreDownload";

            /**
             * 优先级
             */
            int POSITION_LEVEL = 100;
        }

        /**
         * 休闲视频
         */
        interface LeisureVideo{
            /**
             * 名称
             */
            String BUSINESS_NAME = "leisureTime";

            /**
             * 主题Zone
             */
            String BUSINESS_WIDGET_SWITCH_NAME = "card_leisureTime";

            /**
             * 开关名
             */
            String BUSINESS_SWITCH_NAME = "yoyo_leisureTime";

            /**
             * 优先级
             */
            int POSITION_LEVEL = 100;
        }
    }

    /**
     * 节假日常量
     */
    interface HolidaysAndSolarTerms {
        /**
         * 名称
         */
        String BUSINESS_NAME = "holidaysAndSolarTerms";

        /**
         * 主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_holidaysAndSolarTerms";

        /**
         * 开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_holidaysAndSolarTerms";

        /**
         * 优先级
         */
        int POSITION_LEVEL = 500;
    }

    /**
     * 每日问候常量
     */
    interface DailyGreetings {
        /**
         * 名称
         */
        String BUSINESS_NAME = "dailyGreetings";

        /**
         * 主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_dailyGreetings";

        /**
         * 开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_dailyGreetings";

        /**
         * 优先级
         */
        int POSITION_LEVEL = 550;
    }

    /**
     * 应用商店常量
     */
    interface AppMarket {
        /**
         * 名称
         */
        String BUSINESS_NAME = "appMarket";

        /**
         * 主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_appMarket";

        /**
         * 开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_appMarket";

        /**
         * 优先级
         */
        int POSITION_LEVEL = 500;
    }

    /**
     * 生活即时购物常量
     */
    interface LifeInstantShopping {
        /**
         * 名称
         */
        String BUSINESS_NAME = "lifeInstantShopping";

        /**
         * 主题Zone
         */
        String BUSINESS_WIDGET_SWITCH_NAME = "card_lifeInstantShopping";

        /**
         * 开关名
         */
        String BUSINESS_SWITCH_NAME = "yoyo_lifeInstantShopping";

        /**
         * 优先级
         */
        int POSITION_LEVEL = 250;
    }
}
