package com.hihonor.intelligent.translate.result;

/** Stand-in for the engine SDK data class SupportLanguageResult: holds the values its callers set and read. */
public class SupportLanguageResult {
    public SupportLanguageResult() {
    }
}
