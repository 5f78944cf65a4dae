/*
 * Turns a flight-number style string into a drawable: it takes the first two characters,
 * lower-cases them, adds a prefix and looks the name up with Resources.getIdentifier in the app's
 * own package. Each method falls back when the string is shorter than three characters or no such
 * drawable exists. getPlaneByName then returns a fixed resource id, getResourceId the id of prefix
 * plus "default", and getResourceName that name.
 */
package com.norsabex.flightsdk.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public class AirlinePlaneImageTool {
    public static final String DEFAULT_RES_SUFFIX = "default";

    /**
     * 根据航班号获取航空公司logo资源id
     *
     * @param name 航班号
     * @return logo资源id
     */
    public static int getPlaneByName(@NonNull final String name) {
        int resourceId = 0;
        // The length must exceed 2, so "CA1234" gives "logo_ca", while "CA" alone goes straight to
        // the default.
        if (!TextUtils.isEmpty(name) && name.length() > 2) {
            final String mDepartureName = name.substring(0, 2);
            String logoName = "logo_" + mDepartureName.toLowerCase();
            Context context = ContextUtil.getContext();
            resourceId = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());
        }
        // 默认图片
        if (resourceId == 0) {
            resourceId = 2131233903;
        }
        return resourceId;
    }

    public static int getResourceId(@NonNull final String name, String resourcePrefix) {
        int resourceId = 0;
        Context context = ContextUtil.getContext();
        if (!TextUtils.isEmpty(name) && name.length() > 2) {
            final String mDepartureName = name.substring(0, 2);
            String logoName = resourcePrefix + mDepartureName.toLowerCase();
            resourceId = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());
        }
        // 默认图片
        if (resourceId == 0) {
            // getIdentifier returns 0 when the default drawable is missing too, so 0 can still
            // come back.
            int defaultResId = context.getResources().getIdentifier(resourcePrefix + DEFAULT_RES_SUFFIX, "drawable",
                context.getPackageName());
            return defaultResId;
        }
        return resourceId;
    }
    public static String getResourceName(@NonNull final String name, String resourcePrefix) {
        String logoName = null;
        if (!TextUtils.isEmpty(name) && name.length() > 2) {
            final String mDepartureName = name.substring(0, 2);
            logoName = resourcePrefix + mDepartureName.toLowerCase();
        }
        // 默认图片
        if (TextUtils.isEmpty(logoName)) {
            return resourcePrefix +DEFAULT_RES_SUFFIX;
        }
        Context context = ContextUtil.getContext();
        int resourceId = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());
        // The name is returned only after the drawable is confirmed to exist. With prefix "logo_"
        // and "CA1234" the result is "logo_ca" if that drawable is present, else "logo_default".
        if (resourceId != 0) {
            return logoName;
        }
        return resourcePrefix +DEFAULT_RES_SUFFIX;
    }
}
