package com.hihonor.intelligent.kit.ability.nlg.entity.request;

/** Stand-in for the engine SDK data class CustomReplyRequest: holds the values its callers set and read. */
public class CustomReplyRequest {
    public CustomReplyRequest() {
    }

    private Boolean businessId;
    private Boolean maxCount;
    private Boolean srcData;
    private Boolean threshold;
    private int usingModelType;

    public Boolean getBusinessId() {
        return businessId;
    }

    public Boolean getMaxCount() {
        return maxCount;
    }

    public Boolean getSrcData() {
        return srcData;
    }

    public Boolean getThreshold() {
        return threshold;
    }

    public int getUsingModelType() {
        return usingModelType;
    }
}
