/*
 * Builds and sends analytics events for the floating ball (exposure, click, close dialog shown,
 * close dialog cancelled), plus version and failure reports. Each floating-ball method first sends
 * an event through newDayLiveReportBuilder. It then passes one or two further builders to
 * supplementBizReport, which sets placeholder "unknown" fields and lets supplementBiz overwrite
 * them with the cached entity for the business id. supplementBiz also copies every entry of a JSON
 * object stored under a given key in that entity's data into the event. reportVersionInfo limits
 * itself to one report per day, using a timestamp kept in CommMmKvManager.
 */
package com.hihonor.assistant.pdk.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.report.hianalytics.HaOperWithUdidReportEventBuilder;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.function.BiConsumer;

public class ReportUtil {
    private static final String TAG = "ReportUtil#";

    /**
     * The two values reported as floatingWindowType. getFloatBallState chooses between them.
     */
    private static final String STATE_EXPAND = "expand";
    private static final String STATE_SHRINK = "shrink";

    /**
     * The field name and event id used only by reportFailureReason.
     */
    private static final String FAILURE_REASON = "failureReason";
    private static final int FAILURE_REPORT_ID = 991692025;

    /**
     * 悬浮球曝光上报
     */
    public static void reportExposureFloatBall(long exposureDuration, long exposureTime, @NonNull String business, @NonNull String businessId) {
        LogUtil.info(TAG, "reportExposureFloatBall, business: " + business + " , businessId: " + businessId);
        // The state is read once and reused for all three events, so they report the same value
        // even if the ball changes state between builds.
        String floatBallState = getFloatBallState();
        ReportBuilders.newDayLiveReportBuilder(String.valueOf(881600120))
                .putString("channelID", "0004000300000000")
                .putLong("exposureTime", exposureTime)
                .putLong("exposureDuration", exposureDuration)
                .putString("floatingWindowType", floatBallState)
                .build().report();
        // This builder targets two report types at once. Only the object under
        // reportHAOperateContent is merged into it.
        supplementBizReport(business, businessId, ReportBuilders.newMultipleReportBuilder(991692004, new ReportType[]{ReportType.HAWITHUDID, ReportType.HIVIEW})
                .putString("packageName", "floatingWindow")
                .putString("channelID", "0004000300000000")
                .putString("userType", RomUtil.getUserType())
                .putLong("exposureDuration", exposureDuration)
                .putLong("exposureTime", exposureTime)
                .putString("floatingWindowType", floatBallState), "reportHAOperateContent");
        // Uses the five-argument overload, so the objects under both reportHAOperateContent and
        // reportHAOperateContentEx are merged. This builder also carries a cityCode looked up for
        // the business.
        supplementBizReport(business, businessId, ReportBuilders.newHiAnalyticsBuilder("883401010023")
                .putString("packageName", "floatingWindow")
                .putString("channelID", "0004000300000000")
                .putString("userType", RomUtil.getUserType())
                .putString("cityCode", RomUtil.getCityCode(business))
                .putLong("exposureDuration", exposureDuration)
                .putLong("exposureTime", exposureTime)
                .putString("floatingWindowType", floatBallState), "reportHAOperateContent", "reportHAOperateContentEx");
    }

    /**
     * 悬浮球点击上报
     */
    public static void reportClickFloatBall(@NonNull String business, @NonNull String businessId) {
        LogUtil.info(TAG, "reportClickFloatBall, business: " + business + " , businessId: " + businessId);
        String floatBallState = getFloatBallState();
        ReportBuilders.newDayLiveReportBuilder(String.valueOf(881600121))
                .putString("channelID", "0004000300000000")
                .putString("floatingWindowType", floatBallState)
                .build().report();
        // Same layout as the exposure path but without the duration and time fields. The state
        // again comes from the single read above.
        supplementBizReport(business, businessId, ReportBuilders.newMultipleReportBuilder(991692017, new ReportType[]{ReportType.HAWITHUDID, ReportType.HIVIEW})
                .putString("packageName", "floatingWindow")
                .putString("channelID", "0004000300000000")
                .putString("userType", RomUtil.getUserType())
                .putString("floatingWindowType", floatBallState), "reportHAOperateContent");
        supplementBizReport(business, businessId, ReportBuilders.newHiAnalyticsBuilder("881600010035")
                .putString("packageName", "floatingWindow")
                .putString("channelID", "0004000300000000")
                .putString("cityCode", RomUtil.getCityCode(business))
                .putString("userType", RomUtil.getUserType())
                .putString("floatingWindowType", floatBallState), "reportHAOperateContent", "reportHAOperateContentEx");
    }

