package com.hihonor.intelligent.kit.ability.nlg.entity.request;

/** Stand-in for the engine SDK data class TextClassificationReqInfos: holds the values its callers set and read. */
public class TextClassificationReqInfos {
    public TextClassificationReqInfos() {
    }

    private com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallAntiFraudRequestBean callAntiFraudRequestBean;

    public com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallAntiFraudRequestBean getCallAntiFraudRequestBean() {
        return callAntiFraudRequestBean;
    }
}
