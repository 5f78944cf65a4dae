package com.hihonor.intelligent.kit.ability.nlg.impl;

import androidx.annotation.NonNull;

import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.IDeviceNlgAbility;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.IRagAbility;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.DeviceTextSummaryListener;
import com.hihonor.intelligent.kit.utils.DeviceNlgUtils;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;
import com.hihonor.voicekit.nlg.iface.NLGResultListener;

import java.util.Map;

/**
 * NLG端侧能力类（包含端侧文本生成和知识库等相关能力）<br>
 * NLG device capability class (including device-side text generation and knowledge base capabilities)
 */
public class DeviceNlgAbilityImpl extends BaseNlgAbilityImpl implements IDeviceNlgAbility, IRagAbility {

    private static final String TAG = "DeviceNlgAbilityImpl";
    /**
     * Stored at construction. The knowledge and chat methods below delegate to
     * DeviceNlgUtils.getInstance() and do not read it.
     */
    private VoiceKitConfig sdkConfig;

    public DeviceNlgAbilityImpl(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * 通过id更新知识<br>
     * Update knowledge by id
     *
     * @param insertKnowledge 插入知识(json字符串)
     * @param listener listener
     * @return 知识更新id
     */
    @Override
    public String updateKnowledgeById(@NonNull String insertKnowledge, NLGResultListener listener) {
        LogUtil.info(TAG, "insert knowledge by id");
        // Expects a JSON string such as the one DeviceAbilityAdapter.updateKnowledge builds, with
        // collectionName, embeddingField, operationType and knowledge keys. The listener is handed
        // on with it.
        return DeviceNlgUtils.getInstance().updateKnowledge(insertKnowledge,listener);
    }

    /**
     * 删除知识库<br>
     * Delete knowledge base
     *
     * @param deleteBaseKnowledge 知识库的json字符串
     * @return 删除成功的id
     */
    @Override
    public String deleteKnowledgeBase(@NonNull String deleteBaseKnowledge) {
        LogUtil.info(TAG, "delete knowledge base");
        // Receives the serialized KnowledgeBaseRequest and passes back whatever DeviceNlgUtils
        // returns, unchanged.
        return DeviceNlgUtils.getInstance().deleteKnowledgeBase(deleteBaseKnowledge);
    }

    /**
     * 知识库召回<br>
     * Knowledge base recall
     *
     * @param searchKnowledgeBaseRequest 知识库召回
     * @return 知识库召回结果
     */
    @Override
    public String getRetrievalResult(@NonNull String searchKnowledgeBaseRequest, Map<String, Object> keyValueMap) {
        LogUtil.info(TAG, "get retrieval result");
        // Expects JSON with collectionName, topK, score and query keys, as
        // DeviceAbilityAdapter.getRetrievalResult builds it.
        return DeviceNlgUtils.getInstance().getRetrievalResult(searchKnowledgeBaseRequest);
    }

    /**
     * 意图识别兜底搜索问题生成参数实现<br>
     * Parameters for generating questions for fallback search by intent recognition
     *
     * @param chatRequest 意图识别兜底搜索问题生成参数json字符串
     * @param keyValueMap 自定义键值对集合
     * @return 兜底搜索问题
     */
    @Override
    public String getChatResult(@NonNull String chatRequest, Map<String, Object> keyValueMap) {
        LogUtil.info(TAG, "get chat result");
        // The chatRequest JSON string goes to DeviceNlgUtils as is, and its result is returned
        // without change.
        return DeviceNlgUtils.getInstance().getChatResult(chatRequest);
    }

    /**
     * 执行文本总结操作<br>
     * Performs text summarization
     *
     * @param businessId             业务id
     * @param textSummaryReqInfos    文本总结请求参数类
     * @param deviceTextSummaryListener 输出回调
     */
    @Override
    public String getTextSummary(BusinessType businessId, @NonNull TextSummaryReqInfos textSummaryReqInfos, @NonNull DeviceTextSummaryListener deviceTextSummaryListener) {
        return "";
    }


}
