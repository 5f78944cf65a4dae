/*
 * Builds and sends analytics events for scene features. Each report method gets an event builder
 * from ReportBuilders, fills string properties from its arguments or from a BrainDataEntity's
 * report map, and then calls build().report(). Three methods hand the work to
 * ThreadPoolUtils.executeForce, so their callers return before the event is sent;
 * reportFilterNotification, reportOperateType and reportBirthday report on the caller's thread.
 * The business data's "reportHAOperateContent" field holds a JSON object stored as a string.
 * addHAReportProperty rewrites that string, and reportHaOperateWithUdid expands it through
 * fillBusinessContent and json2Map into one event property per key.
 */
package com.hihonor.assistant.scene.report;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.scene.model.ReportBirthdayInfo;
import com.hihonor.assistant.scene.notification.BaseNotificationCreator;
import com.hihonor.assistant.scene.utils.DesensitizationUtil;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * 场景上报工具类
 */
public class SceneReportUtil {
    public static final String TAG = "SceneReportUtil";

    /**
     * Event ID used by reportHaOperateWithUdid for every event it sends.
     */
    public static final String ID_881600010044 = "881600010044";

    public static final String REASON = "reason";

    public static final String REPORT_SCENE_ID = "sceneId";

    public static final String REPORT_SCENE_NAME = "sceneName";
    /**
     * These names are event property keys. Those read through BaseNotificationCreator.getReportMap
     * are also the lookup keys in that map, so each property goes out under the same key it was
     * read from.
     */
    public static final String REPORT_HONOR_OAID = "honor_oaid";
    public static final String REPORT_UDID = "udid";
    public static final String REPORT_HOS_UUID = "hos_uuid";
    public static final String REPORT_BOOTH_NAME = "boothName";
    public static final String REPORT_RELATIVE_ID = "relativeId";
    public static final String REPORT_RESOURCE_TYPE = "resourceType";
    public static final String REPORT_RESOURCE_FILTER_REASON = "filterReason";
    public static final String REPORT_IS_OPERATE = "1";
    /**
     * Key in BrainDataEntity data whose value is a JSON object serialized to a string rather than
     * a nested JsonObject, so both readers and writers of it must parse and re-serialize it.
     */
    public static final String KEY_REPORT_DISPLAY = "reportHAOperateContent";
    public static final String INSTANCE_ID = "instanceId";

    /**
     * Sent by reportHaOperateWithUdid as 1 or 0, depending on RomUtil.isInTransparentMode.
     */
    public static final String SYSTEM_TRANSPARENT_MODE = "systemTransparentMode";

    /**
     * 停车助手场景id
     */
    public static final String REPORT_ALIPAY_PARKING_ASSISTANT_EVENT_ID = "881600010080";
    /**
     * TYPE, DETAIL_TYPE and ACTION are property keys shared by the parking-assistant and agent
     * reports; the constants that follow are the codes passed as their values.
     */
    public static final String TYPE = "type";
    /**
     * 主页面的类型
     */
    public static final String REPORT_KEY_TYPE_PARKING_ASSISTANT_MANAGEMENT_PAGE = "1";
    /**
     * 弹窗页面的类型
     */
    public static final String REPORT_KEY_TYPE_PARKING_ASSISTANT_DIALOG_PAGE = "2";

    /**
     * 授权入口的按键类型
     */
    public static final String REPORT_KEY_DETAIL_TYPE_PARKING_ASSISTANT_AUTH_ENTRY = "1";
    /**
     * 弹窗页面的按键类型
     */
    public static final String REPORT_KEY_DETAIL_TYPE_PARKING_ASSISTANT_DIALOG_PAGE = "2";
    /**
     * 下载并授权按钮的按键类型
     */
    public static final String REPORT_KEY_DETAIL_TYPE_PARKING_ASSISTANT_DOWNLOAD_AND_AUTH = "3";
    /**
     * 取消按钮的按键类型
     */
    public static final String REPORT_KEY_DETAIL_TYPE_PARKING_ASSISTANT_CANCEL = "4";
    public static final String DETAIL_TYPE = "detailType";
    /**
     * 点击按钮的的类型
     */
    public static final String REPORT_KEY_ACTION_PARKING_ASSISTANT_CLICK = "click";
    /**
     * 曝光类型
     */
    public static final String REPORT_KEY_ACTION_PARKING_ASSISTANT_EXPOSURE = "exposure";
    public static final String ACTION = "action";

