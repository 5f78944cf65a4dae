/*
 * Sets an Activity's decor-view system UI flags and window fullscreen flags from the current
 * orientation and night mode, and reports whether a context is in landscape. The four constants
 * give one flag set for each orientation and light/dark case. The light sets add
 * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark status-bar icons, and the landscape sets add
 * SYSTEM_UI_FLAG_FULLSCREEN to hide the status bar. Both setters read the Configuration afresh on
 * each call, so calling them again after a configuration change reapplies the matching flags.
 */
package com.hihonor.assistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 荣耀系列样式工具
 */

public class HnPatternUtil {

    /**
     * setSystemUiVisibility: portrait, lightcolor
     */
    private static final int PORTRAIT_LIGHT_SYSTEM_UI_VISIBILITY =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    /**
     * setSystemUiVisibility: land, lightcolor
     */
    private static final int LAND_LIGHT_SYSTEM_UI_VISIBILITY =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;

    /**
     * setSystemUiVisibility: portrait, darkcolor
     */
    private static final int PORTRAIT_NIGHT_SYSTEM_UI_VISIBILITY =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    /**
     * setSystemUiVisibility: land, darkcolor
     */
    private static final int LAND_NIGHT_SYSTEM_UI_VISIBILITY =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

    /**
     * 设置屏幕可见区域的flags
     *
     * @param context 根据上下文判断设置内容
     */
    public static void setViewFlags(Context context) {
        // Only an Activity has a window to style; any other context, null included, leaves
        // everything unchanged.
        if (!(context instanceof Activity)) {
            return;
        }
        Configuration config = context.getResources().getConfiguration();
        Window window = ((Activity) context).getWindow();
        View view = window.getDecorView();
        // 判定是否是竖屏
        boolean portrait = (config.orientation == Configuration.ORIENTATION_PORTRAIT);
        // Masking keeps only the night bits of uiMode, so UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED both take the light branch below.
        int currentNightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (portrait) {
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                view.setSystemUiVisibility(PORTRAIT_NIGHT_SYSTEM_UI_VISIBILITY);
            } else {
                view.setSystemUiVisibility(PORTRAIT_LIGHT_SYSTEM_UI_VISIBILITY);
            }
            // Portrait clears any window-level FLAG_FULLSCREEN set earlier, for example by
            // setImmersive, so the status bar can show again.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                view.setSystemUiVisibility(LAND_NIGHT_SYSTEM_UI_VISIBILITY);
            } else {
                view.setSystemUiVisibility(LAND_LIGHT_SYSTEM_UI_VISIBILITY);
            }
            // 平板或方屏横屏时，取消窗口全屏
            if (IaUtils.isTablet() || IaUtils.isSquareScreen(ContextUtils.getContext())) {
                // Other landscape devices keep whatever FLAG_FULLSCREEN the window already has.
                // The square check measures the application context's display, not this Activity's
                // window.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * 设置屏幕沉浸式效果
     *
     * @param context 根据上下文判断设置内容
     */
    public static void setImmersive(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Configuration config = context.getResources().getConfiguration();
        Activity activity = (Activity) context;
        View view = activity.getWindow().getDecorView();
        int currentNightMode = config.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            // The landscape flag sets are used whatever the orientation, so the status bar is
            // hidden in portrait too.
            view.setSystemUiVisibility(LAND_NIGHT_SYSTEM_UI_VISIBILITY);
        } else {
            view.setSystemUiVisibility(LAND_LIGHT_SYSTEM_UI_VISIBILITY);
        }

        Window window = activity.getWindow();
        if (window != null) {
            // setFlags with the same value and mask turns FLAG_FULLSCREEN on, and translucent
            // navigation lets content draw behind the navigation bar.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 是否是横屏模式
     *
     * @param context 判断上下文
     * @return false 竖屏 true 横屏
     */
    public static boolean isLandMode(Context context) {
        // A null context counts as not landscape; portrait and undefined orientations also give
        // false.
        if (context == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        // 判定是否是横屏
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
