package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/** Stand-in for the NLG kit's CompletionTemplateResult: the completed text of a template call. */
public class CompletionTemplateResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
