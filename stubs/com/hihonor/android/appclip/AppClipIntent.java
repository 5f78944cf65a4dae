package com.hihonor.android.appclip;

import android.os.Bundle;

/** Stand-in for the device maker's class AppClipIntent: the request that binds an app clip. */
public class AppClipIntent {
    private final Bundle extras = new Bundle();

    public AppClipIntent() {
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "AppClipIntent" + extras;
    }
}
