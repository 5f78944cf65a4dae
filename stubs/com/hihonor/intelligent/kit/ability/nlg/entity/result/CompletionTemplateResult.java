package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/** Stand-in for the engine SDK data class CompletionTemplateResult: holds the values its callers set and read. */
public class CompletionTemplateResult {
    public CompletionTemplateResult() {
    }

    public void setResult(Object arg0) {
    }
}
