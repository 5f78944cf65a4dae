package com.hihonor.intelligent.kit.ability.nlg.entity.request;

/** Stand-in for the engine SDK data class CompletionTemplateRequest: holds the values its callers set and read. */
public class CompletionTemplateRequest {
    public CompletionTemplateRequest() {
    }

    private int usingModelType;
    private com.hihonor.intelligent.kit.ability.nlg.constant.SceneType businessScene;
    private com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType bussinessTag;
    private com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos textSummaryReqInfos;
    private com.hihonor.intelligent.kit.ability.nlg.entity.request.TextClassificationReqInfos textClassificationReqInfos;
    private com.hihonor.intelligent.kit.ability.nlg.entity.request.TextGenerationReqInfos textGenerationReqInfos;

    public com.hihonor.intelligent.kit.ability.nlg.constant.SceneType getBusinessScene() {
        return businessScene;
    }

    public com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType getBussinessTag() {
        return bussinessTag;
    }

    public com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos getTextSummaryReqInfos() {
        return textSummaryReqInfos;
    }

    public com.hihonor.intelligent.kit.ability.nlg.entity.request.TextClassificationReqInfos getTextClassificationReqInfos() {
        return textClassificationReqInfos;
    }

    public com.hihonor.intelligent.kit.ability.nlg.entity.request.TextGenerationReqInfos getTextGenerationReqInfos() {
        return textGenerationReqInfos;
    }

    public int getUsingModelType() {
        return usingModelType;
    }

    public void setBussinessTag(com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType arg0) {
        this.bussinessTag = arg0;
    }

    public void setUsingModelType(int arg0) {
        this.usingModelType = arg0;
    }
}
