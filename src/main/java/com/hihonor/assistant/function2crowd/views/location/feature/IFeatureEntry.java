package com.hihonor.assistant.function2crowd.views.location.feature;

import android.content.Context;

/**
 * Subclasses load and release features against the host context passed in. mHostContext is final,
 * so it stays the same for the object's life.
 */
public abstract class IFeatureEntry {
    public final Context mHostContext;

    /**
     * C'stor.
     *
     * @param context Context
     */
    public IFeatureEntry(Context context) {
        mHostContext = context;
    }

    /**
     * Loads a feature.
     *
     * @param featureInfo the feature info.
     * @return Feature.
     */
    public abstract IFeature loadFeature(String featureInfo);

    /**
     * Releases a feature.
     *
     * @param feature the feature to release.
     * @return int
     */
    public abstract int releaseFeature(IFeature feature);
}
