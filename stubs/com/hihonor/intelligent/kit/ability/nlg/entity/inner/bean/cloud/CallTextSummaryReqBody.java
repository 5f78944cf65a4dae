package com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud;

/** Stand-in for the NLG kit's cloud request body of a call summary (Gson). */
public class CallTextSummaryReqBody {
    private com.hihonor.intelligent.bean.Endpoint endpoint;
    private String businessScene;
    private String srcData;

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
}
