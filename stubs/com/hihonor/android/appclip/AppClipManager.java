package com.hihonor.android.appclip;

/** Stand-in for the device maker's class AppClipManager: describes the app clip registered under an id. */
public class AppClipManager {
    public static AppClipInfo queryAppClipInfo(String appClipId) {
        if (appClipId == null) {
            return null;
        }
        AppClipInfo info = new AppClipInfo();
        info.appClipId = appClipId;
        return info;
    }
}
