/*
 * Runs the remove-feedback flow for scene cards. handleFeedbackEvent parses the card JSON and
 * requires business "scene", removeReasons and businessId. It loads the matching BrainDataEntity
 * from the database, reports the click and shows a FeedbackDialog built from the reason codes it
 * recognises. When a reason is picked, onCardRemoved reports the removal, and notifyRemoveToBrain
 * builds a nested parameter map from the entity's extras1 JSON and hands it to SceneUtil.
 * feedbackAbility separately returns a fixed success payload naming the feedback ability.
 */
package com.hihonor.assistant.scene.manager;

import android.os.Binder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.scene.dialog.FeedbackDialog;
import com.hihonor.assistant.scene.dialog.model.FeedbackReason;
import com.hihonor.assistant.scene.report.ReportHelper;
import com.hihonor.assistant.scene.utils.ListUtils;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class FeedbackManager {
    public static final String TAG = "SceneFeedbackManager";
    public static final String EVENT_FEEDBACK = "feedback";

    /**
     * feedbackAbility
     *
     * @return Optional<Map < String, Object>>
     */
    public static Optional<Map<String, Object>> feedbackAbility() {
        // The payload always holds data as the JSON string of {"ability":"feedback"} and code 0,
        // so the Optional is never empty.
        Map<String, Object> hashMapData = new HashMap<>();
        JsonObject root = new JsonObject();
        root.addProperty("ability", EVENT_FEEDBACK);
        hashMapData.put("data", JsonUtil.beanToJson(root));
        hashMapData.put("code", 0);
        return Optional.of(hashMapData);
    }

    /**
     * handleFeedbackEvent
     *
     * @param cardData param
     */
    public static void handleFeedbackEvent(String cardData) {
        if (TextUtils.isEmpty(cardData)) {
            LogUtil.warn(TAG, "handleFeedbackEvent param is empty");
            return;
        }
        JsonObject jsonObject = JsonUtil.parseJson(cardData);
        String business = JsonUtil.getString(jsonObject, "business");
        // The match ignores case, so "Scene" is accepted, while a null business fails the check.
        if (!"scene".equalsIgnoreCase(business)) {
            LogUtil.warn(TAG, "handleFeedbackEvent business not scene");
            return;
        }
        String removeReasons = JsonUtil.getString(jsonObject, "removeReasons");
        if (TextUtils.isEmpty(removeReasons)) {
            LogUtil.warn(TAG, "handleFeedbackEvent removeReasons is empty");
            return;
        }
        String businessId = JsonUtil.getString(jsonObject, "businessId");
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.warn(TAG, "handleFeedbackEvent businessId is empty");
            return;
        }
        // The click is reported only when a database row exists for this business and businessId.
        BrainDataEntity brainData = getBrainData(business, businessId);
        if (brainData == null) {
            LogUtil.warn(TAG, "handleFeedbackEvent no data in db");
            return;
        }
        ReportHelper.reportFeedbackClick(brainData);
        // 根据不同的reason码，展示Dialog
        // reason以逗号分隔，如"9,10"或者"18"
        showFeedbackDialog(removeReasons, brainData);
    }

    public static void showFeedbackDialog(String removeReasons, BrainDataEntity brainData) {
        // Splits on plain commas: "9,10" gives ["9","10"], but "9, 10" gives " 10", which no code
        // matches. Codes not recognised are dropped, and if none remain no dialog is shown.
        String[] reasons = removeReasons.split(",");
        List<FeedbackReason> reasonList = buildFeedbackData(reasons);
        if (ListUtils.isEmpty(reasonList)) {
            LogUtil.info(TAG, "showFeedbackDialog reasonList is empty");
            return;
        }
        // 弹出feedback dialog
        FeedbackDialog.create().setFeedbackData(reasonList).setOnRemoveListener(new FeedbackDialog.OnRemoveListener() {
            @Override
            public void onRemove(FeedbackReason reason) {
                LogUtil.debug(TAG, "onDialogClicked reason:%s", reason);
                FeedbackManager.onCardRemoved(reason, brainData);
            }
        }).show();
    }

    /**
     * onCardRemoved 执行反馈上报任务 1,DC上报 2，通知BrainData
     */
    public static void onCardRemoved(FeedbackReason reason, BrainDataEntity brainData) {
        if (brainData == null) {
            LogUtil.warn(TAG, "onCardRemoved data is null");
            return;
        }
        // The reason type falls back to "" when no reason, or one with a blank type, is passed.
        String reasonType = "";
        if (reason != null && !TextUtils.isEmpty(reason.getReasonType())) {
            reasonType = reason.getReasonType();
        }
        String business = brainData.getBusiness();
        // Nothing is reported or sent unless both business and businessId are present.
        if (TextUtils.isEmpty(brainData.getBusinessId()) || TextUtils.isEmpty(business)) {
            return;
        }
        ReportHelper.reportFeedbackRemove(brainData, reasonType);
        notifyRemoveToBrain(brainData, reasonType);
    }

    /**
     * Only codes "10", "9" and "18" get a title from string resources; the others add no entry.
     * Input order is kept and duplicate codes give duplicate entries.
     */
    public static List<FeedbackReason> buildFeedbackData(String[] reason) {
        String title = "";
        List<FeedbackReason> reasonList = new ArrayList<>();
        for (String s : reason) {
            if (TextUtils.equals(s, "10")) {
                title = ContextUtils.getContext().getString(2131822328);
            } else if (TextUtils.equals(s, "9")) {
                title = ContextUtils.getContext().getString(2131822329);
            } else if (TextUtils.equals(s, "18")) {
                title = ContextUtils.getContext().getString(2131822330);
            }
            if (!TextUtils.isEmpty(title)) {
                FeedbackReason feedbackReason = new FeedbackReason();
                feedbackReason.setReasonName(title);
                feedbackReason.setReasonType(s);
                reasonList.add(feedbackReason);
            }
            // title is reset each pass so an unrecognised code cannot reuse the previous code's
            // title.
            title = "";
        }
        return reasonList;
    }

    /**
     * 卡片删除后反馈操作上报到大脑
     *
     * @param brainData 卡片信息
     */
    public static void notifyRemoveToBrain(BrainDataEntity brainData, String reason) {
        if (brainData == null || TextUtils.isEmpty(brainData.getBusinessId())) {
            LogUtil.warn(TAG, "notifyRemoveToBrain brainData is empty");
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        // Binder.getCallingUid gives the caller's uid inside a binder transaction and this
        // process's own uid otherwise.
        param.put("callingUid", Binder.getCallingUid());
        param.put("id", "SceneAsm");
        // The app's own package name fills callingPkg, packageName, appName and appPkg.
        String sceneAsm = ContextUtils.getContext().getPackageName();
        param.put("callingPkg", sceneAsm);
        param.put("packageName", sceneAsm);
        List<HashMap<String, Object>> json = new ArrayList<>();
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("appName", sceneAsm);
        commonParams.put("appPkg", sceneAsm);
        commonParams.put("supplierType", "2");
        String extras1 = brainData.getExtras1();
        JsonObject cardInfo = getCardInfo(extras1);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("fbType", "card_operator");
        // Without a parseable sceneCardInfo, commonParams carries only the app fields and
        // supplierType; removeReason, cardDeleteReason and transmitData are added only in this
        // branch.
        if (cardInfo != null) {
            fillParam(hashMap, cardInfo, "sceneNo");
            fillParam(hashMap, cardInfo, "clientId");
            fillParam(hashMap, cardInfo, "cardId");
            fillParam(commonParams, cardInfo, "sceneName");
            fillParam(commonParams, cardInfo, "serviceName");
            fillParam(commonParams, cardInfo, "sceneId");
            fillParam(commonParams, cardInfo, "cardName");
            fillParam(commonParams, cardInfo, "cpId");
            fillParam(commonParams, cardInfo, "cpName");
            // Here the output key and the JSON key differ: boothName is read from clientId and
            // widgetSize from size.
            fillParam(commonParams, cardInfo, "boothName", "clientId");
            fillParam(commonParams, cardInfo, "widgetSize", "size");
            commonParams.put("removeReason", reason);
            commonParams.put("cardDeleteReason", "jsCardDeleteByDisplay");
            String transmitData = getTransmitData(extras1);
            if (!TextUtils.isEmpty(transmitData)) {
                commonParams.put("transmitData", transmitData);
            }
        }
        // Resulting shape: params is a one-element list holding {fbType, fbParam:{opType},
        // commonParams}.
        Map<String, Object> hashMap1 = new HashMap<>();
        hashMap1.put("opType", "card_op_remove");
        hashMap.put("fbParam", hashMap1);
        hashMap.put("commonParams", commonParams);
        json.add(hashMap);
        param.put("params", json);
        SceneUtil.notifyCardRemovedToBrain(param);
    }

    /**
     * getBrainData
     *
     * @param business   业务
     * @param businessId 业务id
     * @return BrainDataEntity
     */
    @Nullable
    public static BrainDataEntity getBrainData(String business, String businessId) {
        if (TextUtils.isEmpty(business) || TextUtils.isEmpty(businessId)) {
            return null;
        }
        List<BrainDataEntity> brainDataList = BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND businessId=?",
                        new String[] {business, businessId});
        // When several rows match, only the first is used.
        return (brainDataList != null && brainDataList.size() > 0) ? brainDataList.get(0) : null;
    }

    /**
     * getCardInfo
     *
     * @param extras extras
     * @return JsonObject
     */
    @Nullable
    public static JsonObject getCardInfo(String extras) {
        // sceneCardInfo can be a JSON object or a string holding JSON, and both give a JsonObject.
        // Any other form, or extras that do not parse, gives null.
        JsonObject parseObj = JsonUtil.getJsonObject(extras).orElse(null);
        JsonObject cardInfo = null;
        if (parseObj != null) {
            JsonElement scf = parseObj.get("sceneCardInfo");
            if (scf == null) {
                LogUtil.warn(TAG, "sceneCardInfo is absent");
            } else if (scf.isJsonPrimitive()) {
                String infoString = scf.getAsJsonPrimitive().getAsString();
                cardInfo = JsonUtil.getJsonObject(infoString).orElse(null);
            } else if (scf.isJsonObject()) {
                cardInfo = scf.getAsJsonObject();
            } else {
                LogUtil.error(TAG, "type of sceneCardInfo is illegal");
            }
        }
        return cardInfo;
    }

    public static String getTransmitData(String extras) {
        String transmitData = "";
        JsonObject object = JsonUtil.parseJson(extras);
        if (object != null) {
            // transmitData is serialised back to a JSON string; the result stays "" when extras
            // does not parse.
            transmitData = JsonUtil.beanToJson(object.get("transmitData"));
        }
        return transmitData;
    }

    public static void fillParam(Map<String, Object> params, JsonObject card, String key) {
        fillParam(params, card, key, key);
    }

    /**
     * Only primitive values are copied, as strings. Missing keys, objects, arrays and JSON null
     * are skipped, because none of these is a JsonPrimitive.
     */
    public static void fillParam(Map<String, Object> params, JsonObject card, String key, String sourceKey) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(sourceKey) || card == null || params == null) {
            return;
        }
        JsonElement element = card.get(sourceKey);
        if (element instanceof JsonPrimitive) {
            params.put(key, element.getAsString());
        }
    }
}
