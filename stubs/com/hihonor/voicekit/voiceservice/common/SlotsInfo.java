package com.hihonor.voicekit.voiceservice.common;

/** Stand-in for the engine SDK data class SlotsInfo: holds the values its callers set and read. */
public class SlotsInfo {
    public SlotsInfo() {
    }

    private java.util.List<String> filledSlots;
    private java.util.List<String> missingSlots;
    private int necessarySlotsNum;

    public java.util.List<String> getFilledSlots() {
        return filledSlots;
    }

    public java.util.List<String> getMissingSlots() {
        return missingSlots;
    }

    public int getNecessarySlotsNum() {
        return necessarySlotsNum;
    }
}