    /**
     * Event ID for the agent-wide report below; the FROM, TO and EXTRA keys are used only by that
     * method.
     */
    public static final String REPORT_YOYO_AGENT_EVENT_ID = "881608050002";
    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String EXTRA = "extra";

    /**
     * 过滤通知上报
     *
     * @param businessData  brainData
     * @param eventId       eventId
     * @param failedDetails failedDetails
     */
    public static void reportFilterNotification(BrainDataEntity businessData,
                                                String eventId,
                                                String failedDetails) {
        // Null data is logged and no event is sent at all.
        if (businessData == null) {
            LogUtil.error(TAG, "reportFilterNotification brainData is null");
            return;
        }
        // Each lookup below passes "" as the default, so a key missing from this map is still
        // sent, with an empty value.
        Map<String, String> reportProperty = BaseNotificationCreator.getReportMap(businessData);
        LogUtil.info(TAG, "reportFilterNotification reportEventId："
                + eventId + "  filterReason:" + failedDetails);
        // The scene ID and name come from the entity itself (the name from getBusinessParams), the
        // uuid, booth, relative ID and resource type come from the report map, and failedDetails
        // is sent unchanged as filterReason.
        ReportBuilders.newHaOperWithUdidReportEventBuilder(eventId)
                .putString(REPORT_SCENE_ID, businessData.getBusinessId())
                .putString(REPORT_SCENE_NAME, businessData.getBusinessParams())
                .putString(REPORT_HOS_UUID, SceneUtil.get(reportProperty, REPORT_HOS_UUID, ""))
                .putString(REPORT_BOOTH_NAME, SceneUtil.get(reportProperty, REPORT_BOOTH_NAME, ""))
                .putString(REPORT_RELATIVE_ID, SceneUtil.get(reportProperty, REPORT_RELATIVE_ID, ""))
                .putString(REPORT_RESOURCE_TYPE, SceneUtil.get(reportProperty, REPORT_RESOURCE_TYPE, ""))
                .putString(REPORT_RESOURCE_FILTER_REASON, failedDetails)
                .build()
                .report();
    }

    /**
     * 上报操作类型
     *
     * @param businessData brainData
     * @param eventId      eventId
     */
    public static void reportOperateType(BrainDataEntity businessData, String eventId) {
        if (businessData == null) {
            LogUtil.error(TAG, "reportFilterNotification brainData is null");
            return;
        }
        Map<String, String> reportProperty = BaseNotificationCreator.getReportMap(businessData);
        LogUtil.info(TAG, "reportOperateType");
        // Unlike the filter report, this uses newHiAnalyticsBuilder and sends udid and honor_oaid
        // from the report map instead of the scene ID, name and uuid.
        ReportBuilders.newHiAnalyticsBuilder(eventId)
                .putString(REPORT_UDID, SceneUtil.get(reportProperty, REPORT_UDID, ""))
                .putString(REPORT_HONOR_OAID, SceneUtil.get(reportProperty, REPORT_HONOR_OAID, ""))
                .putString(REPORT_BOOTH_NAME, SceneUtil.get(reportProperty, REPORT_BOOTH_NAME, ""))
                .putString(REPORT_RELATIVE_ID, SceneUtil.get(reportProperty, REPORT_RELATIVE_ID, ""))
                .putString(REPORT_RESOURCE_TYPE, SceneUtil.get(reportProperty, REPORT_RESOURCE_TYPE, ""))
                .build()
                .report();
    }

