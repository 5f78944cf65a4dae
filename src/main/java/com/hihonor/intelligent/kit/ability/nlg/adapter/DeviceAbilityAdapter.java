/*
 * Turns NLG knowledge-base requests into JSON strings and hands them to the on-device NLG ability,
 * which DeviceNlgAbilityImpl passes on to the DeviceNlgUtils singleton. The adapter holds one
 * DeviceNlgAbilityImpl built from the config, and each method builds its payload on its own. Only
 * the update call carries a result listener.
 */
package com.hihonor.intelligent.kit.ability.nlg.adapter;

import com.google.gson.JsonObject;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.CustomReplyRequest;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.KnowledgeBaseRequest;
import com.hihonor.intelligent.kit.ability.nlg.impl.DeviceNlgAbilityImpl;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;
import com.hihonor.voicekit.nlg.iface.NLGResultListener;
import com.hihonor.voicekit.nlu.utils.util.JsonUtils;
import com.hihonor.voicekit.nlu.utils.util.StringUtils;

import java.util.Map;

/**
 * 端侧能力适配器
 */
public class DeviceAbilityAdapter {

    private static String TAG = "DeviceAbilityAdapter";

    private DeviceNlgAbilityImpl mDeviceNlgAbilityImpl;

    private VoiceKitConfig mVoiceKitConfig;

    /**
     * adapter构造函数
     *
     * @param deviceConfig ModuleAbility.deviceConfig
     */
    public DeviceAbilityAdapter(VoiceKitConfig deviceConfig) {
        this.mVoiceKitConfig = deviceConfig;
        this.mDeviceNlgAbilityImpl = new DeviceNlgAbilityImpl(deviceConfig);
    }

    /**
     * updateKnowledge
     *
     * @param knowledgeBaseRequest KnowledgeBaseRequest
     * @param listener             NLGResultListener
     * @return {@link String}
     */
    public String updateKnowledge(KnowledgeBaseRequest knowledgeBaseRequest, NLGResultListener listener) {
        LogUtil.info(TAG, "insert knowledge");
        // Fields are picked by hand and renamed for the device side: the business id becomes
        // collectionName. A null request throws here, and Gson writes a null field value as JSON
        // null rather than dropping it.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("collectionName", knowledgeBaseRequest.getBusinessId());
        jsonObject.addProperty("embeddingField", knowledgeBaseRequest.getEmbeddingField());
        jsonObject.addProperty("operationType", knowledgeBaseRequest.getOperationType());
        jsonObject.addProperty("knowledge", knowledgeBaseRequest.getKnowledge());
        return mDeviceNlgAbilityImpl.updateKnowledgeById(jsonObject.toString(),listener);
    }

    /**
     * deleteKnowledgeBase
     *
     * @param knowledgeBaseRequest KnowledgeBaseRequest
     * @return {@link String}
     */
    public String deleteKnowledgeBase(KnowledgeBaseRequest knowledgeBaseRequest) {
        LogUtil.info(TAG, "delete knowledge base");
        // Unlike the other two methods, this one serializes the whole request bean with its own
        // field names. An empty serialization returns the empty string without touching the device
        // ability.
        String jsonStr = JsonUtils.beanToJson(knowledgeBaseRequest);
        if (StringUtils.isEmpty(jsonStr)) {
            return "";
        }
        return mDeviceNlgAbilityImpl.deleteKnowledgeBase(jsonStr);
    }


    /**
     * getRetrievalResult
     *
     * @param customReplyRequest CustomReplyRequest
     * @param extras             Map
     * @return {@link String}
     */
    public String getRetrievalResult(CustomReplyRequest customReplyRequest,Map<String, Object> extras) {
        LogUtil.info(TAG, "get retrieval result");
        JsonObject jsonObject = new JsonObject();
        // Maps the reply request onto retrieval parameters: maxCount becomes topK, threshold
        // becomes score and srcData becomes query, all scoped to the business id as
        // collectionName.
        jsonObject.addProperty("collectionName", customReplyRequest.getBusinessId());
        jsonObject.addProperty("topK", customReplyRequest.getMaxCount());
        jsonObject.addProperty("score", customReplyRequest.getThreshold());
        jsonObject.addProperty("query", customReplyRequest.getSrcData());
        // The extras map is passed along, but DeviceNlgAbilityImpl forwards only the JSON string
        // to DeviceNlgUtils.
        return mDeviceNlgAbilityImpl.getRetrievalResult(jsonObject.toString(),extras);
    }

}
