/*
 * Holds one capability name and whether the local check reported it supported; instances are
 * filled through the setters and gathered into a status list.
 */
package com.hihonor.intelligent.voiceengine.result;

/**
 * store the supported statu of every capability
 */
public class LocalStatuInfo {
    private String name;
    private boolean isSupported;
    public String getName() {
        return name;
    }
    public boolean isSupported() {
        return isSupported;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setSupported(boolean supported) {
        isSupported = supported;
    }
}