    /**
     * 增加上报通用属性
     *
     * @param businessData brainData数据
     * @param key          新增通用属性名
     * @param value        新增通用属性值
     */
    public static void addHAReportProperty(BrainDataEntity businessData, String key, String value) {
        if (businessData == null) {
            return;
        }
        // The chain yields null when data is null, when the key is absent, or when
        // JsonUtil.getJsonObject returns empty for the stored string; in each of these cases
        // nothing is added.
        JsonObject jsonObject = businessData.getData();
        JsonObject reportJsonObject = Optional.ofNullable(jsonObject)
                .map(data -> data.get(KEY_REPORT_DISPLAY))
                .map(JsonElement::getAsString)
                .flatMap(JsonUtil::getJsonObject)
                .orElse(null);
        // The parsed object is separate from the stored string, so it is serialized and written
        // back under the same key; without the write-back the new property would be lost. Example:
        // "{\"a\":\"1\"}" with key b and value 2 becomes "{\"a\":\"1\",\"b\":\"2\"}".
        if (reportJsonObject != null) {
            reportJsonObject.addProperty(key, value);
            jsonObject.addProperty(KEY_REPORT_DISPLAY, reportJsonObject.toString());
        }

    }

    /**
     * 上报停车助手埋点数据
     *
     * @param type       类型
     * @param detailType 按键类型
     * @param action     曝光或者点击
     */
    public static void reportAlipayParkingAssistantPointInfo(String type, String detailType, String action) {
        // The event is built and sent on the thread pool; the three arguments go out unchanged as
        // strings.
        ThreadPoolUtils.executeForce(() -> {
            ReportBuilders.newHaOperWithUdidReportEventBuilder(REPORT_ALIPAY_PARKING_ASSISTANT_EVENT_ID)
                    .putString(TYPE, type)
                    .putString(DETAIL_TYPE, detailType)
                    .putString(ACTION, action)
                    .build()
                    .report();
        }, TAG);
    }


    /**
     * 告诉YOYO智能体全局相关的上报
     *
     * @param type   yoyo智能体上报类型
     * @param action 事件上报行为
     * @param from   结束上报的出发点
     * @param to     结束上报的触发点
     * @param extra  结束上报的扩展内容
     */
    public static void reportYOYOAgentGlobalInfo(String type, String action, String from, String to, String extra) {
        // Same pattern as the parking-assistant report: the lambda captures all five arguments and
        // sends each under its own key.
        ThreadPoolUtils.executeForce(() ->
                        ReportBuilders.newHaOperWithUdidReportEventBuilder(REPORT_YOYO_AGENT_EVENT_ID)
                                .putString(TYPE, type)
                                .putString(ACTION, action)
                                .putString(FROM, from)
                                .putString(TO, to)
                                .putString(EXTRA, extra)
                                .build()
                                .report(),
                TAG);
    }

    /**
     * 生日智能体事件上报
     */
    public static void reportBirthday(ReportBirthdayInfo reportBirthdayInfo) {
        // A null info object is logged and nothing is reported.
        if (reportBirthdayInfo == null) {
            LogUtil.error(TAG, "reportBirthday reportBirthdayInfo is null");
            return;
        }
        // The name passes through DesensitizationUtil.desensitizeName before it is sent, and the
        // lunar-calendar and owner flags are turned into text with String.valueOf.
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010081")
                .putString(REPORT_SCENE_ID, reportBirthdayInfo.getBusinessId())
                .putString(REPORT_SCENE_NAME, reportBirthdayInfo.getSceneName())
                .putString("isLunarCal", String.valueOf(reportBirthdayInfo.getIsLunarCal()))
                .putString("rawId", reportBirthdayInfo.getRawId())
                .putString("name",
                        DesensitizationUtil.desensitizeName(reportBirthdayInfo.getName()))
                .putString("appellation", reportBirthdayInfo.getAppellation())
                .putString("isOwner", String.valueOf(reportBirthdayInfo.getIsOwner()))
                .putString("operationType", reportBirthdayInfo.getOperationType())
                .build()
                .report();
    }

