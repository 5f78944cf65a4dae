package com.hihonor.intelligent.llm.result;

/** Stand-in for the engine SDK data class ClearContextResult: holds the values its callers set and read. */
public class ClearContextResult {
    public ClearContextResult() {
    }
}
