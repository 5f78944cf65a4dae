/*
 * Holds the fixed keys shared by the driving-service settings: business, card and channel switch
 * names, integer switch types and report types. Many names follow a visible pattern. For example,
 * SWITCH_PARKING_FEE_REMIND equals BUSINESS_PREFIX plus PARKING_FEE_REMIND, and
 * CARD_PARKING_FEE_REMIND equals CARD_SET_PREFIX plus the same name. Each one is still written out
 * as a full literal, so renaming a business means editing every form of it by hand. The nested
 * class collects the switch keys shown under the home tag.
 */
package com.hihonor.assistant.scene.setting.drivingservice.util;

import androidx.annotation.IntDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields declared in an interface are implicitly public, static and final, so callers read these
 * as compile-time constants; string constants are inlined into the classes that use them, which
 * must be rebuilt when a value changes.
 */
public interface SceneDrivingServiceConstants {
    /**
     * BUSINESS PREFIX
     */
    String BUSINESS_PREFIX = "yoyo_";

    /**
     * 场景插件名称
     */
    String SCENE_PLUGIN_NAME = "scene";

    /**
     * 启动参数KEY
     */
    String START_KEY = "action";

    /**
     * 卡片开关前缀
     */
    String CARD_SET_PREFIX = "card_";

    /**
     * 调用指点方ASSEMBLE
     */
    String BUSINESS_PARKING_SERVICE_TRIGGER = "ParkingAsm";

    /**
     * 驾驶服务——停车费提醒
     */
    String SWITCH_PARKING_FEE_REMIND = "yoyo_parkingFeeRemind";

    /**
     * 驾驶服务——红绿灯提醒
     */
    String SWITCH_TRAFFIC_LIGHT_REMIND = "yoyo_trafficLightRemind";

    /**
     * 驾驶服务——违章提醒
     */
    String SWITCH_VIOLATION_REMIND = "yoyo_violationRemind";

    /**
     * 启动车联地图
     */
    String LAUNCH_MAP = "yoyo_launch_map";

    /**
     * 车联连接参数
     */
    String YOYO_CONNECT_CAR_INFO = "yoyo_connectCarInfo";

    /**
     * 驾驶服务——其它
     */
    String SWITCH_DRIVING_SERVICE_OTHER = "yoyo_drivingService_other";

    /**
     * 屏显切换开关名称
     */
    String AOD_SWITCH_NAME = "aod_dynamic_display";

    /**
     * 屏显切换开关名称前缀
     */
    String AOD_DYNAMIC_DISPLAY_SWITCH = "aod_dynamic_display_";

    /**
     * 智能体指代方ACTION
     */
    String PARKING_SERVICE_TRIGGER = "com.hihonor.assistant.PARKING_SERVICE_SWITCH";

    /**
     * 驾驶服务—— 通知栏开关
     */
    String NOTIFICATION_TRAFFIC_SWITCH_NAME = "notification";

    /**
     * 支付宝行车提示通知栏开关
     */
    String NOTIFICATION_SWITCH = "notification_violationRemind";

    /**
     * 停车服务插件开关
     */
    String YOYO_PARKING_SERVICE = "yoyo_parking";

    /**
     * 停车服务卡片开关名称
     */
    String WIDGET_PARKING_SERVICE_SWITCH = "card_parking";

    /**
     * 停车费提醒状态
     */
    String PARKING_FEE_REMIND = "parkingFeeRemind";

    /**
     * 违章提醒状态
     */
    String VIOLATION_REMIND = "violationRemind";

    /**
     * 驾驶服务开关(红绿灯提醒)
     */
    String TRAFFIC_LIGHT_REMIND = "trafficLightRemind";

    /**
     * 支付宝行车提醒卡片开关。
     */
    String CARD_VIOLATION_REMIND = "card_violationRemind";

    /**
     * 支付宝停车费提醒卡片开关。
     */
    String CARD_PARKING_FEE_REMIND = "card_parkingFeeRemind";

    /**
     * 红绿灯提醒卡片开关
     */
    String CARD_TRAFFIC_LIGHT_REMIND = "card_trafficLightRemind";

