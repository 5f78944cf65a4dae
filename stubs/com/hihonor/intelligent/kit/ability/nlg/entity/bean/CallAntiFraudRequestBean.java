package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/** Stand-in for the engine SDK data class CallAntiFraudRequestBean: holds the values its callers set and read. */
public class CallAntiFraudRequestBean {
    public CallAntiFraudRequestBean() {
    }

    public Object getCallAntiFraudCloudParams() {
        return null;
    }

    public Object getSrcData() {
        return null;
    }

    public Object getTemplateId() {
        return null;
    }
}
