/*
 * Maps each record start kind to a fixed string code from "1" to "4", which getType returns.
 */
package com.hihonor.voicekit.voiceservice.common;

/**
 * Record start type: multi-turn, interrupt, continue or other.
 */
public enum RecordStartType {
    MULTI_TURN("1"),
    INTERRUPT("2"),
    CONTINUE("3"),
    OTHER("4");

    private String recordStartType;

    RecordStartType(String recordtype) {
        this.recordStartType = recordtype;
    }

    public String getType() {
        return this.recordStartType;
    }

    @Override
    public String toString() {
        // Example: INTERRUPT prints as "name: INTERRUPT, type: 2".
        return "name: " + this.name() + ", type: " + this.recordStartType;
    }

}
