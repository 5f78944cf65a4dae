package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/** Stand-in for the engine SDK data class CallSummaryRequestBean: holds the values its callers set and read. */
public class CallSummaryRequestBean {
    public CallSummaryRequestBean() {
    }

    public Object getSrcData() {
        return null;
    }
}
