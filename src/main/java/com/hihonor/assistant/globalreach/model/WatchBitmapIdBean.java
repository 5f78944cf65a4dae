/*
 * Pairs a bitmapId with a label, both Strings, set together through the constructor and
 * replaceable later through setters; toString prints both quoted.
 */
package com.hihonor.assistant.globalreach.model;

import androidx.annotation.NonNull;

/**
 * 下发卡片icon和信息脱离的图标
 */
public class WatchBitmapIdBean {
    private String bitmapId;
    private String label;

    /**
     * No no-argument constructor exists, so every instance starts with both values exactly as
     * passed, null included.
     */
    public WatchBitmapIdBean(String bitmapId, String label) {
        this.bitmapId = bitmapId;
        this.label = label;
    }

    @NonNull
    @Override
    public String toString() {
        return "WatchBitmapIdBean{" +
                "bitmapId='" + bitmapId + '\'' +
                ", label='" + label + '\'' +
                '}';
    }

    public String getBitmapId() {
        return bitmapId;
    }

    public String getLabel() {
        return label;
    }

    public void setBitmapId(String bitmapId) {
        this.bitmapId = bitmapId;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
