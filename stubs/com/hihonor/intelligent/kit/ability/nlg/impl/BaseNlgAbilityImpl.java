package com.hihonor.intelligent.kit.ability.nlg.impl;

import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextClassificationReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextGenerationReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextClassificationListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextGenerationListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextSummaryListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.DeviceTextSummaryListener;
import com.hihonor.intelligent.kit.utils.RequestManager;
import com.hihonor.voicekit.nlg.iface.NLGResultListener;

import java.util.Map;

import okhttp3.Call;
import okhttp3.sse.EventSource;

/**
 * Stand-in for the NLG kit's BaseNlgAbilityImpl: base of the cloud and device text abilities; an ability a subclass
 * does not offer answers null, and a running request is cancelled through the shared RequestManager.
 */
public class BaseNlgAbilityImpl {
    public String getTextSummary(TextSummaryReqInfos requestInfos, CloudTextSummaryListener listener) {
        return null;
    }

    public String getTextSummary(BusinessType businessType, TextSummaryReqInfos requestInfos,
            DeviceTextSummaryListener listener) {
        return null;
    }

    public String getTextGeneration(TextGenerationReqInfos requestInfos, CloudTextGenerationListener listener) {
        return null;
    }

    public String getTextClassification(TextClassificationReqInfos requestInfos,
            CloudTextClassificationListener listener) {
        return null;
    }

    public String getChatResult(String query, Map<String, Object> params) {
        return null;
    }

    public String getRetrievalResult(String query, Map<String, Object> params) {
        return null;
    }

    public String deleteKnowledgeBase(String knowledgeId) {
        return null;
    }

    public String updateKnowledgeById(String knowledgeId, NLGResultListener listener) {
        return null;
    }

    /** Cancels the request registered under the id: 0 when one was running, -1 when none. */
    public int cancelRequestById(String requestId) {
        Object request = requestId == null ? null : RequestManager.getInstance().remove(requestId);
        if (request instanceof EventSource) {
            ((EventSource) request).cancel();
            return 0;
        }
        if (request instanceof Call) {
            ((Call) request).cancel();
            return 0;
        }
        return -1;
    }
}
