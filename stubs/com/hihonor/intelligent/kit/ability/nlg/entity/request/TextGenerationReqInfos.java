package com.hihonor.intelligent.kit.ability.nlg.entity.request;

/** Stand-in for the engine SDK data class TextGenerationReqInfos: holds the values its callers set and read. */
public class TextGenerationReqInfos {
    public TextGenerationReqInfos() {
    }

    private com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallReplyGenerationRequestBean callResponseGenerationRequestBean;

    public com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallReplyGenerationRequestBean getCallResponseGenerationRequestBean() {
        return callResponseGenerationRequestBean;
    }
}