    /**
     * 关闭确认弹窗曝光上报
     */
    public static void reportCloseDialogShown(@NonNull String business, @NonNull String businessId) {
        LogUtil.info(TAG, "reportCloseDialogShown, business: " + business + " , businessId: " + businessId);
        String floatBallState = getFloatBallState();

        ReportBuilders.newDayLiveReportBuilder(String.valueOf(881600123))
                .putString("channelID", "0004000300000000")
                .putString("floatingWindowType", getFloatBallState())
                .build().report();
        // Only one supplemented builder is sent for the dialog-shown event, with no cityCode.
        supplementBizReport(business, businessId, ReportBuilders.newMultipleReportBuilder(991692026, new ReportType[]{ReportType.HAWITHUDID, ReportType.HIVIEW})
                .putString("packageName", "floatingWindow")
                .putString("channelID", "0004000300000000")
                .putString("userType", RomUtil.getUserType())
                .putString("floatingWindowType", floatBallState), "reportHAOperateContent");
    }

    /**
     * Report dialog cancelled.
     *
     * @param business     the business
     * @param businessId   the business id
     * @param floatBallStateType the type
     */
    public static void reportCloseDialogCancel(@NonNull String business, @NonNull String businessId, String floatBallStateType) {
        LogUtil.info(TAG, "reportCloseDialogCancel, business: " + business + " , businessId: " + businessId);
        // Unlike the other floating-ball reports, the state comes from the caller rather than from
        // getFloatBallState, so the caller decides which state is reported.
        ReportBuilders.newDayLiveReportBuilder(String.valueOf(881600124))
                .putString("channelID", "0004000300000000")
                .putString("floatingWindowType", floatBallStateType)
                .build().report();
        supplementBizReport(business, businessId, ReportBuilders.newMultipleReportBuilder(991692027, new ReportType[]{ReportType.HAWITHUDID, ReportType.HIVIEW})
                .putString("packageName", "floatingWindow")
                .putString("channelID", "0004000300000000")
                .putString("userType", RomUtil.getUserType())
                .putString("floatingWindowType", floatBallStateType), "reportHAOperateContent");
    }

    public static String getFloatBallState() {
        // Reports expand only when HwDependency returns a FloatBallPositionManager whose state is
        // FIRST or EXPAND. A missing manager, or any other state, gives shrink.
        String floatBallState = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .map(floatBallPositionManager -> {
                    FloatBallState state = floatBallPositionManager.getState();
                    return state == FloatBallState.FIRST || state == FloatBallState.EXPAND;
                })
                .orElse(Boolean.FALSE) ? STATE_EXPAND : STATE_SHRINK;
        LogUtil.info(TAG, "getFloatBallState report, state:" + floatBallState);
        return floatBallState;
    }

    /**
     * Fills the common fields from the cached brain data of the business and reports the event.
     *
     * @param business             the business.
     * @param businessId           the business id.
     * @param iReportEventBuilder  the common fixed field.
     * @param reportContentKey     the reportContentKey.
     */
    public static void supplementBizReport(@NonNull String business, @NonNull String businessId,
                                           @NonNull IReportEventBuilder iReportEventBuilder, String reportContentKey) {

        // If the business id is not in the cache, supplementBiz adds nothing and the placeholder
        // "unknown" values set below are what get reported.
        final Optional<BrainDataEntity> brainDataEntity = BrainDataCacheManager.getInstance().get(businessId);
        LogUtil.info(TAG, "supplementBizReport, business = " + business + "bizId: " + businessId + ", brainDataEntity isPresent: " + brainDataEntity.isPresent());

        // Setup HiAnalytics default properties,except reportHAOperateContent
        iReportEventBuilder.putString("sessionID", "unknown")
                .putString("traceUID", "unknown")
                .putString("appPackageName", "unknown")
                .putString("provider", "unknown")
                .putString("serviceUID", "unknown")
                .putString("business", business)
                .putString("cardType", "unknown");

        // Must run after the placeholders are set, because it overwrites sessionID,
        // appPackageName, provider, serviceUID and traceUID with cached values. In the reverse
        // order those values would be reset to unknown.
        supplementBiz(iReportEventBuilder, reportContentKey, brainDataEntity);
        // Report Event.
        iReportEventBuilder.build().report();
    }

