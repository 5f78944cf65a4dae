/*
 * Builds and sends retail analytics events. commonBuild assembles the shared fields: a
 * per-business session ID, the package name and its channel ID, and fixed trace, app, user and
 * card fields. It copies the extra entries last. The enter-YOYO, enter-scene and exit-scene
 * methods add their own fields and report with one of the three event IDs.
 */
package com.hihonor.assistant.retail.support;

import android.text.TextUtils;

import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.retail.show.MainDialogManager;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 埋点工具类
 *
 */
public class RetailReportUtil {
    public static final String TAG = "RetailReportUtil";

    public static final String CHANNEL_ID = "channelID";

    public static final String SESSION_ID = "sessionID";

    public static final String TRACE_UID = "traceUID";

    public static final String TRACE_UID_VALUE = "retail_sda4a685d4qad1aas21dq5w4eqdth";

    public static final int ID_991691073 = 991691073;

    public static final int ID_991691074 = 991691074;

    public static final int ID_991691075 = 991691075;

    /**
     * sessionId为随机生成,此处需要保存
     */
    public static final Map<String, String> sessionIDs = new HashMap<>();

    public static final String RETAIL_DEMO = "retailDemo";

    public static final String NFC = "nfc";

    public static final String HONOR_APKM = "honorAPKM";

    public static final String CARD_TYPE = "cardType";

    public static final String USER_TYPE = "userType";

    public static IReportEventBuilder commonBuild(int eventId, String business,
        HashMap<String, String> extra) {
        // Keeps one session ID per business name for the life of the process. The first report for
        // a business creates a 32-character hex ID from a random UUID with its hyphens removed,
        // and later reports reuse it.
        String sessionID = sessionIDs.get(business);
        if (TextUtils.isEmpty(sessionID)) {
            sessionID = UUID.randomUUID().toString().replaceAll("-", "");
            sessionIDs.put(business, sessionID);
        }

        // The package name comes from the dialog manager unless extra has a packageName entry.
        // That entry is removed from the caller's map, so it isn't copied again with the other
        // extra fields, and the caller sees it gone.
        String packageName = MainDialogManager.getInstance().getPackageName();
        if (extra != null && extra.containsKey(RetailConstantUtil.PACKAGE_NAME)) {
            packageName = extra.get(RetailConstantUtil.PACKAGE_NAME);
            extra.remove(RetailConstantUtil.PACKAGE_NAME);
        }

        // Each known package name maps to its own channel ID; any other name, or null, reports an
        // empty channel ID.
        String channelID = "";
        if (TextUtils.equals(packageName, "desktopCard")) {
            channelID = "0004000200010000";
        } else if (TextUtils.equals(packageName, RETAIL_DEMO)) {
            channelID = "0004000800000000";
        } else if (TextUtils.equals(packageName, "negativeOneScreen")) {
            channelID = "0004000100010000";
        } else if (TextUtils.equals(packageName, NFC)) {
            channelID = "0004001100000000";
        } else if (TextUtils.equals(packageName, HONOR_APKM)) {
            channelID = "0004001200000000";
        }

        IReportEventBuilder builder =
            ReportBuilders.newHiviewBuilder(eventId).putString(TRACE_UID, TRACE_UID_VALUE)
                .putString(SESSION_ID, sessionID).putString(RetailConstantUtil.PACKAGE_NAME,
                packageName)
                .putString(CHANNEL_ID, channelID)
                .putString("appPackageName", "com.hihonor.assistant")
                .putString(RetailConstantUtil.BUSINESS, RetailConstantUtil.RETAIL).putInt(USER_TYPE, 2)
                .putString(CARD_TYPE, "task");
        // Extra entries are put after the fixed fields, so an extra key that shares a fixed
        // field's name is written last.
        if (extra != null) {
            extra.forEach(builder::putString);
        }
        return builder;
    }

    /**
     * Reports under business retail, so it shares its session ID with any scene report whose
     * business is also retail.
     */
    public static void reportEnterYOYO() {
        reportEnterYOYO(null);
    }

    /**
     * 上报Yoyo入口
     *
     * @param extra 扩展参数
     */
    public static void reportEnterYOYO(HashMap<String, String> extra) {
        LogUtil.info(TAG, "reportEnterYOYO() called" + extra);
        commonBuild(ID_991691073, RetailConstantUtil.RETAIL, extra).build().report();
    }

    /**
     * 进入某个场景 ,上报点
     *
     * @param retailBusiness 业务
     * @param retailBusinessType 业务类型
     * @param mode mode
     */
    public static void reportEnterScene(String retailBusiness, String retailBusinessType,
        String mode) {
        reportEnterScene(retailBusiness, retailBusinessType, mode, null);
    }

    /**
     * 进入某个场景 ,上报点
     *
     * @param retailBusiness 业务
     * @param retailBusinessType 业务类型
     * @param mode mode
     * @param extra 扩展参数
     */
    public static void reportEnterScene(String retailBusiness, String retailBusinessType,
        String mode, HashMap<String, String> extra) {
        LogUtil.info(TAG, "reportEnterScene() called with: retailBusiness = [" + retailBusiness
            + "], retailBusinessType = [" + retailBusinessType + "], mode = [" + mode + "]");
        // retailBusiness both chooses the session ID and fills the field, so entry and exit
        // reports for one business share a session.
        commonBuild(ID_991691074, retailBusiness, extra).putString("retailBusiness", retailBusiness)
            .putString("retailBusinessType", retailBusinessType).putString("mode", mode).build()
            .report();
    }

    /**
     * 退出某个场景 ,上报点
     *
     * @param retailBusiness 场景
     * @param retailBusinessType 场景类型
     * @param duration 持续时间
     */
    public static void reportExitYOYO(String retailBusiness, String retailBusinessType,
        long duration) {
        reportExitYOYO(retailBusiness, retailBusinessType, duration, null);
    }

    /**
     * 退出某个场景 ,上报点
     *
     * @param retailBusiness 场景
     * @param retailBusinessType 场景类型
     * @param duration 持续时间
     * @param extra 扩展参数
     */
    public static void reportExitYOYO(String retailBusiness, String retailBusinessType,
        long duration, HashMap<String, String> extra) {
        LogUtil.info(TAG, "reportExitYOYO() called with: business = [" + retailBusiness
            + "], subBusiness = [" + retailBusinessType + "], duration = [" + duration + "]");
        // Uses the same session lookup as reportEnterScene, so an exit pairs with the earlier
        // entry for that business in this process.
        commonBuild(ID_991691075, retailBusiness, extra).putString("retailBusiness", retailBusiness)
            .putString("retailBusinessType", retailBusinessType).putLong("duration", duration)
            .build().report();
    }
}
