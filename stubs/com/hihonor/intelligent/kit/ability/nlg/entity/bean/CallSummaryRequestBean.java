package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/** Stand-in for the NLG kit's CallSummaryRequestBean: the call text to summarise. */
public class CallSummaryRequestBean {
    private String srcData;

    public String getSrcData() {
        return srcData;
    }

    public void setSrcData(String srcData) {
        this.srcData = srcData;
    }
}
