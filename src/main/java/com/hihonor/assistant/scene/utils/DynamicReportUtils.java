/*
 * Reports dynamic card events. reportFailure sends a load-failure analytics event on the thread
 * pool, taking scene fields from a JSON string nested in the entity's extras, and fillData copies
 * the three scene keys with "unknown" as the fallback. reportSceneClickToBrain, called from
 * DynamicJumpUtils.reportScene, sends a click event with the business id and type to the brain. It
 * then stops the display of the card's interaction instance when one is found, and collapses the
 * status bar.
 */
package com.hihonor.assistant.scene.utils;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.hianalytics.HaOperWithUdidReportEventBuilder;
import com.hihonor.assistant.scene.dynamicentries.DynamicInteractionBusinessHelper;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态卡片上报
 *
 */
public class DynamicReportUtils {
    public static final String TAG = "DynamicReportUtils";

    /**
     * Event id used for every failure report built here.
     */
    public static final String REPORT_FAIL = "883401010030";

    public static final String REPORT_KEY_SCENE_NAME = "sceneName";

    public static final String REPORT_KEY_SCENE_ID = "sceneId";

    public static final String REPORT_KEY_BOOTH_NAME = "boothName";

    public static final String REPORT_KEY_FAIL_REASON = "failureReason";

    public static final String REPORT_KEY_UDID = "udid";

    /**
     * 卡片加载失败上报
     *
     * @param failureReason 加载失败原因
     * @param entity business data
     */
    public static void reportFailure(String failureReason, BrainDataEntity entity) {
        // extras1 must parse as a JSON object holding reportHAOperateContent; if either is
        // missing, no report is sent.
        JsonObject jsonObject = JsonUtil.parseJson(entity.getExtras1());
        if (jsonObject == null) {
            LogUtil.warn(TAG, "extra data null");
            return;
        }
        JsonElement reportHaOperateContent = jsonObject.getAsJsonPrimitive(
            "reportHAOperateContent");
        if (reportHaOperateContent == null) {
            LogUtil.warn(TAG, "operate data null");
            return;
        }
        // The event is built and reported on the thread pool under this class's TAG; entity and
        // failureReason are captured by the lambda.
        ThreadPoolUtils.executeForce(() -> {
            IReportEventBuilder builder = new HaOperWithUdidReportEventBuilder(REPORT_FAIL);
            builder.putString("business", entity.getBusiness());
            builder.putString(REPORT_KEY_FAIL_REASON, failureReason);
            // The inner string is parsed a second time; if it is not JSON, fillData gets null and
            // the event carries only business and failureReason.
            JsonObject jsonObj = JsonUtil.parseJson(reportHaOperateContent.getAsString());
            fillData(jsonObj, builder);
            builder.build().report();
        }, TAG);
    }

    /**
     * Each of the three scene keys gets its string value, or "unknown" when it is absent or not a
     * primitive. For example, {"sceneId":7} gives sceneId "7" while sceneName and boothName become
     * "unknown".
     */
    public static void fillData(JsonObject jsonObj, IReportEventBuilder builder) {
        if (jsonObj == null) {
            LogUtil.warn(TAG, "parse json jsonObj data null");
            return;
        }
        JsonElement sceneName = jsonObj.get(REPORT_KEY_SCENE_NAME);
        builder.putString(REPORT_KEY_SCENE_NAME, sceneName != null && sceneName.isJsonPrimitive() ?
            sceneName.getAsString() : "unknown");
        JsonElement sceneId = jsonObj.get(REPORT_KEY_SCENE_ID);
        builder.putString(REPORT_KEY_SCENE_ID, sceneId != null && sceneId.isJsonPrimitive() ?
            sceneId.getAsString() : "unknown");
        JsonElement boothName = jsonObj.get(REPORT_KEY_BOOTH_NAME);
        builder.putString(REPORT_KEY_BOOTH_NAME, boothName != null && boothName.isJsonPrimitive() ?
            boothName.getAsString() : "unknown");
    }

    /**
     * 场景点击上报大脑
     */
    public static void reportSceneClickToBrain(Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardEventName", "custom_click");
        params.put("clickArea", "operationArea");
        params.put("callingPkg", "com.hihonor.assistant");
        params.put("callingPackage", "com.hihonor.android.launcher");
        // A one-element array with the business id and type is sent as a JSON string, for example
        // [{"businessId":"b1","business":"t1"}].
        JsonArray exposureDurArr = new JsonArray();
        JsonObject exposureDur = new JsonObject();
        String businessId = bundle.getString("dynamicBusinessId");
        String dynamicBusinessType = bundle.getString("dynamicBusinessType");
        exposureDur.addProperty("businessId", businessId);
        exposureDur.addProperty("business", dynamicBusinessType);
        exposureDurArr.add(exposureDur);
        params.put("exposureDurArr", exposureDurArr.toString());
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "params = %s", JsonUtil.beanToJson(params));
        }
        BrainMessageSender.getInstance().send(
            "SCENE_CARD_OPERATE_EVENT_TYPE", "SceneAsm", params, null);
        // 卡片点击后折叠
        DynamicInteractionBusinessHelper.getInstanceId(businessId).ifPresent(insId -> {
            LogUtil.info(TAG, "disappearCard, businessId:%s, instanceId:%s", businessId, insId);
            YoYoInteractionUtils.stopDisplay(insId);
        });
        StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
    }
}
