/*
 * Builds and sends analytics events about interaction displays, each with a fixed event ID and one
 * builder per event. reportDisplay, reportDisplayCommercial and reportHaOperateWithUdid hand a
 * Runnable to ThreadPoolUtils, so the caller returns at once while the builder is filled and
 * build().report() runs on the pool. The helpers fill in the payload: fillBusinessContent copies
 * every pair from the JSON string under "reportHAOperateContent", setServiceParameter copies three
 * fields from a nested JSON string, and getFormatString turns switch sets into text.
 * reportDisplayRemoved instead reports straight away on the caller's thread from Bundle values,
 * and no mutable state is shared between calls.
 */
package com.hihonor.assistant.support.Interaction;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class YoYoInteractionReportUtil {

    private static final String TAG = "YoYoInteractionReportUtil";

    private static final int ID_991690060 = 991690060;

    private static final String INSTANCE_ID = "instanceId";

    private static final String KEY_REPORT_DISPLAY = "reportHAOperateContent";

    private static final String ID_881600010044 = "881600010044";

    private static final String ID_881600010029 = "881600010029";

    private static final String ID_881606030015 = "881606030015";

    /**
     * 上报方法
     *
     * @param biz  上报的业务
     * @param data 上报数据
     */
    public static void reportDisplay(String biz, JsonObject data) {
        // The null check on data happens inside the task, so a null payload still schedules a task
        // but nothing is reported.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                IReportEventBuilder builder = ReportBuilders.newHiviewBuilder(ID_991690060, false);
                if (data == null) {
                    LogUtil.error(TAG, "data is null");
                    return;
                }
                // A missing "dynamicInstanceId" becomes "unknown" and is still reported; only a
                // value that is present but empty stops the event here.
                String instanceId = data.get("dynamicInstanceId") == null ? "unknown"
                    : data.get("dynamicInstanceId").getAsString();
                if (TextUtils.isEmpty(instanceId)) {
                    LogUtil.error(TAG, "instanceId is null");
                    return;
                }
                // The city code is looked up per call using the biz argument, so the same payload
                // can report different cities for different businesses.
                builder.putString(INSTANCE_ID, instanceId)
                    .putString("userType", RomUtil.getUserType())
                    .putString("cityCode", RomUtil.getCityCode(biz));

                // If the operate content is missing, empty or not valid JSON, fillBusinessContent
                // only logs, and the event is still built and reported with just the three keys
                // above.
                fillBusinessContent(builder, data);
                builder.build().report();
            }

            // The name returned here matches the TAG passed as the second argument to the pool.
            @Override
            public String toString() {
                return TAG;
            }
        }, TAG);
    }

    /**
     * reportDisplayCommercial
     *
     * @param biz  biz
     * @param data data
     */
    public static void reportDisplayCommercial(String biz, JsonObject data) {
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                // The commercial fields are optional, so bad nested JSON is caught and logged and
                // the event still goes out with the business, switch and version fields.
                IReportEventBuilder builder = ReportBuilders.newCommercialReportBuilder(ID_881600010029);
                try {
                    if (data != null && data.get("reportHAComcLizeContent") != null) {
                        setServiceParameter(builder, data, "reportHAComcLizeContent");
                    }
                } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
                    LogUtil.error(TAG, "reportDisplayCommercial parseJson err");
                }

                // "unknown" stays only when the switch state query returns null or empty; once a
                // state is read, an empty switch group becomes "", so "" means no switches in that
                // group while "unknown" means no state.
                String openedSwitches = "unknown";
                String closedSwitches = "unknown";
                String switchState = YoYoInteractionUtils.querySwitchState(biz);
                if (!TextUtils.isEmpty(switchState)) {
                    ServiceSwitchInfo serviceSwitchInfo = YoYoInteractionUtils
                        .getSwitchInfoList(biz, switchState);
                    openedSwitches = getFormatString(serviceSwitchInfo.getOpenedSwitches());
                    closedSwitches = getFormatString(serviceSwitchInfo.getClosedSwitches());
                }

                // The keys "openedSwitchs" and "closedSwitchs" keep this spelling. The five
                // package versions are read fresh on every report.
                builder.putString("business", biz) // 业务
                    .putString("openedSwitchs", openedSwitches) // 开启开关
                    .putString("closedSwitchs", closedSwitches) // 关闭开关
                    .putString("aodVersion",
                        PackageUtil.getAppVersion(ContextUtils.getContext(), "com.hihonor.aod"))
                    .putString("systemUIVersion",
                        PackageUtil.getAppVersion(ContextUtils.getContext(), "com.android.systemui"))
                    .putString("systemServerVersion",
                        PackageUtil.getAppVersion(ContextUtils.getContext(), "com.hihonor.systemserver"))
                    .putString("launcherVersion",
                        PackageUtil.getAppVersion(ContextUtils.getContext(), "com.hihonor.android.launcher"))
                    .putString("hiboardVersion",
                        PackageUtil.getAppVersion(ContextUtils.getContext(), "com.hihonor.hiboard"))
                    .build()
                    .report();
            }

            @Override
            public String toString() {
                return TAG;
            }
        }, TAG);

    }

    /**
     * Each switch value is trimmed and the values are joined with semicolons in the set's
     * iteration order; for example, values " a" and "b " give "a;b". A null or empty set gives "".
     */
    private static String getFormatString(Set<ServiceSwitch> formatSet) {
        if (formatSet == null || formatSet.isEmpty()) {
            return "";
        }
        List<String> swithcs = new ArrayList<>();
        formatSet.forEach(s -> swithcs.add(s.getValue().trim()));
        return String.join(";", swithcs);
    }

    /**
     * The element under keyStr must be a string that itself holds JSON: it is read with
     * getAsString and then parsed again. Each of dynamicInstanceId, degreeLevel and traceUID falls
     * back to "unknown" when absent, so a parsed object always adds all three keys.
     */
    private static void setServiceParameter(IReportEventBuilder reportEventBuilder, JsonObject data,
        String keyStr) {
        JsonElement reportElement = data.get(keyStr);
        if (reportElement == null) {
            LogUtil.error(TAG, "setServiceParameter reportHAComcLizeContent is null");
            return;
        }

        JsonObject reportObject = JsonUtil.parseJson(reportElement.getAsString());
        if (reportObject == null) {
            LogUtil.error(TAG, "setServiceParameter reportObject is null");
            return;
        }
        String instanceId = reportObject.get("dynamicInstanceId") == null ? "unknown"
            : reportObject.get("dynamicInstanceId").getAsString();
        String degreeLevel = reportObject.get("degreeLevel") == null ? "unknown"
            : reportObject.get("degreeLevel").getAsString();
        String traceUID = reportObject.get("traceUID") == null ? "unknown"
            : reportObject.get("traceUID").getAsString();

        reportEventBuilder.putString(INSTANCE_ID, instanceId)
            .putString("degreeLevel", degreeLevel)
            .putString("traceUID", traceUID);
    }

    /**
     * Shared by reportDisplay and reportHaOperateWithUdid. For example, a stored string
     * {"a":"1","b":"2"} puts a=1 and b=2 on the builder. The keys come from the payload, so their
     * number and names vary per call.
     */
    private static void fillBusinessContent(IReportEventBuilder report, JsonObject data) {
        JsonElement reportHAOperateContent = data.get(KEY_REPORT_DISPLAY);
        String reportHAOperateContentStr = null;
        if (reportHAOperateContent != null) {
            reportHAOperateContentStr = reportHAOperateContent.getAsString();
        }
        if (TextUtils.isEmpty(reportHAOperateContentStr)) {
            LogUtil.error(TAG, "reportHAOperateContentStr is null");
            return;
        }
        HashMap<String, String> hashMap = json2Map(reportHAOperateContentStr);
        if (hashMap == null) {
            LogUtil.error(TAG, "hashMap is null");
            return;
        }
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            report.putString(entry.getKey(), entry.getValue());
        }
    }

    @Nullable
    private static HashMap<String, String> json2Map(String reportContent) {
        if (TextUtils.isEmpty(reportContent)) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> map = null;
        try {
            map = gson.fromJson(reportContent, type);
        } catch (JsonSyntaxException e) {
            RunLog.e(TAG, "json2Map: JsonSyntaxException");
        }
        return map;
    }

    /**
     * reportHaOperateWithUdid
     *
     * @param action     action
     * @param biz        biz
     * @param businessId businessId
     * @param data       data
     */
    public static void reportHaOperateWithUdid(String action, String biz, String businessId, JsonObject data) {
        // Differs from reportDisplayCommercial in its builder and payload: the operate content is
        // copied key by key, and the instance id comes from the businessId argument instead of the
        // nested JSON.
        ThreadPoolUtils.executeForce(new Runnable() {
            @Override
            public void run() {
                IReportEventBuilder builder = ReportBuilders.newHaOperWithUdidReportEventBuilder(ID_881600010044);
                try {
                    // A missing payload or missing operate content only logs a warning; the
                    // switch, action and version fields are still reported.
                    if (data != null && data.get(KEY_REPORT_DISPLAY) != null) {
                        fillBusinessContent(builder, data);
                    } else {
                        LogUtil.warn(TAG, "data json empty or OperateContent empty");
                    }
                } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
                    LogUtil.error(TAG, "reportDisplayCommercial parseJson err");
                }

                String openedSwitches = "unknown";
                String closedSwitches = "unknown";
                String switchState = YoYoInteractionUtils.querySwitchState(biz);
                if (!TextUtils.isEmpty(switchState)) {
                    ServiceSwitchInfo serviceSwitchInfo = YoYoInteractionUtils
                        .getSwitchInfoList(biz, switchState);
                    openedSwitches = getFormatString(serviceSwitchInfo.getOpenedSwitches());
                    closedSwitches = getFormatString(serviceSwitchInfo.getClosedSwitches());
                }

                builder.putString("business", biz)
                    .putString("interactionAction", action)
                    .putString(INSTANCE_ID, TextUtils.isEmpty(businessId) ? "unknown" : businessId)
                    .putString("openedSwitchs", openedSwitches)
                    .putString("closedSwitchs", closedSwitches)
                    .putString("aodVersion", PackageUtil.getAppVersion(ContextUtils.getContext(), "com.hihonor.aod"))
                    .putString("systemUIVersion",
                        PackageUtil.getAppVersion(ContextUtils.getContext(), "com.android.systemui"))
                    .putString("systemServerVersion",
                        PackageUtil.getAppVersion(ContextUtils.getContext(), "com.hihonor.systemserver"))
                    .putString("launcherVersion",
                        PackageUtil.getAppVersion(ContextUtils.getContext(), "com.hihonor.android.launcher"))
                    .putString("hiboardVersion",
                        PackageUtil.getAppVersion(ContextUtils.getContext(), "com.hihonor.hiboard"))
                    .build()
                    .report();
            }

            @Override
            public String toString() {
                return TAG;
            }
        }, TAG);
    }

    /**
     * Unlike the other reports, this one builds and sends on the caller's thread. String.valueOf
     * turns a missing Bundle key into the text "null", so an absent business, type or detailType
     * is sent as "null" rather than skipped.
     */
    public static void reportDisplayRemoved(@NotNull Bundle extraParams, String removeReason) {
        String biz = String.valueOf(extraParams.get("business"));
        String type = String.valueOf(extraParams.get("type"));
        String detailType = String.valueOf(extraParams.get("detailType"));

        IReportEventBuilder builder = ReportBuilders.newHaOperWithUdidReportEventBuilder(ID_881606030015);
        builder.putString("business", biz)
            .putString("type", type)
            .putString("detailType", detailType)
            .putString("removeReason", removeReason)
            .build()
            .report();
    }
}