    /**
     * Like the four-argument overload, but it merges the objects under two keys: first
     * reportContentKey, then reportKey. A field present in both is put twice, with reportKey's
     * value last. Unlike that overload, it writes no info log.
     */
    public static void supplementBizReport(@NonNull String business, @NonNull String businessId,
                                           @NonNull IReportEventBuilder iReportEventBuilder, String reportContentKey, String reportKey) {
        final Optional<BrainDataEntity> brainDataEntity = BrainDataCacheManager.getInstance().get(businessId);

        // Setup HiAnalytics default properties,except reportHAOperateContent
        iReportEventBuilder.putString("sessionID", "unknown")
                .putString("traceUID", "unknown")
                .putString("appPackageName", "unknown")
                .putString("provider", "unknown")
                .putString("serviceUID", "unknown")
                .putString("business", business)
                .putString("cardType", "unknown");

        supplementBiz(iReportEventBuilder, reportContentKey, brainDataEntity);
        supplementBiz(iReportEventBuilder, reportKey, brainDataEntity);
        // Report Event.
        iReportEventBuilder.build().report();
    }

    /**
     * For callers that already hold the entity instead of a business id. business starts as
     * unknown and is replaced by the entity's own business when the entity is present.
     */
    public static void supplementBizReport(@NonNull IReportEventBuilder iReportEventBuilder, String reportContentKey,
                                           @NonNull Optional<BrainDataEntity> dataEntityOptional) {

        LogUtil.info(TAG, "supplementBizReport, dataEntityOptional isPresent: " + dataEntityOptional.isPresent());

        // Setup HiAnalytics default properties,except reportHAOperateContent
        iReportEventBuilder.putString("sessionID", "unknown")
                .putString("traceUID", "unknown")
                .putString("appPackageName", "unknown")
                .putString("provider", "unknown")
                .putString("serviceUID", "unknown")
                .putString("business", "unknown")
                .putString("cardType", "unknown");

        dataEntityOptional.ifPresent(t -> iReportEventBuilder.putString("business", t.getBusiness()));

        supplementBiz(iReportEventBuilder, reportContentKey, dataEntityOptional);
        // Report Event.
        iReportEventBuilder.build().report();
    }

    /**
     * Works through an Optional chain. It sets sessionID and the app fields from the entity, reads
     * traceUID from the entity's data, then parses the string under reportContentKey as a JSON map
     * and puts each entry into the event. Null data or a missing key stops the later steps, so
     * their fields keep their defaults. A failed app-info parse only skips the app fields.
     */
    private static void supplementBiz(@NonNull IReportEventBuilder iReportEventBuilder, String reportContentKey,
                                      @NonNull Optional<BrainDataEntity> brainDataEntity) {
        brainDataEntity.map(at -> {
                    if (LogUtil.isHaDebuggable()) {
                        LogUtil.debugDevelop(TAG, "bizData : " + at);
                    }
                    iReportEventBuilder.putString("sessionID", at.getSessionId());
                    JsonUtil.jsonToBean(at.getAppInfo(), AppInfo.class).ifPresent(
                            appInfo -> {
                                List<AppInfo> infos = appInfo.getInfos();
                                String provider = "unknown";
                                String serviceUid = "unknown";
                                // A null infos list means the parsed object itself describes the
                                // single app. A one-element list uses that element instead. Only
                                // in this branch is appPackageName set.
                                if (infos == null || infos.size() == 1) {
                                    AppInfo info = infos == null ? appInfo : infos.get(0);
                                    provider = TextUtils.isEmpty(info.getProvider()) ? "unknown" : info.getProvider();
                                    serviceUid = TextUtils.isEmpty(info.getServiceId()) ? "unknown" : info.getServiceId();
                                    iReportEventBuilder.putString("appPackageName", TextUtils.isEmpty(info.getCpPackage()) ? "unknown" : info.getCpPackage());
                                } else {
                                    // When there are several apps, each field is joined with ';'
                                    // in list order, with unknown for empty values. For example,
                                    // [A(provider p1), B(no provider)] gives the provider
                                    // "p1;unknown". An empty list also ends up here, and because
                                    // the joiners stay empty it reports unknown for both fields.
                                    StringJoiner providerJoin = new StringJoiner(";");
                                    StringJoiner serviceIdJoin = new StringJoiner(";");
                                    infos.forEach( value ->{
                                        providerJoin.add(TextUtils.isEmpty(value.getProvider()) ? "unknown" : value.getProvider());
                                        serviceIdJoin.add(TextUtils.isEmpty(value.getServiceId()) ? "unknown": value.getServiceId());
                                    } );
                                    provider = providerJoin.length() > 0 ? providerJoin.toString(): "unknown";
                                    serviceUid =  serviceIdJoin.length() > 0 ? serviceIdJoin.toString(): "unknown";
                                }
                                iReportEventBuilder.putString("provider", provider)
                                     .putString("serviceUID", serviceUid);
                            }
                    );
                    // The entity's data object feeds the next step. If it is null, the traceUID
                    // and content steps are skipped.
                    return at.getData();
                })
                .map(data -> {
                    // traceUID falls back to unknown when the data object has no such field.
                    iReportEventBuilder.putString("traceUID", JsonUtil.getString(data, "traceUID", "unknown"));
                    JsonElement jsonElement = data.get(reportContentKey);
                    if (jsonElement == null) {
                        return null;
                    }
                    // The value is expected to be a JSON string whose text is itself a JSON
                    // object. The next step parses that text into a map.
                    return jsonElement.getAsString();
                })
                .flatMap(reportHAOperateContentExJson -> JsonUtil.<Map<String, Object>>jsonToBean(reportHAOperateContentExJson, (Type) Map.class))
                .ifPresent(reportEx -> {
                    // Each value becomes text through string concatenation, so a null value is
                    // sent as the text null.
                    reportEx.forEach((key, value) -> iReportEventBuilder.putString(key, value + ""));
                });
    }

