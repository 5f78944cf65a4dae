/*
 * Static helpers that each build one telemetry event with ReportBuilders and report it at once.
 * They cover card display, click and disappearance, dialog display and clicks, jumps to other
 * apps, a commercial jump, app-store installs, the parking details page and Bluetooth pairing
 * actions. Each method picks its channels through its builder: Hiview only, HIVIEW with HIANALY,
 * HIVIEW with HAWITHUDID, HAWITHUDID only, the HiAnalytics builder or the commercial builder. The
 * single-argument reportClick reads all values except the target package from the static
 * reportMap, so callers must fill that map first. The nested ReportType annotation marks plain int
 * codes 0 to 10.
 */
package com.hihonor.assistant.parking.report;

import com.hihonor.assistant.parking.support.ParkingDataHelper;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点工具类
 *
 */
public class ParkingReportUtil {
    public static final String TAG = "ParkingReportUtil";

    /**
     * Event id for reportCommercialGoApp, passed to the commercial builder as its decimal string.
     */
    public static final int ID_881600109 = 881600109;
    /**
     * Key under which reportEditParkingAddress sends its setting.
     */
    public static final String MODIFICATION = "modification";
    /*
     * 修改车辆位置入口id
     */
    public static final String ID_881600010050 = "881600010050";
    /**
     * Sent with the fixed value "1" by reportCommercialGoApp.
     */
    public static final String KEY_JUMPTYPE = "jumpType";

    /**
     * 卡片呈现-首页
     * 当停车卡出现在首页某一位置时，随之展示的保持顺序则上报卡片外显事件
     *
     * @param businessId       业务结构化数据id
     * @param source           卡片入口 {@link ReportConstant} source
     * @param businessType     业务细分类型
     * @param isAuth           是否获取权限 2:不需要获取;1:已经获取;0:未获取
     * @param alarmType        紧急程度
     * @param expectedDuration 停车时长
     * @param sourceType       外显卡片类型
     * @param sourcePackage    应用程序包名,后期用
     * @param reason           卡片上报展示或消失所携带的卡片信息，对上报事件中涉及的各种情形进行对应的说明文本
     */
    public static void reportDisplay(String businessId, @ReportConstant.Source final String source
            , String businessType, final int isAuth,
                                     int alarmType, int expectedDuration, final String sourceType,
                                     final String sourcePackage, String reason) {
        // The report types are written fully qualified because the nested ReportType annotation in
        // this class shadows the simple name. isScreenLock is always 0 and topOneApp is always
        // empty; every other field is the argument as given.
        ReportBuilders.newMultipleReportBuilder(991691005,
                new com.hihonor.assistant.report.ReportType[]{com.hihonor.assistant.report.ReportType.HIVIEW,
                        com.hihonor.assistant.report.ReportType.HIANALY})
                .putString("businessId", businessId)
                .putString("clickSource", source)
                .putString("businessType", businessType)
                .putInt("isAuth", isAuth)
                .putInt("urgentImportance", alarmType)
                .putInt("expectedDuration", expectedDuration)
                .putString("sourceType", sourceType)
                .putString("sourcePackage", sourcePackage)
                .putInt("isScreenLock", 0)
                .putString("topOneApp", "")
                .putString("reason", reason)
                .build()
                .report();
    }

    /**
     * 点击卡片触发埋点上报
     *
     * @param businessId   业务id
     * @param source       卡片入口 {@link ReportConstant} source
     * @param businessType businessType
     * @param clickArea    clickArea
     * @param params       params
     */
    public static void reportClick(String businessId, String source, String businessType,
                                   int clickArea, Map<String, String> params) {
        // source is used twice: mapped through SOURCE_MAP for clickSource, and sent raw as
        // packageName.
        String clickSource = ReportConstant.SOURCE_MAP.get(source);
        // First of two events per click, sent to HIVIEW and HAWITHUDID, with auth and install
        // flags fixed at 0 and an empty source package. params must be non-null because it is read
        // directly.
        ReportBuilders.newMultipleReportBuilder(991691006,
                new com.hihonor.assistant.report.ReportType[]{com.hihonor.assistant.report.ReportType.HIVIEW,
                        com.hihonor.assistant.report.ReportType.HAWITHUDID})
                .putString("businessId", businessId)
                .putString("clickSource", clickSource)
                .putString("businessType", businessType)
                .putInt("isAuth", 0)
                .putInt("isInstallWechat", 0)
                .putInt("isInstallNorsabex", 0)
                .putString("sourcePackage", "")
                .putInt("clickArea", clickArea)
                .putString("serviceId", params.get("serviceId"))
                .putString("packageName", source)
                .build()
                .report();

        // Second event, built with the HiAnalytics builder. The optional params keys fall back to
        // an empty string through getOrDefault, while serviceId is read with get and has no such
        // fallback.
        ReportBuilders.newHiAnalyticsBuilder("881600010043")
                .putInt("clickArea", clickArea)
                .putString("serviceId", params.get("serviceId"))
                .putString("bizRepoFaceParkTime",
                        params.getOrDefault("bizRepoFaceParkTime", ""))
                .putString("bizRepoFaceParkDistance",
                        params.getOrDefault("bizRepoFaceParkDistance", ""))
                .putString("business",
                        params.getOrDefault("business", ""))
                .putString("sessionID",
                        params.getOrDefault("sessionID", ""))
                .putString("serviceUID",
                        params.getOrDefault("serviceUID", ""))
                .putString("traceUID",
                        params.getOrDefault("traceUID", ""))
                .build()
                .report();

    }