    /**
     * 上报HA_OPER点位信息
     *
     * @param action     交互动作
     * @param business   业务类型
     * @param instanceId 智能体实例ID
     * @param data       上报通用数据
     * @param reason     failed：执行失败 agentNotEnable：智能体未启用 dataInvalid：数据无效 switchClose：开关关闭
     *                   interrupt:执行打断 exist:已经存在，只更新 noUpdated：未更新
     */
    public static void reportHaOperateWithUdid(String action, String business,
                                               String instanceId, JsonObject data, String reason) {
        // All of the work runs on the pool, including the JSON expansion and the installed-package
        // version lookups.
        ThreadPoolUtils.executeForce(() -> {
            // Business content from data goes into the builder before the fixed keys that are
            // added below.
            IReportEventBuilder builder = ReportBuilders.newHaOperWithUdidReportEventBuilder(ID_881600010044);
            try {
                if (data == null || data.get(KEY_REPORT_DISPLAY) == null) {
                    LogUtil.warn(TAG, "data json empty or OperateContent empty");
                } else {
                    fillBusinessContent(builder, data);
                }
            } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException error) {
                LogUtil.error(TAG, "reportDisplayCommercial parseJson err");
            }
            builder.putString("business", business)
                    .putString("interactionAction", action)
                    .putString(INSTANCE_ID, TextUtils.isEmpty(instanceId) ? "unknown" : instanceId)
                    .putString(REASON, reason)
                    .putString("aodVersion",
                            PackageUtil.getAppVersion(ContextUtils.getContext(), "com.hihonor.aod"))
                    .putString("systemUIVersion",
                            PackageUtil.getAppVersion(ContextUtils.getContext(), "com.android.systemui"))
                    .putString("systemServerVersion",
                            PackageUtil.getAppVersion(ContextUtils.getContext(), "com.hihonor.systemserver"))
                    .putString("launcherVersion",
                            PackageUtil.getAppVersion(ContextUtils.getContext(), "com.hihonor.android.launcher"))
                    .putString("hiboardVersion", PackageUtil.getAppVersion(ContextUtils.getContext(),
                            "com.hihonor.hiboard"))
                    .putInt(SYSTEM_TRANSPARENT_MODE, RomUtil.isInTransparentMode() ? 1 : 0)
                    .build()
                    .report();
        }, TAG);
    }

    /**
     * 解析数据上报
     *
     * @param builder builder
     * @param data    data
     */
    public static void fillBusinessContent(IReportEventBuilder builder, JsonObject data) {
        // The content is a JSON string stored inside data; a null element or an empty string ends
        // the method with nothing added.
        JsonElement reportHAOperateContent = data.get(KEY_REPORT_DISPLAY);
        String reportHAOperateContentStr = reportHAOperateContent != null
                ? reportHAOperateContent.getAsString() : null;
        if (TextUtils.isEmpty(reportHAOperateContentStr)) {
            LogUtil.error(TAG, "reportHAOperateContentStr is null");
            return;
        }
        HashMap<String, String> hashMap = json2Map(reportHAOperateContentStr);
        if (hashMap == null) {
            LogUtil.error(TAG, "hashMap is null");
            return;
        }
        // Each entry becomes one string property in HashMap iteration order. Example:
        // "{\"scene\":\"x\",\"pos\":\"2\"}" adds scene=x and pos=2.
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            builder.putString(key, value);
        }
    }

    /**
     * json格式化为HashMap
     *
     * @param jsonStr jsonStr
     * @return HashMap
     */
    @Nullable
    public static HashMap<String, String> json2Map(String jsonStr) {
        // Returns null for empty input and for malformed JSON, so callers must check for null as
        // fillBusinessContent does.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        HashMap<String, String> hashMap = null;
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type at
        // runtime, so Gson can build a string-to-string map.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        try {
            hashMap = gson.fromJson(jsonStr, type);
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "json2Map: JsonSyntaxException");
        }
        return hashMap;
    }
}
