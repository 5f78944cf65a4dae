package com.hihonor.assistant.function2crowd.views.location.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Helpers for the outdoor map view.
 */
public class OutdoorMapUtils {
    public static final String GAODE_PACKAGE = "com.autonavi.minimap";

    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static final String RESOLVER_ACTIVITY_PACKAGE_NAME = "com.hihonor.android.internal.app";

    public static final String TAG = "MapUtils";

    public static final int ADDREEE_SUBTITLE_ONE = 1;

    public static final String SHOW_MODE = "show_mode";

    public static final String USE_MAP_SERVICE = "use_map_service";

    public static final String LOCATION_ADDRESS = "location_address";

    public static final String LOCATION_SUMMARY = "location_summary";

    public static final String LONGITUDE = "Longitude";

    public static final String LATITUDE = "Latitude";

    public static final String SPECIAL_CHAR_1 = "\\#";

    public static final String SPECIAL_CHAR_2 = "\\&";

    /**
     * Whether the product locale region is China
     */
    public static final boolean IS_CHINA_REGION = "CN".equalsIgnoreCase(SystemPropertiesEx.get(
        "ro.product.locale.region", ""));

    /**
     * Preference file name
     */
    public static final String PREFERENCE_NAME_LOCATION_INFO = "lo_info";

    /**
     * Time the user allowed the location service
     */
    public static final String USER_ALLOW_LOCATION_SERVICE_TIME = "user_allow_location_service_time";

    public static final String HONOR_MAP_LIB_PACKAGE_NAME = "com.hihonor.maplib";

    /**
     * Outside the valid latitude and longitude ranges, so it can mark a missing coordinate.
     */
    public static final double INVALID_LATLON_VALUE = -10000;

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_NAME = "name";

    public static final String COLUMN_FORMAT_ADDRESS = "address";

    public static final String COLUMN_LAT = "lat";

    public static final String COLUMN_LON = "lon";

    public static final String COLUMN_TIME = "time";

    public static final String DEFAULT_BROWSER_PACKAGE_NAME = "com.android.browser";

    /**
     * drawableToBitmap
     *
     * @param drawable drawable
     * @return Bitmap
     */
    @Nullable
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Drawables without an intrinsic size report -1, and createBitmap rejects a width or
        // height below 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Sets the given package on the intent when only the system resolver would handle it
     * and the package is installed.
     *
     * @param context context
     * @param intent intent to start
     * @param publicPackageName package to prefer
     * @return the intent
     */
    public static Intent getDefaultHonorPackageIntent(Context context, Intent intent, String publicPackageName) {
        if (context == null || intent == null) {
            return intent;
        }

        if (TextUtils.isEmpty(publicPackageName)) {
            return intent;
        }

        ResolveInfo resolveInfo = null;
        PackageManager packageManager = context.getPackageManager();
        // When several apps match, resolveActivity returns the system resolver. Only then, or when
        // nothing resolves, is the package forced.
        resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A default handler other than the resolver already exists
        if (resolveInfo != null && resolveInfo.activityInfo != null
            && (!RESOLVER_ACTIVITY_PACKAGE_NAME.equalsIgnoreCase(resolveInfo.activityInfo.packageName))) {
            return intent;
        }

        boolean hasPackage = CommonUtils.isAppExist(TAG, context, publicPackageName);
        if (hasPackage) {
            try {
                // Limits the intent to this package, so the chooser is skipped.
                intent.setPackage(publicPackageName);
            } catch (IllegalArgumentException ger) {
                LogUtil.error(TAG, "set package error!");
            }
        }
        return intent;
    }

