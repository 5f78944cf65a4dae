package com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud;

/** Stand-in for the NLG kit's cloud request body of a call reply generation (Gson). */
public class CallReplyReqBody {
    private com.hihonor.intelligent.bean.Endpoint endpoint;
    private String businessScene;
    private String srcData;
    private String templateId;
    private java.util.List<String> callReplyContentInfosList;
    private String sessionId;
    private int maxRound;
    private java.util.List<String> localRspHistoryContent;

    public com.hihonor.intelligent.bean.Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public String getBusinessScene() {
        return businessScene;
    }

    public void setBusinessScene(String businessScene) {
        this.businessScene = businessScene;
    }

    public String getSrcData() {
        return srcData;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public java.util.List<String> getCallReplyContentInfosList() {
        return callReplyContentInfosList;
    }

    public void setCallReplyContentInfosList(java.util.List<String> callReplyContentInfosList) {
        this.callReplyContentInfosList = callReplyContentInfosList;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getMaxRound() {
        return maxRound;
    }

    public void setMaxRound(int maxRound) {
        this.maxRound = maxRound;
    }

    public java.util.List<String> getLocalRspHistoryContent() {
        return localRspHistoryContent;
    }

    public void setLocalRspHistoryContent(java.util.List<String> localRspHistoryContent) {
        this.localRspHistoryContent = localRspHistoryContent;
    }
}
