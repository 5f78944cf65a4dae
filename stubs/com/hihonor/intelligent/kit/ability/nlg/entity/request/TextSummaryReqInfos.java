package com.hihonor.intelligent.kit.ability.nlg.entity.request;

/** Stand-in for the engine SDK data class TextSummaryReqInfos: holds the values its callers set and read. */
public class TextSummaryReqInfos {
    public TextSummaryReqInfos() {
    }

    private com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallSummaryRequestBean callTextSummaryRequestBean;
    private com.hihonor.intelligent.kit.ability.nlg.entity.bean.NoteSummaryRequestBean noteTextSummaryRequestBean;

    public com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallSummaryRequestBean getCallTextSummaryRequestBean() {
        return callTextSummaryRequestBean;
    }

    public com.hihonor.intelligent.kit.ability.nlg.entity.bean.NoteSummaryRequestBean getNoteTextSummaryRequestBean() {
        return noteTextSummaryRequestBean;
    }
}
