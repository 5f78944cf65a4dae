/*
 * Supplies screen measurements and side padding for train screens. getFullScreenHeight and
 * getStatusBarHeight each return a pixel size, or 0 when their lookup fails. initLayoutPadding
 * lets an activity's window draw into display cutouts and then, on every insets dispatch, pads a
 * root view horizontally by the display side region's safe inset.
 */
package com.hihonor.assistant.train.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.hihonor.android.view.DisplaySideRegionEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.utils.ContextUtils;

public class TrainScreenUtil {
    public static final String TAG = "TrainScreenUtil";

    /**
     * Get The Full Screen Height
     *
     * @return screen height
     */
    public static int getFullScreenHeight() {
        WindowManager systemService =
                (WindowManager) ContextUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (systemService == null) {
            // Returns 0 instead of throwing when the window service is unavailable.
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics gives the full physical display height, without subtracting system bars.
        systemService.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Get status bar Height
     *
     * @return status bar height
     */
    public static int getStatusBarHeight() {
        int resourceId =
                ContextUtils.getContext()
                        .getResources()
                        .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, so only positive ids
        // are resolved.
        if (resourceId > 0) {
            return ContextUtils.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void initLayoutPadding(Activity activity, View rootView) {
        if (activity == null || rootView == null) {
            return;
        }
        android.view.WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Always mode lets content extend into cutout areas on every edge, which is why side
        // padding is applied below.
        layoutParams.layoutInDisplayCutoutMode =
                android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        activity.getWindow().setAttributes(layoutParams);
        // This listener replaces any earlier one on the decor view and runs on each insets
        // dispatch, so padding tracks rotation and inset changes.
        activity.getWindow()
                .getDecorView()
                .setOnApplyWindowInsetsListener(
                        (View v, WindowInsets insets) -> {
                            if (insets != null) {
                                DisplaySideRegionEx sideRegion =
                                        WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(
                                                insets);
                                if (sideRegion != null) {
                                    Rect safeInsets = sideRegion.getSafeInsets();
                                    // Only the right safe inset is used, for both sides; a right
                                    // inset of 40 px gives 40 px padding left and right and none
                                    // top or bottom.
                                    int sideLength = safeInsets.right;
                                    rootView.setPadding(sideLength, 0, sideLength, 0);
                                } else {
                                    LogUtil.info(TAG, "getSideWidth, sideRegion is null");
                                }
                            }
                            // Returns the insets unchanged so normal inset handling still
                            // continues.
                            return insets;
                        });
    }
}
