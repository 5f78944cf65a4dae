package com.hihonor.voiceaccess.url;

/** Stand-in for the engine SDK class AccessUrlManager: the plain behaviour its callers need. */
public class AccessUrlManager {
    public AccessUrlManager() {
    }

    private int requestGateWay;

    public void setRequestGateWay(int arg0) {
        this.requestGateWay = arg0;
    }

    public static Object getInstance() {
        return null;
    }
}
