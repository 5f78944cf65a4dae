package com.hihonor.intelligent.llm.result;

/** Stand-in for the engine SDK data class StartDocumentQAAgainResult: holds the values its callers set and read. */
public class StartDocumentQAAgainResult {
    public StartDocumentQAAgainResult() {
    }

    private String result;

    public void setResult(String arg0) {
        this.result = arg0;
    }
}
