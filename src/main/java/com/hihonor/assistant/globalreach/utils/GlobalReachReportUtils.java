/*
 * Builds and sends analytics events about delivering global-reach data to a watch, and notifies
 * the brain service when a scene card is clicked. Each report* method builds and reports its event
 * inside a task queued with ThreadPoolUtils.executeForce, so the caller returns before the event
 * is built or reported. fillData is the shared step that copies scene fields from a JSON object
 * into a builder. reportSceneClickToBrain instead sends directly through BrainMessageSender,
 * pulling extra card data from the stored BrainDataEntity via getCardEventExtraData. The class
 * holds no mutable state; its constants are the keys, code values and event ids the events carry.
 */
package com.hihonor.assistant.globalreach.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.hianalytics.HaOperWithUdidReportEventBuilder;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * 上报工具类
 */
public class GlobalReachReportUtils {

    /**
     * Used both as the log tag and as the label passed with each task to
     * ThreadPoolUtils.executeForce.
     */
    public static final String TAG = "GlobalReachReportUtils";

    public static final String REPORT_KEY_SCENE_NAME = "sceneName";

    public static final String REPORT_KEY_SCENE_ID = "sceneId";

    public static final String REPORT_KEY_BOOTH_NAME = "boothName";

    public static final String REPORT_KEY_FAIL_REASON = "failureReason";

    public static final String REPORT_KEY_UDID = "udid";

    public static final String REPORT_KEY_DATA_NOT_RELEASED_REASON = "dataNoSendReason";

    public static final String REPORT_KEY_PICTURE_INFO_NOT_RELEASE_REASON =
            "pictureInfoNotReleasedReason";

    public static final String REPORT_KEY_WATCH_ABILITY_REPORT_PLACE = "watchAbilityReportPlace";

    /**
     * Values for REPORT_KEY_WATCH_ABILITY_REPORT_PLACE, supplied by callers of
     * reportWatchAbilityReportPlace; they are strings because the builder is only given values
     * through putString.
     */
    public static final String REPORT_KEY_WATCH_ABILITY_REPORT_PLACE_PROCESS_LAUNCH = "1";

    public static final String REPORT_KEY_WATCH_ABILITY_REPORT_PLACE_DEVICE_CONNECTED = "2";

    /**
     * Codes for REPORT_KEY_DATA_NOT_RELEASED_REASON, the first argument of
     * reportNoSendDataToWatchReason.
     */
    public static final String REPORT_KEY_DATA_NOT_RELEASED_REASON_CAPABILITY_NOT_SUPPORTED = "1";

    public static final String REPORT_KEY_DATA_NOT_RELEASED_REASON_CP_NOT_SUPPORTED = "2";

    public static final String REPORT_KEY_DATA_NOT_RELEASED_REASON_CARD_ABILITY_NOT_SUPPORTED = "3";

    public static final String REPORT_KEY_DATA_NOT_RELEASED_REASON_CARD_DETAILS_NOT_SUPPORTED = "4";

    /**
     * Codes for REPORT_KEY_PICTURE_INFO_NOT_RELEASE_REASON, the second argument of
     * reportNoSendDataToWatchReason.
     */
    public static final String REPORT_KEY_PICTURE_INFO_NOT_RELEASE_REASON_NOT_GET_BONDED_DEVICE =
            "1";

    public static final String REPORT_KEY_PICTURE_INFO_NOT_RELEASE_REASON_GET_BONDED_DEVICE_FAIL =
            "2";

    public static final String REPORT_KEY_PICTURE_INFO_NOT_RELEASE_REASON_IN_TRANSFER_REQUEST_SAME_CP =
            "3";

    public static final String REPORT_KEY_PICTURE_INFO_NOT_RELEASE_REASON_DUPLICATE_REQUEST_COMPLETED_CP =
            "4";

    public static final String REPORT_KEY_PICTURE_INFO_NOT_RELEASE_REASON_SEND_FILE_FAIL = "5";

    public static final String REPORT_KEY_CP_DATA = "cpData";

    public static final String REPORT_KEY_SOURCE_DATA = "sourceData";

    public static final String REPORT_KEY_HEX_DATA = "hexData";

    /**
     * Event ids handed to HaOperWithUdidReportEventBuilder: the released-data id is used only by
     * reportSendToWatchDataInfo, the not-released id by both reportWatchAbilityReportPlace and
     * reportNoSendDataToWatchReason, and REPORT_FAIL only by reportFailure.
     */
    public static final String REPORT_DATA_RELEASED_EVENT_ID = "881600010076";

