package com.hihonor.android.app;

import android.app.Activity;

/** Stand-in for the device maker's platform class IHwActivitySplitterImplEx: the plain platform has no activity splitter, so no split mode. */
public class IHwActivitySplitterImplEx {
    private final Activity activity;

    public IHwActivitySplitterImplEx(Activity activity, boolean isBase) {
        this.activity = activity;
    }

    public boolean isSplitMode() {
        return false;
    }
}
