package com.hihonor.intelligent.translate.result;

/** Stand-in for the engine SDK data class TextTranslateResult: holds the values its callers set and read. */
public class TextTranslateResult {
    public TextTranslateResult() {
    }
}