    public static final String REPORT_DATA_NOT_RELEASED_REASON_EVENT_ID = "881600010075";

    public static final String REPORT_FAIL = "883401010030";

    /**
     * 上报失败
     *
     * @param failReason 失败原因
     * @param entity brain 数据实体
     */
    public static void reportFailure(String failReason, BrainDataEntity entity) {
        // entity must be non-null, and its extras1 must parse as a JSON object; otherwise nothing
        // is reported.
        JsonObject extrasJsonObj = JsonUtil.parseJson(entity.getExtras1());
        if (extrasJsonObj == null) {
            LogUtil.warn(TAG, "extra data null");
            return;
        }
        // reportHAOperateContent is expected as a primitive holding JSON text, which the task
        // below parses a second time; a missing key stops the report before any task is queued.
        JsonElement operateObject = extrasJsonObj.getAsJsonPrimitive("reportHAOperateContent");
        if (operateObject == null) {
            LogUtil.warn(TAG, "operate data null");
            return;
        }
        // Runs off the caller's thread; entity, failReason and operateObject are captured, so
        // entity's business is read only when the task runs.
        ThreadPoolUtils.executeForce(() -> {
            IReportEventBuilder eventBuilder = new HaOperWithUdidReportEventBuilder(REPORT_FAIL);
            eventBuilder.putString("business", entity.getBusiness());
            eventBuilder.putString(REPORT_KEY_FAIL_REASON, failReason);
            // If the nested text is not a JSON object, fillData adds no scene fields, but the
            // event is still reported with business and failure reason.
            JsonObject jsonObject = JsonUtil.parseJson(operateObject.getAsString());
            fillData(jsonObject, eventBuilder);
            eventBuilder.build().report();
        }, TAG);
    }

    /**
     * 上报手表能力上报的位置
     */
    public static void reportWatchAbilityReportPlace(String watchAbilityReportPlace) {
        ThreadPoolUtils.executeForce(() -> {
            IReportEventBuilder eventBuilder = new HaOperWithUdidReportEventBuilder(
                    REPORT_DATA_NOT_RELEASED_REASON_EVENT_ID);
            // A null or empty place leaves the key out, and the event is still reported without
            // it.
            if (!TextUtils.isEmpty(watchAbilityReportPlace)) {
                eventBuilder.putString(REPORT_KEY_WATCH_ABILITY_REPORT_PLACE,
                        watchAbilityReportPlace);
            }
            eventBuilder.build().report();
        }, TAG);
    }

    /**
     * 上报数据未下发到手表的原因
     */
    public static void reportNoSendDataToWatchReason(String dataNoSendReason,
            String pictureInfoNotReleasedReason) {
        ThreadPoolUtils.executeForce(() -> {
            IReportEventBuilder eventBuilder = new HaOperWithUdidReportEventBuilder(
                    REPORT_DATA_NOT_RELEASED_REASON_EVENT_ID);
            // Each reason is added only when non-empty; with both empty the event is still
            // reported with no reason fields.
            if (!TextUtils.isEmpty(pictureInfoNotReleasedReason)) {
                eventBuilder.putString(REPORT_KEY_PICTURE_INFO_NOT_RELEASE_REASON,
                        pictureInfoNotReleasedReason);
            }
            if (!TextUtils.isEmpty(dataNoSendReason)) {
                eventBuilder.putString(REPORT_KEY_DATA_NOT_RELEASED_REASON,
                        dataNoSendReason);
            }
            eventBuilder.build().report();
        }, TAG);
    }

    /**
     * 上报数据已经下发到手表的数据
     */
    public static void reportSendToWatchDataInfo(String cpData, String sourceData, String hexData) {
        ThreadPoolUtils.executeForce(() -> {
            IReportEventBuilder eventBuilder = new HaOperWithUdidReportEventBuilder(
                    REPORT_DATA_RELEASED_EVENT_ID);
            // cpData takes precedence: when non-empty, sourceData and hexData are dropped;
            // otherwise both are put even if null or empty. Example: ("", "a", "b") reports
            // sourceData=a and hexData=b.
            if (!TextUtils.isEmpty(cpData)) {
                eventBuilder.putString(REPORT_KEY_CP_DATA, cpData);
            } else {
                eventBuilder.putString(REPORT_KEY_SOURCE_DATA, sourceData);
                eventBuilder.putString(REPORT_KEY_HEX_DATA, hexData);
            }
            eventBuilder.build().report();
        }, TAG);
    }

