package com.hihonor.voiceengine.base.result;

/** Stand-in for the engine SDK data class ExecuteResult: holds the values its callers set and read. */
public class ExecuteResult {
    public ExecuteResult() {
    }
}
