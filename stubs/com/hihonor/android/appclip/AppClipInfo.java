package com.hihonor.android.appclip;

/** Stand-in for the device maker's class AppClipInfo: the id and type of an app clip (a card the system can host). */
public class AppClipInfo {
    public String appClipId;

    public int appClipType;

    public AppClipInfo() {
    }

    @Override
    public String toString() {
        return "AppClipInfo{" + appClipId + ", type=" + appClipType + "}";
    }
}
