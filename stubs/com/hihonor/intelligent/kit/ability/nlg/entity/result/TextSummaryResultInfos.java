package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/** Stand-in for the NLG kit's TextSummaryResultInfos: the text the model returned. */
public class TextSummaryResultInfos {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
