/*
 * Keeps per-card click history in the local cache under one key, as a JSON object that maps each
 * instance ID to a JSON string of CardClickHisInfo. updateInfoSp adds or updates an entry on each
 * click. getReportBrainParams first prunes entries whose instance is absent from the report list
 * or whose first click is over 30 days old, saving the cache only when something was removed. It
 * then attaches each remaining entry's string to the matching params and serialises the list.
 * Because entries are stored as strings, readers call getAsString before parsing them again.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.controller.CardLocalCache;
import com.hihonor.assistant.cardsortmgr.model.BrainLogParams;
import com.hihonor.assistant.cardsortmgr.model.cardhisinfo.CardClickHisInfo;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 读写卡片历史信息辅助类
 */
public class CardSortHisInfoHelper {
    public static final String TAG = "CardSortHisInfoHelper";

    public static final String SP_CLICKINFO_KEY = "sp_card_history_click";

    /**
     * 2,592,000,000 ms. The final long factor makes the product long, since this value exceeds
     * Integer.MAX_VALUE.
     */
    public static final long THIRTY_DAYS_TIME = 30 * 24 * 60 * 60 * 1000L;

    /**
     * 更新数据
     *
     * @param dataValue 数据值
     * @param instanceId   卡片实例ID
     * @param dataType  数据类型
     */
    public static void updateInfoSp(long dataValue, String instanceId, String dataType) {
        if (TextUtils.isEmpty(instanceId)) {
            if (LogUtils.isDebuggable()) {
                LogUtils.debug(TAG, "instanceID is null!");
            }
            return;
        }
        // Only the "click" data type updates the cache; any other type just logs.
        if (TextUtils.equals(dataType, "click")) {
            if (LogUtils.isDebuggable()) {
                LogUtils.debug(TAG, "update clickInfo Cache instanceID = " + instanceId);
            }
            String jsonStr = CardLocalCache.getInstance().getString(SP_CLICKINFO_KEY);
            JsonObject jsonObject = JsonUtil.parseJson(jsonStr);
            // An empty or unparsable cache starts a fresh object; the empty placeholder entry is
            // then overwritten by addProperty below.
            if (jsonObject == null) {
                if (LogUtils.isDebuggable()) {
                    LogUtils.debug(TAG, "read cache info Json is None and init new JsonObject");
                }
                jsonObject = new JsonObject();
                jsonObject.add(instanceId, new JsonObject());
            }
            // The current entry is read from the raw cached string; a missing or unparsable entry
            // starts from a new CardClickHisInfo.
            CardClickHisInfo clickHisInfo = JsonUtil.jsonToBean(getInfoObj(jsonStr, instanceId), CardClickHisInfo.class)
                    .orElse(new CardClickHisInfo());
            clickHisInfo.update(dataType, dataValue);
            // Stored as a JSON string rather than a nested object, which is the form getInfoObj
            // and getReportBrainParams expect.
            jsonObject.addProperty(instanceId, JsonUtil.beanToJson(clickHisInfo));
            CardLocalCache.getInstance().putString(SP_CLICKINFO_KEY, JsonUtil.beanToJson(jsonObject));
        } else {
            if (LogUtils.isDebuggable()) {
                LogUtils.debug(TAG, "no dataType");
            }
        }
    }

    /**
     * 获取并更新上报数据中卡片的历史数据
     *
     * @param brainLogParamsList 待上报数据
     * @return 上报数据
     */
    public static String getReportBrainParams(List<BrainLogParams> brainLogParamsList) {
        JsonObject updatedInfo = updateInfoCache(brainLogParamsList, SP_CLICKINFO_KEY);
        for (BrainLogParams brainLogParams : brainLogParamsList) {
            String instanceId = brainLogParams.getCardInstanceId();
            // Instance IDs with no surviving history are left without setHisClickInfo.
            if (updatedInfo.keySet().contains(instanceId)) {
                brainLogParams.setHisClickInfo(updatedInfo.get(instanceId).getAsString());
            }
        }
        return JsonUtil.beanToJson(brainLogParamsList);
    }

    public static JsonObject updateInfoCache(List<BrainLogParams> brainLogParamsList, String spName) {
        List<String> instanceIdList = new ArrayList<>();
        for (BrainLogParams brainLogParams : brainLogParamsList) {
            instanceIdList.add(brainLogParams.getCardInstanceId());
        }
        String jsonStr = CardLocalCache.getInstance().getString(spName);
        JsonObject jsonObject = JsonUtil.parseJson(jsonStr);
        if (jsonObject != null) {
            boolean deleteFlag = false;
            // Keys are copied into an array first so entries can be removed during the loop.
            Object[] instanceIdArray = jsonObject.keySet().toArray();
            for (Object element : instanceIdArray) {
                String instanceId = (element instanceof String) ? (String) element : "";
                CardClickHisInfo clickHisInfo = JsonUtil.jsonToBean(getInfoObj(jsonStr, instanceId), CardClickHisInfo.class)
                        .orElse(new CardClickHisInfo());
                // An entry counts as expired when more than 30 days have passed since its first
                // click.
                boolean isExpired = System.currentTimeMillis() - clickHisInfo.getFirstClickTime() > THIRTY_DAYS_TIME;
                // Removes history for cards missing from this report list as well as expired ones.
                if (!instanceIdList.contains(instanceId) || isExpired) {
                    if (LogUtils.isDebuggable()) {
                        LogUtils.debug(TAG,
                                instanceId + " not exist in this CardStack or exist time > 30days remove this card!");
                    }
                    jsonObject.remove(instanceId);
                    deleteFlag = true;
                }
            }
            // The cache is rewritten only when at least one entry was removed.
            if (deleteFlag) {
                CardLocalCache.getInstance().putString(spName, JsonUtil.beanToJson(jsonObject));
            }
            return jsonObject;
        } else {
            if (LogUtils.isDebuggable()) {
                LogUtils.debug(TAG, spName + " local Cache is null and no operation!");
            }
        }
        // With no cached data, an empty object is returned and nothing is written.
        return new JsonObject();
    }

    /**
     * Parses the cache, takes the instance's value as a string and parses that string again.
     * Returns null when jsonStr is null or when any step yields nothing.
     */
    public static JsonObject getInfoObj(String jsonStr, String instanceId) {
        return Optional.ofNullable(jsonStr)
                .map(p -> JsonUtil.parseJson(p))
                .map(obj -> obj.get(instanceId))
                .map(jsonElement -> jsonElement.getAsString())
                .map(instanceJsonStr -> JsonUtil.parseJson(instanceJsonStr))
                .orElse(null);
    }
}
