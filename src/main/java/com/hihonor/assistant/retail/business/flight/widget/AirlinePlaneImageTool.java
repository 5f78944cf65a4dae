/*
 * Maps a flight or airline code to a drawable resource id by lowercasing its first two letters and
 * looking up a drawable with a fixed or caller-given prefix in the app package, falling back when
 * no match exists.
 */
package com.hihonor.assistant.retail.business.flight.widget;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.ContextUtils;

public class AirlinePlaneImageTool {
    public static final String DEFAULT_RES_SUFFIX = "default";

    /**
     * getPlaneByName
     *
     * @param name name
     * @return int
     */
    public static int getPlaneByName(@NonNull String name) {
        int planeImageId = 0;
        // The lookup needs more than two characters, so a name of exactly two letters goes
        // straight to the fallback; e.g. "CA123" looks up logo_ca.
        if (!TextUtils.isEmpty(name) && name.length() > 2) {
            String simpleName = name.substring(0, 2).toLowerCase();
            Context context = ContextUtils.getContext();
            planeImageId = context.getResources()
                    .getIdentifier("logo_" + simpleName, "drawable", context.getPackageName());
        }
        if (planeImageId == 0) {
            // fall back to the default airline logo
            planeImageId = 2131233903;
        }
        return planeImageId;
    }

    public static int getResourceId(@NonNull String name, String prefix) {
        int planeImageId = 0;
        Context context = ContextUtils.getContext();
        if (!TextUtils.isEmpty(name) && name.length() > 2) {
            String simpleName = name.substring(0, 2).toLowerCase();
            planeImageId = context.getResources()
                    .getIdentifier(prefix + simpleName, "drawable", context.getPackageName());
        }
        // getIdentifier returns 0 for a missing name, and the prefix+"default" fallback may itself
        // be missing, so callers can still receive 0.
        if (planeImageId == 0) {
            planeImageId = context.getResources()
                    .getIdentifier(prefix + DEFAULT_RES_SUFFIX, "drawable", context.getPackageName());
        }
        return planeImageId;
    }
}
