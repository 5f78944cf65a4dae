package com.hihonor.voicekit.voiceservice.common;

/** Stand-in for the engine SDK data class QaSlotsInfo: holds the values its callers set and read. */
public class QaSlotsInfo {
    public QaSlotsInfo() {
    }

    public static class Tags {
        public Tags() {
        }
    }
}
