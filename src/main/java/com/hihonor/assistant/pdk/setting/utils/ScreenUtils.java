/*
 * Reads the screen height in pixels from the window manager's maximum window metrics, returning 0
 * when the context or the metrics are missing; it needs Android R or later.
 */
package com.hihonor.assistant.pdk.setting.utils;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.RequiresApi;

import com.hihonor.assistant.utils.LogUtil;

/**
 * 屏幕尺寸相关工具类
 */
public class ScreenUtils {

    private static final String TAG = "ScreenUtils";

    /**
     * getScreenHeight
     *
     * @param context context
     * @return int
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static int getScreenHeight(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "getScreenHeight fail, context is null");
            return 0;
        }

        int screenHeight = 0;
        // Maximum metrics give the largest bounds a window could take on the display, not the
        // calling window's own size.
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        WindowMetrics metrics = windowManager.getMaximumWindowMetrics();
        if (metrics != null && metrics.getBounds() != null) {
            screenHeight = metrics.getBounds().height();
            LogUtil.info(TAG, "getScreenHeight= " + screenHeight);
        } else {
            LogUtil.warn(TAG, "getScreenWidth fail, projectionMetrics is null");
        }
        return screenHeight;
    }
}
