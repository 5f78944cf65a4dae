package com.hihonor.intelligent.kit.ability.nlg.entity.bean;

/** Stand-in for the engine SDK data class NoteSummaryRequestBean: holds the values its callers set and read. */
public class NoteSummaryRequestBean {
    public NoteSummaryRequestBean() {
    }

    public Object getNoteSummaryCloudParams() {
        return null;
    }

    public Object getSrcData() {
        return null;
    }
}