    /**
     * Each of sceneName, sceneId and boothName is copied when present as a JSON primitive; a
     * missing key, JSON null, object or array becomes "unknown". Example:
     * {"sceneName":"s","sceneId":7} gives sceneName=s, sceneId=7, boothName=unknown. A null
     * jsonObj adds nothing and leaves the builder unchanged.
     */
    public static void fillData(JsonObject jsonObj, IReportEventBuilder eventBuilder) {
        if (jsonObj == null) {
            LogUtil.warn(TAG, "parse json jsonObj data null");
            return;
        }
        JsonElement sceneNameElement = jsonObj.get(REPORT_KEY_SCENE_NAME);
        eventBuilder.putString(REPORT_KEY_SCENE_NAME,
                sceneNameElement != null && sceneNameElement.isJsonPrimitive()
                        ? sceneNameElement.getAsString() : "unknown");
        JsonElement sceneIdElement = jsonObj.get(REPORT_KEY_SCENE_ID);
        eventBuilder.putString(REPORT_KEY_SCENE_ID,
                sceneIdElement != null && sceneIdElement.isJsonPrimitive()
                        ? sceneIdElement.getAsString() : "unknown");
        JsonElement boothNameElement = jsonObj.get(REPORT_KEY_BOOTH_NAME);
        eventBuilder.putString(REPORT_KEY_BOOTH_NAME,
                boothNameElement != null && boothNameElement.isJsonPrimitive()
                        ? boothNameElement.getAsString() : "unknown");
    }

    /**
     * 点击卡片上报
     */
    public static void reportSceneClickToBrain(Bundle bundle) {
        // Fixed values mark the event as a custom click on the operation area; only the business
        // id, business type and extra data vary with the bundle.
        Map<String, Object> params = new HashMap<>();
        params.put("cardEventName", "custom_click");
        params.put("clickArea", "operationArea");
        params.put("callingPkg", "com.hihonor.assistant");
        params.put("callingPackage", "com.hihonor.android.launcher");
        JsonArray array = new JsonArray();
        JsonObject jsonObjectArray = new JsonObject();
        // Either key may be absent from the bundle; addProperty then stores a JSON null, and the
        // null id is still passed to getCardEventExtraData.
        String businessId = bundle.getString("globalReachBusinessId");
        String businessType = bundle.getString("globalReachbusinessType");
        jsonObjectArray.addProperty("businessId", businessId);
        jsonObjectArray.addProperty("business", businessType);
        jsonObjectArray.addProperty("cardEventExtraData", getCardEventExtraData(businessId));
        array.add(jsonObjectArray);
        // The single-element array is sent as its JSON text, not as a JsonArray object.
        params.put("exposureDurArr", array.toString());
        // Params are serialized for the log only on debuggable builds.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "params = %s", JsonUtil.beanToJson(params));
        }
        BrainMessageSender.getInstance()
                .send("SCENE_CARD_OPERATE_EVENT_TYPE", "SceneAsm", params, null);
    }

    /**
     * Returns the cardEventExtraData entry of the matching entity's extras1 JSON, or "" when no
     * entity is found, extras1 is empty, it does not parse as a string map, or the key is absent.
     * Example: extras1 {"cardEventExtraData":"abc"} returns "abc".
     */
    public static String getCardEventExtraData(String businessId) {
        return GlobalReachDataHelper.getBrainDataEntity(businessId)
                .map(dataEntity -> {
                    if (!TextUtils.isEmpty(dataEntity.getExtras1())) {
                        Optional<Object> extrasOptional = JsonUtil.jsonToBean(
                                dataEntity.getExtras1(), new TypeToken<Map<String, String>>() {
                                }.getType());
                        // A failed parse yields an empty Optional, which falls back to an empty
                        // map so the lookup below returns "".
                        Object extras = extrasOptional.orElse(Collections.EMPTY_MAP);
                        Map extrasMap = extras instanceof Map ? (Map) extras : Collections.EMPTY_MAP;
                        String cardEventExtraData =
                                (String) extrasMap.getOrDefault("cardEventExtraData", "");
                        LogUtil.info(TAG, "cardEventExtraData ： " + cardEventExtraData);
                        return cardEventExtraData;
                    } else {
                        return "";
                    }
                }).orElse("");
    }
}
