package com.hihonor.intelligent.mmqa.request;

/** Stand-in for the engine SDK data class InferRequest: holds the values its callers set and read. */
public class InferRequest {
    public InferRequest() {
    }
}
