/*
 * Adapts horizontal view padding to screens with curved side edges. Support is detected by a
 * non-empty system property. initCurvedPadding reads the side widths from window insets into
 * static fields. setSinglePaddingOnCurved then applies those widths in portrait and clears them in
 * landscape or multi-window. Because the widths start at 0, padding applied before
 * initCurvedPadding succeeds is 0, and the state is shared by every caller.
 */
package com.hihonor.assistant.function2crowd.views.location;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.view.DisplaySideRegionEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.function2crowd.views.location.utils.DeviceUtils;
import com.hihonor.assistant.function2crowd.views.location.utils.MultiWindowUtil;
import com.hihonor.assistant.utils.LogUtil;

public class CurvedScreenInternal {
    public static final String TAG = "CurvedScreenInternal";

    public static boolean isCurvedScreen = false;

    /**
     * Side widths cached by initCurvedPadding; they stay 0 until a read succeeds.
     */
    public static int startLeft = 0;

    public static int endRight = 0;

    public static int sPadding;

    /**
     * Sets the always-on cutout mode and side display mode 1 on the window's current attributes
     * object.
     */
    public static void setCurvedScreenWindowFlags(Window window) {
        if (window == null) {
            LogUtil.error(TAG, "setCurvedScreenWindowFlags window is null");
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManagerEx.LayoutParamsEx.setDisplayCutoutModeAlways(params);
        WindowManagerEx.LayoutParamsEx paramsEx = new WindowManagerEx.LayoutParamsEx(params);
        paramsEx.setDisplaySideMode(1);
    }

    public static void setSinglePaddingOnCurved(Activity activity, View view) {
        if (activity == null || view == null) {
            LogUtil.warn(TAG, "setSinglePaddingOnCurved, view is null or not at curved screen.");
            return;
        }

        // In multiwindows scene, curved screen has no padding
        if (isCurvedScreenInternalExist() && MultiWindowUtil.isInMultiWindow(activity)) {
            view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
            return;
        }
        if (!isNeedAdaptCurvedScreen(activity)) {
            return;
        }
        // At rotation 90 or 270 the horizontal padding is cleared. At 0 or 180 the cached widths
        // replace any existing left and right padding.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
        } else {
            view.setPadding(getStartLeft(), view.getPaddingTop(), getEndRight(),
                view.getPaddingBottom());
        }
    }

    /**
     * initialize the padding according to the device features
     * to adapt the curved screen, in different rotation mode.
     *
     * @param windowInsets The WindowInsets of your Activity, typically from
     * View.getRootWindowInsets(); may be null
     */
    public static void initCurvedPadding(WindowInsets windowInsets) {
        // Returns early once both widths are non-zero, so the first complete read is kept. If
        // either side read 0, the next call reads the insets again. Sides 0 and 2 are stored in
        // startLeft and endRight.
        if (!isCurvedScreenInternalExist() || windowInsets == null
            || (0 != startLeft && 0 != endRight)) {
            return;
        }
        DisplaySideRegionEx displaySideRegion = WindowManagerEx.LayoutParamsEx
            .getDisplaySideRegion(windowInsets);
        if (displaySideRegion != null) {
            startLeft = displaySideRegion
                .getSideWidth(0);
            endRight = displaySideRegion
                .getSideWidth(2);
        }
    }

    public static boolean isCurvedScreenInternalExist() {
        // Any non-empty value counts as support; the value itself is not parsed.
        String flag = SystemPropertiesEx.get("msc.config.curved_side_disp", "");
        return !TextUtils.isEmpty(flag);
    }

    public static boolean isNeedAdaptCurvedScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Pads, pads that support orientation, and PC screen mode are excluded from adaptation.
        boolean isNeedAdaptPadOrientation = DeviceUtils.isPadDevice()
            || DeviceUtils.isPadSupportOrientation();
        return isCurvedScreenInternalExist() && !isNeedAdaptPadOrientation
            && !DeviceUtils.isInPCScreen(activity);
    }

    public static int getEndRight() {
        return endRight;
    }

    public static int getStartLeft() {
        return startLeft;
    }
}
