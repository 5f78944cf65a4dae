package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/** Stand-in for the engine SDK data class TextGenerationResultInfos: holds the values its callers set and read. */
public class TextGenerationResultInfos {
    public TextGenerationResultInfos() {
    }

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String arg0) {
        this.result = arg0;
    }
}
