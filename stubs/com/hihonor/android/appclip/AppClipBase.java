package com.hihonor.android.appclip;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the device maker's class AppClipBase: an app clip bound to a context; subclasses answer its actions. */
public abstract class AppClipBase {
    private final AppClipInfo appClipInfo;

    private final Context context;

    public AppClipBase(AppClipInfo appClipInfo, Context context) {
        this.appClipInfo = appClipInfo;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AppClipInfo getAppClipInfo() {
        return appClipInfo;
    }

    public List<ParameterValue> onGetParameters(int flags) {
        return new ArrayList<>();
    }

    public abstract PerformResult onPerform(Bundle params, int performId, PerformCallback callback);

    public void onSetDisplaySize(int width, int height, int densityDpi) {
    }
}
