/*
 * Stores the given Context in a static field on init and returns SUCCESS from both init and
 * releaseFeature without doing any other work.
 */
package com.hihonor.assistant.function2crowd.views.location.feature;

import android.content.Context;

public final class AppFeatureLoader {
    public static final String TAG = "FLTAG.AFL";
    public static final int SUCCESS = 0;
    public static Context mContext = null;

    public static int init(Context context) {
        mContext = context;
        return SUCCESS;
    }

    public static int releaseFeature(IFeature feature) {
        return SUCCESS;
    }
}
