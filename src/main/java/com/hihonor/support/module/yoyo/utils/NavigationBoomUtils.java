/*
 * Reports whether bottom-bar navigation is active by reading the secure setting display_indicator
 * and asking the support service, looked up through SdkRouter, for its gesture-navigation value.
 * Both must equal 1. Any exception while reading is logged as a warning and treated as not shown.
 */
package com.hihonor.support.module.yoyo.utils;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.service.ISupportService;

public class NavigationBoomUtils {
    public static final String TAG = "NavigationBoomUtils";

    public NavigationBoomUtils() {
        // The constructor always throws, so the class is used only through its static method.
        throw new RuntimeException("NavUtils cannot be initialized!");
    }

    /*
     * 判断是否开启底部横条模式
     *
     * @return 底部横条与手势导航均开启时返回true
     */
    public static boolean isHonorMagicNavBarShown(Activity context) {
        try {
            ISupportService supportService =
                    (ISupportService) SdkRouter.getSafeServices("/support_sdk/support/service");
            int displyIndicator = Settings.Secure.getInt(
                    context.getContentResolver(), "display_indicator", -1);
            // A missing service gives -1, which keeps the result false whatever the setting holds.
            int gestureNavigation = supportService != null ? supportService.getGestureNavigation(context) : -1;
            if (displyIndicator == 1 && gestureNavigation == 1) {
                return true;
            }
        } catch (Exception e) {
            Log.w(TAG, "Check Honor gesture mode failed", e);
        }
        return false;
    }
}
