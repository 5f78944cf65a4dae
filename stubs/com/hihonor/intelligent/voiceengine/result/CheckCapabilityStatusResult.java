package com.hihonor.intelligent.voiceengine.result;

/** Stand-in for the engine SDK data class CheckCapabilityStatusResult: holds the values its callers set and read. */
public class CheckCapabilityStatusResult {
    public CheckCapabilityStatusResult() {
    }
}