    public static void reportVersionInfo() {
        long lastTime = CommMmKvManager.getInstance().decodeLong("key_ha_report_hosVersion_tm");
        long currentTimeMillis = System.currentTimeMillis();
        // Reports when more than 24 hours (86,400,000 ms) have passed since the stored time, or
        // when the clock is now earlier than the stored time. For example, stored 1,000 and now
        // 86,401,001 gives a difference of 86,400,001, so a report is sent.
        if (currentTimeMillis < lastTime || (currentTimeMillis - lastTime) >  24 * 60 * 60 *1000L) {
            new HaOperWithUdidReportEventBuilder("881600010001").putString("baseVersion", String.valueOf(PackageUtil.getVersionCode(ContextUtils.getContext())))
                    .putString("pluginVersion", getPluginInfos(ContextUtils.getContext().getPackageName()))
                    .putString("launcherBaseVersion", String.valueOf(PackageUtil.getVersionCode(ContextUtils.getContext(), "com.hihonor.android.launcher")))
                    .putString("launcherPluginVersion", getPluginInfos("com.hihonor.android.launcher"))
                    .putString("operateManagerVersion", String.valueOf(PackageUtil.getVersionCode(ContextUtils.getContext(),"com.hihonor.servicecenter")))
                    .build().report(1);
            // Saved only after the report call returns. If gathering the versions throws, the old
            // time stays and the next call tries again.
            CommMmKvManager.getInstance().encode("key_ha_report_hosVersion_tm", currentTimeMillis);
        }
    }

    @NonNull
    private static String getPluginInfos(String packageName) {
        // Formats each plugin as name:version joined by ';', in the map's iteration order. For
        // example, {a=1, b=2} becomes "a:1;b:2", and an empty map gives an empty string.
        Map<String, Integer> pluginMap = PackageUtil.getPluginMap(packageName);
        String[] pluginInfos = new String[pluginMap.size()];
        // An anonymous class is used so the write index can be a field that changes. A lambda
        // cannot change a captured local variable.
        pluginMap.forEach(new BiConsumer<String, Integer>() {
            int index = 0;

            @Override
            public void accept(String k, Integer v) {
                pluginInfos[index++] = k + ":" + v;
            }
        });
        return TextUtils.join(";", pluginInfos);
    }

    public static void reportFailureReason(String business, String type, String businessId, String failureReason) {
        // Sends one event straight to both report types with the fields as given. There is no
        // cache lookup and there are no placeholder defaults.
        ReportBuilders.newMultipleReportBuilder(String.valueOf(FAILURE_REPORT_ID), new ReportType[]{ReportType.HIVIEW, ReportType.HAWITHUDID})
                .putString("business", business)
                .putString("type", type)
                .putString("businessId", businessId)
                .putString(FAILURE_REASON, failureReason)
                .build()
                .report();
    }
}
