package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/** Stand-in for the engine SDK data class CallReplyGenerationRequestBean: holds the values its callers set and read. */
public class CallReplyGenerationRequestBean {
    public CallReplyGenerationRequestBean() {
    }

    public Object getCallReplyGenerationCloudParams() {
        return null;
    }

    public Object getLocalRspHistoryContent() {
        return null;
    }

    public Object getMaxRound() {
        return null;
    }

    public Object getRequestReplyContent() {
        return null;
    }

    public Object getSrcData() {
        return null;
    }

    public Object getTemplateId() {
        return null;
    }
}
