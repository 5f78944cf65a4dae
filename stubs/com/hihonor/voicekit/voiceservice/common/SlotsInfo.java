package com.hihonor.voicekit.voiceservice.common;

/** Stand-in for the engine SDK data class SlotsInfo: holds the values its callers set and read. */
public class SlotsInfo {
    public SlotsInfo() {
    }

    private java.util.List filledSlots;
    private java.util.List missingSlots;
    private int necessarySlotsNum;

    public java.util.List getFilledSlots() {
        return filledSlots;
    }

    public java.util.List getMissingSlots() {
        return missingSlots;
    }

    public int getNecessarySlotsNum() {
        return necessarySlotsNum;
    }
}
