package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/** Stand-in for the NLG kit's CallAntiFraudRequestBean: the call text of an anti-fraud check and its cloud parameters. */
public class CallAntiFraudRequestBean {
    private String srcData;
    private String templateId;
    private CallAntiFraudCloudParams callAntiFraudCloudParams;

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

    public CallAntiFraudCloudParams getCallAntiFraudCloudParams() {
        return callAntiFraudCloudParams;
    }

    public void setCallAntiFraudCloudParams(CallAntiFraudCloudParams params) {
        this.callAntiFraudCloudParams = params;
    }

    /** Cloud parameters of an anti-fraud check. */
    public static class CallAntiFraudCloudParams {
        private String sessionId;
        private boolean usingThink;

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
}
