package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/** Stand-in for the engine SDK data class TextClassificationResultInfos: holds the values its callers set and read. */
public class TextClassificationResultInfos {
    public TextClassificationResultInfos() {
    }

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String arg0) {
        this.result = arg0;
    }
}
