package com.hihonor.intelligent.llm.result;

/** Stand-in for the engine SDK data class CheckDocumentStatusResult: holds the values its callers set and read. */
public class CheckDocumentStatusResult {
    public CheckDocumentStatusResult() {
    }
}
