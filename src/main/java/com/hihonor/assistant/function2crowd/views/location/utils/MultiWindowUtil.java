/*
 * Works out the activity's window state (split screen, free-form multi-window or PC screen) from
 * the platform multi-window flag and the mode value from ActivityManagerEx, then adjusts display
 * density or a view's top padding to match. Every check that needs the mode calls
 * getActivityWindowMode. setPaddingTopInFreeMode relies on isInMultiWindow(Context), which is true
 * only for an Activity context whose mode is 102. It caches the system-bar top inset in the shared
 * static FREE_MODE_TOP and clears it when the window leaves free mode.
 */
package com.hihonor.assistant.function2crowd.views.location.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.hihonor.android.app.ActivityManagerEx;

/**
 * 多窗口工具類
 */
public class MultiWindowUtil {
    public static final String TAG = "MultiWindowUtil";

    public static final int SDK_VERSION = 23;

    /**
     * 基准dpi
     */
    public static final int BASE_DPI = 160;

    public static final int HN_MULTI_WINDOWING_MODE_PRIMARY = 100;
    public static final int HN_MULTI_WINDOWING_MODE_SECONDARY = 101;
    public static final int HN_MULTI_WINDOWING_MODE_FREEDOM = 102;
    public static final int HW_PC_MULTI_WINDOWING_MODE_FREEFORM = 105;
    /**
     * Shared by all callers and marked volatile. A value of 0 means not yet measured, so the next
     * free-mode padding call reads the insets again.
     */
    public static volatile int FREE_MODE_TOP  = 0; // 自由窗口状态栏高度

    /**
     * 設置頁面dpi
     *
     * @param context 當前的context
     * @param dpi 要設置的dpi
     */
    public static void setDisplayDpi(Context context, int dpi) {
        // The configuration object from the resources is changed in place and then applied, so the
        // new dpi also affects resources loaded later through the same Resources.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.densityDpi = dpi;
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * 判定當前應用是否工作在多窗口或者分屏模式
     *
     * @param activity 當前的activity
     * @return 是否多窗口
     */
    public static boolean isInMultiWindowOrSplit(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Platform multi-window mode on the PC screen is reported as false here.
        return activity.isInMultiWindowMode() && !CommonUtils.isInPCScreen(activity);
    }

    /**
     * 判定當前應用是否工作在多窗口模式
     *
     * @param activity 當前的activity
     * @return 是否多窗口
     */
    public static boolean isInMultiWindow(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Only mode 102 counts, so split modes 100 and 101 and PC freeform 105 all return false.
        return getActivityWindowMode(activity) == HN_MULTI_WINDOWING_MODE_FREEDOM;
    }

    /**
     * isInMultiWindow
     *
     * @param context context
     * @return 是否多窗口
     */
    public static boolean isInMultiWindow(Context context) {
        // Any context that is not an Activity, such as the application context, gives false.
        if (context instanceof Activity) {
            return isInMultiWindow((Activity) context);
        }
        return false;
    }

    /**
     * 判定是否工作在普通的分屏模式
     *
     * @param activity 當前的activity
     * @return 是否分屏模式
     */
    public static boolean isInSplitWindow(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (!activity.isInMultiWindowMode()) {
            return false;
        }

        int mode = getActivityWindowMode(activity);
        // Split is any platform multi-window mode other than 102 or 105. For example, mode 100
        // gives true and 105 gives false.
        return (mode != HN_MULTI_WINDOWING_MODE_FREEDOM) && (mode != HW_PC_MULTI_WINDOWING_MODE_FREEFORM);
    }

    /**
     * 是否新的分屏模式
     *
     * @param activity  current activity
     * @return Boolean isNewSplitWindow
     */
    public static boolean isInNewSplitWindow(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (!activity.isInMultiWindowMode()) {
            return false;
        }

        int mode = getActivityWindowMode(activity);
        // Narrower than isInSplitWindow, since only modes 100 and 101 qualify.
        return (mode == HN_MULTI_WINDOWING_MODE_PRIMARY) || (mode == HN_MULTI_WINDOWING_MODE_SECONDARY);
    }

    /**
     * 返回可以區分分屏、多窗口、PC投屏以及普通模式的狀態值
     *
     * @param activity 當前的activity
     * @return 模式
     */
    public static int getActivityWindowMode(Activity activity) {
        return ActivityManagerEx.getActivityWindowMode(activity);
    }

    /**
     * 如果窗口模式為自由模式，則按狀態欄高度設置頂部padding，否則清零
     *
     * @param v   view
     * @param insets window insets
     */
    public static void setPaddingTopInFreeMode(View v, WindowInsets insets) {
        if (isInMultiWindow(v.getContext())) {
            // 如果是自由窗口，启动对状态栏动态计算
            if (FREE_MODE_TOP == 0) {
                // 需要根据WindowsInsets来动态计算
                int top = 0;
                // Below Android R, top stays 0, nothing is cached, and the padding uses the
                // current FREE_MODE_TOP.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Insets windowInsets = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                    top = windowInsets.top;
                }
                // Any positive top is cached.
                if (top > 0) {
                    FREE_MODE_TOP = top;
                }
            }
            // Keeps the existing left, right and bottom padding and replaces only the top.
            v.setPadding(v.getPaddingLeft(), FREE_MODE_TOP, v.getPaddingRight(), v.getPaddingBottom());
        } else {
            // Clearing the cache makes the next entry into free mode measure the inset again.
            FREE_MODE_TOP = 0;
            v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), v.getPaddingBottom());
        }
    }
}