    /**
     * Location info preferences
     *
     * @param context context
     * @return SharedPreferences location info preferences
     */
    public static SharedPreferences getLocationInfoPreference(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME_LOCATION_INFO, Context.MODE_PRIVATE);
    }

    /**
     * Whether the installed map library is newer than 10.0.0.300
     *
     * @return boolean true if the marker position can be set
     */
    public static boolean isMarkerCanSetPosition() {
        Context context = ContextUtils.getContext();
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(HONOR_MAP_LIB_PACKAGE_NAME, 0);
            String versionNo = packageInfo.versionName;
            return compareVersion(versionNo, "10.0.0.300") == 1;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "isMarkerCanSetPosition occur NameNotFoundException");
        }
        return false;
    }

    /**
     * Compares two dotted version numbers
     *
     * @param versionNo versionNo
     * @param standardVersionNo standardVersionNo
     * @return int 1 if greater, 0 if equal, -1 if smaller or invalid
     */
    public static int compareVersion(String versionNo, String standardVersionNo) {
        if (TextUtils.isEmpty(versionNo) || TextUtils.isEmpty(standardVersionNo)) {
            return -1;
        }
        String[] t1 = versionNo.split("\\.");
        String[] t2 = standardVersionNo.split("\\.");
        int versionNoLength = t1.length;
        int standardVersionNoLength = t2.length;
        try {
            // Compares only the parts both versions have. Extra parts matter only if nonzero: 1.2
            // vs 1.2.0 gives 0, and 1.2 vs 1.2.1 gives -1.
            int maxLength = versionNoLength > standardVersionNoLength ? standardVersionNoLength : versionNoLength;
            int i;
            for (i = 0; i < maxLength; i++) {
                int v1 = Integer.parseInt(t1[i]);
                int v2 = Integer.parseInt(t2[i]);
                if (v1 > v2) {
                    return 1;
                } else if (v1 < v2) {
                    return -1;
                }
            }
            if (versionNoLength > standardVersionNoLength) {
                for (; i < versionNoLength; i++) {
                    if (Integer.parseInt(t1[i]) != 0) {
                        return 1;
                    }
                }
            } else if (versionNoLength < standardVersionNoLength) {
                for (; i < standardVersionNoLength; i++) {
                    if (Integer.parseInt(t2[i]) != 0) {
                        return -1;
                    }
                }
            }
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "compareVersion : Integer.parseInt NumberFormatException!");
            return -1;
        }
        return 0;
    }

    /**
     * Removes special characters and merges a two line address; if the longer line
     * contains the shorter one, only the longer line is kept.
     *
     * @param tag tag
     * @param address address
     * @return String detailed address
     */
    public static String getDetailedAddressString(String tag, String address) {
        if (TextUtils.isEmpty(address)) {
            LogUtil.warn(tag, "getDetailedAddressString, address is null.");
            return "";
        }
        // The escaped patterns match a literal # and a literal &.
        String addressCopy = address.replaceAll(SPECIAL_CHAR_1, "");
        addressCopy = addressCopy.replaceAll(SPECIAL_CHAR_2, "");
        String addressContent;
        String addressTitle;

        // Splits on line breaks. Trailing empty pieces are dropped, so text made only of line
        // breaks gives length 0.
        String[] addressArr = addressCopy.split("\\\n");
        if (addressArr.length == 0 || addressArr.length == ADDREEE_SUBTITLE_ONE) {
            return addressCopy;
        }
        if (addressArr[0].length() < addressArr[ADDREEE_SUBTITLE_ONE].length()) {
            addressTitle = addressArr[0];
            addressContent = addressArr[ADDREEE_SUBTITLE_ONE];
        } else {
            addressTitle = addressArr[ADDREEE_SUBTITLE_ONE];
            addressContent = addressArr[0];
        }
        // Example: Park and City Park Road 1 gives City Park Road 1. Lines A and B give AB, with
        // no separator.
        if (addressContent.contains(addressTitle)) {
            addressCopy = addressContent;
        } else {
            addressCopy = addressCopy.replaceAll("\\\n", "");
        }
        return addressCopy;
    }

    /**
     * Default browser package name
     *
     * @return String package name
     */
    public static String getDefaultBrowserPackageName() {
        return DEFAULT_BROWSER_PACKAGE_NAME;
    }
}
