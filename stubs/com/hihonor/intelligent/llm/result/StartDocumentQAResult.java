package com.hihonor.intelligent.llm.result;

/** Stand-in for the engine SDK data class StartDocumentQAResult: holds the values its callers set and read. */
public class StartDocumentQAResult {
    public StartDocumentQAResult() {
    }

    private String result;

    public void setResult(String arg0) {
        this.result = arg0;
    }
}
