/*
 * Sends split-screen float ball analytics events through the Hiview report builders. Display
 * events arrive via reportEventDisplay for the "floatingWindow" way. reportDisplayFloatBall then
 * reads the entity's JSON and chooses the app-pair path (handleReportEvent, business
 * "SplitScreen") or the service-card path (handleServiceReportEvent, business
 * "ServiceSplitScreen"). Click and dismiss events come from static methods that callers invoke
 * directly. Display and click share two event ids chosen by a flag. Dismissals use a third id and
 * carry a close type plus the stored swipe-away count. Every non-display event adds the float
 * ball's last state, fetched from FloatBallBridgeManager.
 */
package com.hihonor.assistant.splitscreen.report;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.BrandInfo;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.Optional;

/**
 * 事件埋点汇报
 *
 */
public class SplitScreenEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "SplitScreenEventReporter";

    /**
     * 自动关闭
     */
    public static final int AUTO_CLOSE = 0;

    /**
     * 退出分屏自动关闭
     */
    public static final int QUIT_CLOSE = 1;

    /**
     * 用户主动关闭
     */
    public static final int CLOSE_BY_USER = 2;

    /**
     * 其他关闭
     */
    public static final int CLOSE_OTHER = 3;

    /**
     * Close way
     */
    @IntDef({AUTO_CLOSE, QUIT_CLOSE, CLOSE_BY_USER, CLOSE_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CloseType {
    }

    @Override
    public void reportEventDisplay(BrainDataEntity entityForReport, String way) {
        // Only the "floatingWindow" way is reported. The disappear and click callbacks below are
        // empty, so those events are sent through the static methods instead.
        if ("floatingWindow".equals(way)) {
            reportDisplayFloatBall(entityForReport);
        }
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity entityForReport, String way) {
    }

    @Override
    public void reportEventOnclick(BrainDataEntity entityForReport, String way) {
    }

    public static void handleReportEvent(boolean isDisplayEvent, String pkgName1, String pkgName2, String operation) {
        // Both package names are needed; if either is null or empty, nothing is reported.
        if (TextUtils.isEmpty(pkgName1) || TextUtils.isEmpty(pkgName2)) {
            LogUtil.error(TAG, "primaryPkgName or secondaryPkgName is null");
            return;
        }
        // One flag picks both the event id and whether "status" or "state" is written below.
        // reportDisplayFloatBall passes true and reportClickFloatBall passes false.
        int eventID = isDisplayEvent
            ? 991690016
            : 991690017;
        IReportEventBuilder builder = ReportBuilders.newHiviewBuilder(eventID)
            .putString("businessId", "SplitScreen")
            .putString("business", "SplitScreen")
            .putString("operation", operation)
            .putInt("fold", CommonLibTools.getFold());
        // 首次出现埋点传status，其他埋点传state
        if (isDisplayEvent) {
            builder.putString("status", "firstAppearance");
        } else {
            // Click events carry the float ball's last state, which is "" when the bridge gives
            // nothing back.
            builder.putString("state", getFloatBallState());
        }
        builder.putString("primaryPkgName", pkgName1).putString("secondaryPkgName", pkgName2);
        builder.build().report();
    }

    /**
     * Same shape as handleReportEvent, but for service cards: way goes into "sessionId", and the
     * two name arguments are the composed service labels. Only those two are checked for
     * emptiness; the origins, city and fence are put as given, null included.
     */
    public static void handleServiceReportEvent(boolean isDisplayEvent, String way, String pkgName1,
        String pkgName2, String dataOrigin1, String dataOrigin2, String ipAddress, String constraint) {
        if (TextUtils.isEmpty(pkgName1) || TextUtils.isEmpty(pkgName2)) {
            LogUtil.error(TAG, "atomicMiniApp is null");
            return;
        }
        int eventID = isDisplayEvent
            ? 991690016
            : 991690017;
        IReportEventBuilder builder = ReportBuilders.newHiviewBuilder(eventID)
            .putString("businessId", "ServiceSplitScreen")
            .putString("business", "ServiceSplitScreen")
            .putString("sessionId", way)
            .putInt("fold", CommonLibTools.getFold());

        // 首次出现埋点传status，其他埋点传state
        if (isDisplayEvent) {
            builder.putString("status", "firstAppearance");
        } else {
            builder.putString("state", getFloatBallState());
        }
        builder.putString("atomicMiniApp1", pkgName1).putString("atomicMiniApp2", pkgName2);
        builder.putString("atomicMiniApp1CP", dataOrigin1).putString("atomicMiniApp2CP", dataOrigin2);
        builder.putString("city", ipAddress);
        builder.putString("triggerFence", constraint);
        builder.build().report();
    }

    /**
     * 小悬浮球展示
     *
     * @param entityForReport 埋点参数
     */
    public void reportDisplayFloatBall(BrainDataEntity entityForReport) {
        JsonObject data = entityForReport.getData();
        String way = entityForReport.getAction();
        // A missing data object or an empty action ends the report silently. Beyond this check the
        // action is not used; the service path sends the entity's session id instead.
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(way)) {
            return;
        }
        // A key that is absent gives null here, which the emptiness checks below treat like an
        // empty string.
        String pkgName1 = data.has("firstPackageName") ? data.get("firstPackageName").getAsString() : null;
        String pkgName2 = data.has("secondPackageName") ? data.get("secondPackageName").getAsString() : null;
        String opeTime = data.has("operationTime") ? data.get("operationTime").getAsString() : null;
        // A non-empty first package selects the app-pair path. If the second package is empty,
        // handleReportEvent drops the event.
        if (!TextUtils.isEmpty(pkgName1)) {
            handleReportEvent(true, pkgName1, pkgName2, opeTime);
        } else {
            // Each label starts as "UK_" or "<serviceType>_". If app info parses,
            // "<cpBrand>_<name>" is appended, with "UK" for either missing part. Example:
            // firstServiceType "news" with cpBrand "A" and name "B" gives "news_A_B"; with no app
            // info it stays "news_" and dataOrigin1 stays null.
            String serviceType1 = "UK" + "_";
            serviceType1 = data.has("firstServiceType") ? data.get("firstServiceType").getAsString() + "_" : serviceType1;

            String serviceType2 = "UK" + "_";
            serviceType2 = data.has("secondServiceType") ? data.get("secondServiceType").getAsString() + "_" : serviceType2;

            String dataOrigin1 = null;
            // The app info arrives as a JSON string inside the data object, so it is parsed into
            // AppInfo. A failed parse yields an empty Optional and leaves the label and origin
            // unchanged.
            if (data.has("firstAppInfo")) {
                Optional<AppInfo> firstServiceAppInfo =
                    JsonUtil.jsonToBean(data.get("firstAppInfo").getAsString(), AppInfo.class);
                if (firstServiceAppInfo.isPresent()) {
                    // The map chain falls back to "UK" when the data source or its brand is null.
                    dataOrigin1 = firstServiceAppInfo.map(AppInfo::getDataSource)
                        .map(BrandInfo::getCpBrand).orElse("UK");
                    serviceType1 += dataOrigin1;
                    serviceType1 += "_" + firstServiceAppInfo.map(AppInfo::getDataSource)
                        .map(BrandInfo::getName).orElse("UK");
                }
            }
            // Same composition as the first card, applied to the second card's keys.
            String dataOrigin2 = null;
            if (data.has("secondAppInfo")) {
                Optional<AppInfo> secondServiceAppInfo =
                    JsonUtil.jsonToBean(data.get("secondAppInfo").getAsString(), AppInfo.class);
                if (secondServiceAppInfo.isPresent()) {
                    dataOrigin2 = secondServiceAppInfo.map(AppInfo::getDataSource)
                        .map(BrandInfo::getCpBrand).orElse("UK");

                    serviceType2 += dataOrigin2;
                    serviceType2 += "_" + secondServiceAppInfo.map(AppInfo::getDataSource)
                        .map(BrandInfo::getName).orElse("UK");
                }
            }
            // City and trigger fence are sent as they are, or null when absent.
            String city = data.has("city") ? data.get("city").getAsString() : null;
            String constraint = data.has("triggerFence") ? data.get("triggerFence").getAsString() : null;
            // The entity's session id fills the way parameter, which handleServiceReportEvent
            // writes as "sessionId".
            handleServiceReportEvent(true, entityForReport.getSessionId(), serviceType1, serviceType2,
                    dataOrigin1, dataOrigin2, city, constraint);
        }
    }

    /**
     * 小悬浮球点击
     *
     * @param pkgName1 分屏应用包名 或 卡片1
     * @param pkgName2 分屏另一个应用的包名 或 卡片2
     * @param opeTime 操作时间
     */
    public static void reportClickFloatBall(String pkgName1, String pkgName2, String opeTime) {
        // Click reuses the display path with the flag false, so it gets the click event id and the
        // "state" field.
        handleReportEvent(false, pkgName1, pkgName2, opeTime);
    }

    /**
     * 小悬浮球点击原子服务点击事件
     *
     * @param serviceType 会话id
     * @param atomicMiniApp1 卡片1
     * @param atomicMiniApp2 卡片2
     * @param dataOrigin1 卡片1 CP
     * @param dataOrigin2 卡片2 CP
     * @param ipAddress 城市
     * @param constraint 触发围栏
     */
    public static void reportServiceClickFloatBall(String serviceType, String atomicMiniApp1, String atomicMiniApp2,
        String dataOrigin1, String dataOrigin2, String ipAddress, String constraint) {
        // The flag false gives the click event id; serviceType ends up in "sessionId".
        handleServiceReportEvent(false, serviceType, atomicMiniApp1, atomicMiniApp2,
                dataOrigin1, dataOrigin2, ipAddress, constraint);
    }


    /**
     * 小悬浮球取消展示
     *
     * @param serviceType 会话id
     * @param atomicMiniApp1 卡片1
     * @param atomicMiniApp2 卡片2
     * @param dataOrigin1 卡片1 CP
     * @param dataOrigin2 卡片2 CP
     * @param ipAddress 城市
     * @param constraint 触发围栏
     * @param way 关闭方式
     */
    public static void reportDismissFloatBall(String serviceType, String atomicMiniApp1, String atomicMiniApp2,
        String dataOrigin1, String dataOrigin2, String ipAddress, String constraint, @CloseType int way) {
        // Locale.ENGLISH keeps the key stable across locales. The app-pair overload builds the
        // same key, so both read one shared count.
        String key = String.format(Locale.ENGLISH, "%s-%s", "float_time",
            "SplitScreen");
        int deleteTime = SharePreferenceUtil.getIntServicePro(key);
        // showTime and effectiveTime stay zero, so "during" and "effectiveTime" are always sent as
        // 0, as is "times".
        long showTime = 0;
        long effectiveTime = 0;
        // Unlike the display and click paths, this overload checks none of its strings for
        // emptiness, and it also adds the focused activity name and the operation.
        ReportBuilders.newHiviewBuilder(991690018)
            .putString("businessId", "ServiceSplitScreen")
            .putString("business", "ServiceSplitScreen")
            .putString("sessionId", serviceType)
            .putString("currentPageActivity", ActivityUtil.getFocusActivityName())
            .putString("operation", CommonLibTools.getOperation())
            .putInt("fold", CommonLibTools.getFold())
            .putInt("times", 0)
            .putLong("during", showTime)
            .putLong("deletetimes", deleteTime)
            .putString("state", getFloatBallState())
            .putLong("effectiveTime", effectiveTime)
            .putString("atomicMiniApp1", atomicMiniApp1).putString("atomicMiniApp2", atomicMiniApp2)
            .putString("atomicMiniApp1CP", dataOrigin1).putString("atomicMiniApp2CP", dataOrigin2)
            .putString("city", ipAddress).putString("triggerFence", constraint)
            .putInt("closeType", way)
            .build().report();
    }

    /**
     * 小悬浮球被滑走的动作
     *
     * @param pkgName1 分屏应用包名 或 卡片1
     * @param pkgName2 分屏另一个应用的包名 或 卡片2
     * @param way 关闭方式，见 CloseType
     */
    public static void reportDismissFloatBall(String pkgName1, String pkgName2, @CloseType int way) {
        // Nothing is reported unless both package names are present; the service-card overload has
        // no such check.
        if (TextUtils.isEmpty(pkgName1) || TextUtils.isEmpty(pkgName2)) {
            LogUtil.error(TAG, "primaryPkgName or secondaryPkgName is null");
            return;
        }
        // deleteTime: 被滑走的次数
        String key = String.format(Locale.ENGLISH, "%s-%s", "float_time",
                "SplitScreen");
        // Read from the service preferences; this method only reads the count and never increments
        // it.
        int deleteTime = SharePreferenceUtil.getIntServicePro(key);
        // 固定写0
        long showTime = 0;
        // 固定写0
        long effectiveTime = 0;
        ReportBuilders.newHiviewBuilder(991690018)
            .putString("businessId", "SplitScreen")
            .putString("business", "SplitScreen")
            .putString("currentPageActivity", ActivityUtil.getFocusActivityName())
            .putString("operation", CommonLibTools.getOperation())
            .putInt("fold", CommonLibTools.getFold())
            .putInt("times", 0)
            .putLong("during", showTime)
            .putLong("deletetimes", deleteTime)
            .putString("state", getFloatBallState())
            .putLong("effectiveTime", effectiveTime)
            .putString("primaryPkgName", pkgName1).putString("secondaryPkgName", pkgName2)
            .putInt("closeType", way)
            .build().report();
    }

    /**
     * Asks the float ball bridge with "type" set to "getLastState" and reads "result". A null
     * bundle or a missing "result" both end up as "" through Optional, so callers always get a
     * non-null string.
     */
    private static String getFloatBallState() {
        Bundle params = new Bundle();
        params.putString("type", "getLastState");
        Optional<Bundle> resultBundle = Optional
            .ofNullable(FloatBallBridgeManager.getInstance().call(params));
        return resultBundle.map(result -> result.getString("result")).orElse("");
    }
}
