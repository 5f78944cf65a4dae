/*
 * Holds map feature constants and a static feature field that this class never assigns; init only
 * passes the context on to AppFeatureLoader.init.
 */
package com.hihonor.assistant.function2crowd.views.location;

import android.content.Context;

import com.hihonor.assistant.function2crowd.views.location.feature.AppFeatureLoader;

/**
 *
 * Entry point for map SDK features
 *
 */
public class MapSdkFeature {
    public static final String TAG = "MapSdkFeature";

    public static final String GAODE_MAP_RES_PKG = "com.android.calendar.mapsdk.gaode.GaoDeMapFeatureEntry";

    public static IGaodeMapRes sGaoDeMapResFeature;

    /**
     * init
     *
     * @param context : Context
     */
    public static void init(Context context) {
        AppFeatureLoader.init(context);
    }
}
