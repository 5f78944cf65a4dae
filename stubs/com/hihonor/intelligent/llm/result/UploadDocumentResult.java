package com.hihonor.intelligent.llm.result;

/** Stand-in for the engine SDK data class UploadDocumentResult: holds the values its callers set and read. */
public class UploadDocumentResult {
    public UploadDocumentResult() {
    }
}