    /**
     * 点击卡片触发埋点上报
     *
     * @param appPackageName 目标应用包名
     */
    public static void reportClick(String appPackageName) {
        // Every value except appPackageName comes from the static reportMap. A caller must
        // therefore put businessId, source, businessType, clickArea, serviceId, callingPackage and
        // any optional analytics keys there before calling. clickArea is stored as a string and
        // converted by ParkingDataHelper.
        int clickArea = ParkingDataHelper.convertStringToInt(reportMap.get("clickArea"));
        // Same two events as the other reportClick, with appPackageName added. Here clickSource is
        // the stored source as is, not mapped through SOURCE_MAP, and packageName is the stored
        // callingPackage.
        ReportBuilders.newMultipleReportBuilder(991691006,
                new com.hihonor.assistant.report.ReportType[]{com.hihonor.assistant.report.ReportType.HIVIEW,
                        com.hihonor.assistant.report.ReportType.HAWITHUDID})
                .putString("businessId", reportMap.get("businessId"))
                .putString("clickSource", reportMap.get("source"))
                .putString("businessType", reportMap.get("businessType"))
                .putInt("isAuth", 0)
                .putInt("isInstallWechat", 0)
                .putInt("isInstallNorsabex", 0)
                .putString("sourcePackage", "")
                .putInt("clickArea", clickArea)
                .putString("serviceId", reportMap.get("serviceId"))
                .putString("packageName", reportMap.get("callingPackage"))
                .putString("appPackageName", appPackageName)
                .build()
                .report();

        // Missing optional keys become empty strings, as in the parameterised overload.
        ReportBuilders.newHiAnalyticsBuilder("881600010043")
                .putInt("clickArea", clickArea)
                .putString("serviceId", reportMap.get("serviceId"))
                .putString("appPackageName", appPackageName)
                .putString("bizRepoFaceParkTime",
                        reportMap.getOrDefault("bizRepoFaceParkTime", ""))
                .putString("bizRepoFaceParkDistance",
                        reportMap.getOrDefault("bizRepoFaceParkDistance", ""))
                .putString("business",
                        reportMap.getOrDefault("business", ""))
                .putString("sessionID",
                        reportMap.getOrDefault("sessionID", ""))
                .putString("serviceUID",
                        reportMap.getOrDefault("serviceUID", ""))
                .putString("traceUID",
                        reportMap.getOrDefault("traceUID", ""))
                .build()
                .report();

    }

    /**
     * 卡片消失
     *
     * @param businessId   businessId
     * @param source       卡片入口 {@link ReportConstant} source
     * @param businessType businessType
     * @param isAuth       isAuth
     * @param disReason    disReason
     */
    public static void reportDisappear(String businessId, @ReportConstant.Source String source
            , String businessType, int isAuth, String disReason) {
        // Hiview only, unlike the display event, which also goes to HIANALY.
        ReportBuilders.newHiviewBuilder(991691007)
                .putString("businessId", businessId)
                .putString("clickSource", source)
                .putString("businessType", businessType)
                .putInt("isAuth", isAuth)
                .putString("reason", disReason)
                .build()
                .report();
    }

    /**
     * 弹窗展示
     *
     * @param businessId businessId
     * @param popupType  {@link ReportType}
     */
    public static void reportDialogDisplay(final String businessId, @ReportType int popupType) {
        // dialogType carries one of the ReportType codes, and business is fixed to parking.
        ReportBuilders.newHiviewBuilder(991691048)
                .putString("businessId", businessId)
                .putString("business", "parking")
                .putInt("dialogType", popupType)
                .build()
                .report();
    }

    /**
     * 弹窗点击
     *
     * @param businessId  businessId
     * @param popupType   {@link ReportType}
     * @param clickAction {@link ReportType}
     */
    public static void reportDialogClick(final String businessId,
                                         @ReportType int popupType, @ReportType int clickAction) {
        // Same fields as the dialog display event, plus clickType as a second ReportType code sent
        // separately from dialogType.
        ReportBuilders.newHiviewBuilder(991691049)
                .putString("businessId", businessId)
                .putString("business", "parking")
                .putInt("dialogType", popupType)
                .putInt("clickType", clickAction)
                .build()
                .report();
    }

