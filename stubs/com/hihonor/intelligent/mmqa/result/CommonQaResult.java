package com.hihonor.intelligent.mmqa.result;

/** Stand-in for the engine SDK data class CommonQaResult: holds the values its callers set and read. */
public class CommonQaResult {
    public CommonQaResult() {
    }
}
