package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/** Stand-in for the engine SDK data class TextSummaryResultInfos: holds the values its callers set and read. */
public class TextSummaryResultInfos {
    public TextSummaryResultInfos() {
    }

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String arg0) {
        this.result = arg0;
    }
}