    /**
     * 其它卡片开关
     */
    String CARD_DRIVING_SERVICE_OTHER = "card_drivingService_other";

    /**
     * 驾驶服务开关其他
     */
    String DRIVING_SERVICE_OTHER = "drivingService_other";

    /**
     * 启动支付宝下载弹框SP值
     */
    String ALIPAY_SHOW_DOWNLOAD_DIALOG = "alipayShowDownloadDialog";

    /**
     * launcher卡片开关
     */
    String LAUNCHER_CARD_SET = "launcher_card_set_violationRemind";

    /**
     * hiboard卡片开关
     */
    String HIBOARD_CARD_SET = "hiboard_card_set_violationRemind";

    /**
     * hiboard停车服务卡片开关
     */
    String HIBOARD_CARD_SET_PARKING = "hiboard_card_set_parking";

    /**
     * 停车助手授权首页深链
     */
    String PARKING_ASSISTANT_DEEPLINK = "alipays://platformapi/"
            + "startapp?appId=20002047&stepJumpUrl=alipays%3A%2F%2F"
            + "platformapi%2Fstartapp%3FappId%3D2021001102642986%"
            + "26page%3Dpages%2Fparking-message%2Findex%3F"
            + "chInfo%3Dqudao_32%26stopover%3D1%"
            + "26chInfo%3Dqudao_32%26halfscreenMode%3Dlive&"
            + "scene=carLife&stepJumpUrlHalfScreen="
            + "true&jmp_scene=carLife&source=carOwnerRecommend_"
            + "zhushoubanping_qudao_32&jmp_url=alipays%3A%"
            + "2F%2Fplatformapi%2Fstartapp%3Fa"
            + "ppId%3D2021001102642986%26page%3Dpages"
            + "%252Fparking-message%252Findex&stopover=1&"
            + "serviceCode=W100001598234409451";

    /**
     * 停车助手授权入口页
     */
    String PARKING_ASSISTANT_AUTH_ENTRY = "yoyo_parking_assistant";

    /**
     * 驾驶服务开关类型-停车服务
     */
    int TYPE_PREFERENCE_PARKING = 1000;

    /**
     * 驾驶服务开关类型-红绿灯提醒
     */
    int TYPE_PREFERENCE_TRAFFIC_LIGHT_REMIND = 1001;

    /**
     * 驾驶服务开关类型-停车费提醒状态
     */
    int TYPE_PREFERENCE_PARKING_FEE_REMIND = 1002;

    /**
     * 驾驶服务开关类型-违章提醒
     */
    int TYPE_PREFERENCE_VIOLATION_REMIND = 1003;

    /**
     * 上报资讯类型 LocationClaim， 申领位置权限，一次性位置
     */
    @IntDef({ReportType.TYPE_0, ReportType.TYPE_1,
            ReportType.TYPE_2})
    @interface ReportType {
        /**
         * 申领场景
         */
        int TYPE_0 = 0;

        /**
         * 关闭场景
         */
        int TYPE_1 = 1;

        /**
         * 一次性位置
         */
        int TYPE_2 = 2;

    }

    /**
     * A class nested in an interface is implicitly public and static, so HOME_TAG_LIST is
     * reachable without an instance and is filled once, when the class is first initialised.
     */
    class ItemConstants {
        /**
         * 首页标签支持卡片列表
         */
        public static final List<String> HOME_TAG_LIST = new ArrayList<>();

        static {
            // The static block fixes the list order: parking service plugin switch, then traffic
            // light reminder, then parking fee reminder; the violation reminder switch is not
            // added, so it is not among the home tag keys.
            HOME_TAG_LIST.add(SceneDrivingServiceConstants.YOYO_PARKING_SERVICE);
            HOME_TAG_LIST.add(SceneDrivingServiceConstants.SWITCH_TRAFFIC_LIGHT_REMIND);
            HOME_TAG_LIST.add(SceneDrivingServiceConstants.SWITCH_PARKING_FEE_REMIND);
        }
    }
}
