package com.hihonor.intelligent.mmqa.result;

/** Stand-in for the engine SDK data class InferResult: holds the values its callers set and read. */
public class InferResult {
    public InferResult() {
    }
}
