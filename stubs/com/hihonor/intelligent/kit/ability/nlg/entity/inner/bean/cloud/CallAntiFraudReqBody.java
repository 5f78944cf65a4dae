package com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud;

/** Stand-in for the NLG kit's cloud request body of a call anti-fraud check (Gson). */
public class CallAntiFraudReqBody {
    private com.hihonor.intelligent.bean.Endpoint endpoint;
    private String businessScene;
    private String srcData;
    private String templateId;
    private String sessionId;
    private boolean usingThink;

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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean getUsingThink() {
        return usingThink;
    }

    public void setUsingThink(boolean usingThink) {
        this.usingThink = usingThink;
    }
}
