package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/** Stand-in for the NLG kit's TextGenerationResultInfos: the text the model returned. */
public class TextGenerationResultInfos {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
