/*
 * Wraps Bitmap.createBitmap with argument checks. A non-positive width or height, or in the
 * color-space variant a null config or color space, is logged as a warning. Such input is answered
 * with a 1x1 ARGB_8888 bitmap instead of an exception, so callers should not assume the requested
 * size.
 */
package com.hihonor.assistant.birthday.view.avatar;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.LogUtil;

/**
 * Creates bitmaps, falling back to a 1x1 bitmap on invalid parameters.
 */
public class BitmapUtilBySys {
    public static final String TAG = "BitmapUtilBySys";

    public static Bitmap createBitmap(int width, int height, @NonNull Bitmap.Config config,
        boolean hasAlpha, @NonNull ColorSpace colorSpace) {
        if (isInvalidWidthAndHeight(width, height) || isNullParam(config, "config") ||
            isNullParam(colorSpace, "colorSpace")) {
            return defaultBitmap();
        }
        return Bitmap.createBitmap(width, height, config, hasAlpha, colorSpace);
    }

    /**
     * Only the dimensions are checked here; config goes to the platform call unchecked.
     */
    public static Bitmap createBitmap(int width, int height, @NonNull Bitmap.Config config) {
        if (isInvalidWidthAndHeight(width, height)) {
            return defaultBitmap();
        }
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * Example: width 0 and height 10 log a warning and return true, so createBitmap falls back to
     * defaultBitmap.
     */
    public static boolean isInvalidWidthAndHeight(int width, int height) {
        if (width <= 0 || height <= 0) {
            LogUtil.warn(TAG, "isInvalidWidthAndHeight width and height must be > 0");
            return true;
        }
        return false;
    }

    public static <T> boolean isNullParam(T param, String paramName) {
        if (param == null) {
            LogUtil.warn(TAG, "isNullParam :" + paramName);
            return true;
        }
        return false;
    }

    public static Bitmap defaultBitmap() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
