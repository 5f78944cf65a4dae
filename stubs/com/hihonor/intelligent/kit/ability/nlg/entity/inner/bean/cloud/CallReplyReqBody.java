package com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud;

/** Stand-in for the engine SDK data class CallReplyReqBody: holds the values its callers set and read. */
public class CallReplyReqBody {
    public CallReplyReqBody() {
    }

    private com.hihonor.intelligent.bean.Endpoint endpoint;

    public void setBusinessScene(Object arg0) {
    }

    public void setCallReplyContentInfosList(Object arg0) {
    }

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint arg0) {
        this.endpoint = arg0;
    }

    public void setLocalRspHistoryContent(Object arg0) {
    }

    public void setMaxRound(Object arg0) {
    }

    public void setSessionId(Object arg0) {
    }

    public void setSrcData(Object arg0) {
    }

    public void setTemplateId(Object arg0) {
    }
}
