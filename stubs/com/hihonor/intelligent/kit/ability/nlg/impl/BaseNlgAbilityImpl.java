package com.hihonor.intelligent.kit.ability.nlg.impl;

/** Stand-in for the engine SDK class BaseNlgAbilityImpl: the plain behaviour its callers need. */
public class BaseNlgAbilityImpl {
    public com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp resp;
    public static final int CALL = 111;
    public static final int CALL_ANTIFRAUD = 112;
    public static final int CALL_REPLY_GENERATION = 113;
    public static final int CALL_SUMMARIZATION = 114;
    public static final int NOTE_SUMMARIZATION = 115;
    public static final int NOTES = 116;
    public BaseNlgAbilityImpl() {
    }

    public String getTextSummary(com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos arg0, com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextSummaryListener arg1) {
        return null;
    }

    public String getTextSummary(com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType arg0, com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos arg1, com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.DeviceTextSummaryListener arg2) {
        return null;
    }

    public String deleteKnowledgeBase(String arg0) {
        return null;
    }

    public String getChatResult(String arg0, java.util.Map<String, Object> arg1) {
        return null;
    }

    public String getRetrievalResult(String arg0, java.util.Map<String, Object> arg1) {
        return null;
    }

    public String getTextClassification(com.hihonor.intelligent.kit.ability.nlg.entity.request.TextClassificationReqInfos arg0, com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextClassificationListener arg1) {
        return null;
    }

    public String getTextGeneration(com.hihonor.intelligent.kit.ability.nlg.entity.request.TextGenerationReqInfos arg0, com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextGenerationListener arg1) {
        return null;
    }

    public String updateKnowledgeById(String arg0, com.hihonor.voicekit.nlg.iface.NLGResultListener arg1) {
        return null;
    }

    public int cancelRequestById(String arg0) {
        return 0;
    }
}
