package com.hihonor.android.widget.loader;

import android.content.Context;
import android.content.res.Resources;

/** Stand-in for the device maker's class ResLoaderUtil: the resources of a context. */
public class ResLoaderUtil {
    public static Resources getResources(Context context) {
        return context == null ? null : context.getResources();
    }
}