    /**
     * 跳转其它应用
     *
     * @param businessId businessId
     * @param targetPkg  targetPkg
     * @param startType  {@link ReportType}
     */
    public static void reportGoApp(final String businessId, final String targetPkg,
                                   @ReportType int startType) {
        // Sent to HIVIEW and HIANALY; type holds the ReportType start code.
        ReportBuilders.newMultipleReportBuilder(991691050,
                new com.hihonor.assistant.report.ReportType[]{com.hihonor.assistant.report.ReportType.HIVIEW,
                        com.hihonor.assistant.report.ReportType.HIANALY})
                .putString("businessId", businessId)
                .putString("business", "parking")
                .putString("targetPkg", targetPkg)
                .putInt("type", startType)
                .build()
                .report();
    }

    /**
     * 商业埋点
     *
     * @param cpPkg       cpPkg
     * @param callingPkg callingPkg
     */
    public static void reportCommercialGoApp(final String cpPkg, final String callingPkg) {
        // String.valueOf(ID_881600109) yields "881600109" as the commercial event id, and jumpType
        // is always "1".
        ReportBuilders.newCommercialReportBuilder(String.valueOf(ID_881600109))
                .putString("cpPackage", cpPkg)
                .putString(KEY_JUMPTYPE, "1")
                .putString("packageName", callingPkg)
                .build()
                .report();
    }

    /**
     * 应用市场下载安装事件
     *
     * @param appPackageName 应用包名
     * @param businessId     业务结构化数据id
     */
    public static void reportAppStore(String appPackageName, String businessId) {
        // sessionId is always sent empty, and business is fixed to parking.
        ReportBuilders.newHiviewBuilder(991690004)
                .putString("sessionId", "")
                .putString("appPackageName", appPackageName)
                .putString("business", "parking")
                .putString("businessId", businessId)
                .build()
                .report();
    }

    /**
     * 车位信息页面曝光
     *
     * @param showParkDetails 是否支持查看车位详情
     */
    public static void reportCarInfoEntrance(int showParkDetails) {
        // No business id or package is attached; only the flag is sent, under the key type.
        ReportBuilders.newHiviewBuilder(991691051)
                .putInt("type", showParkDetails).
                build().report();
    }

    /**
     * 修改车位信息页的跳转入口上报
     *
     * @param action //0：点击某个馈线
     *               //1：去蓝牙配对
     */
    public static void reportGoToBluetooth(int action) {
        // Only the action code is sent, under the key type.
        ReportBuilders.newHiviewBuilder(991691052)
            .putInt("type", action)
            .build()
            .report();
    }

    /**
     * 蓝牙详情页改变埋点 0：已配对 - 更多；1:已配对 - 查看详情；2： 未配对 -对话框确定；3：未配对 -对话框取消；4：未配对 -点击列表；5：右上角进入蓝牙列表；6：点击某个蓝牙
     * @param address       蓝牙地址，上报其哈希值
     * @param blueToothType blueToothType
     * @param action        action
     * @param isSuccess     isSuccess
     * @param count         count
     */
    public static void reportBluetoothInfo(String address, String blueToothType, int action,
                                           int isSuccess, int count) {
        // address is reduced to its String.hashCode before sending, so it must be non-null; for
        // example "A" is sent as "65". The action code follows the list in the method
        // documentation.
        ReportBuilders.newHiviewBuilder(991691053)
            .putString("address", String.valueOf(address.hashCode()))
            .putString("blueToothType", blueToothType)
            .putInt("action", action)
            .putInt("isSuccess", isSuccess)
            .putInt("count", count)
            .build()
            .report();
    }

    /*修改车位信息入口埋点*/
    public static void reportEditParkingAddress(String setting) {
        // Unlike the other multi-channel events, this one goes only to HAWITHUDID and uses a
        // string event id.
        ReportBuilders.newMultipleReportBuilder(ID_881600010050,
                new com.hihonor.assistant.report.ReportType[]{com.hihonor.assistant.report.ReportType.HAWITHUDID})
                .putString(MODIFICATION, setting)
                .build()
                .report();
    }

    /**
     * ReportType
     */
    public @interface ReportType{
        /**
         * The codes have no names of their own; their meaning depends on the field they are sent
         * in: dialogType, clickType or type.
         */
        int TYPE_0 = 0;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
        int TYPE_7 = 7;
        int TYPE_8 = 8;
        int TYPE_9 = 9;
        int TYPE_10 = 10;
    }

    /**
     * Shared mutable state read by reportClick(String). Values persist until overwritten, since
     * nothing in this class clears the map.
     */
    public static Map<String, String> reportMap = new HashMap<>();

}
