package com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud;

/** Stand-in for the engine SDK data class CallAntiFraudReqBody: holds the values its callers set and read. */
public class CallAntiFraudReqBody {
    public CallAntiFraudReqBody() {
    }

    private com.hihonor.intelligent.bean.Endpoint endpoint;

    public void setBusinessScene(Object arg0) {
    }

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint arg0) {
        this.endpoint = arg0;
    }

    public void setSessionId(Object arg0) {
    }

    public void setSrcData(Object arg0) {
    }

    public void setTemplateId(Object arg0) {
    }

    public void setUsingThink(Object arg0) {
    }
}
