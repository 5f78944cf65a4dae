/*
 * Answers screen questions for the float ball: the real display size in pixels, the current
 * rotation, the navigation mode from secure settings, and whether a virtual navigation bar is
 * shown and how tall it is. Every method is static and stateless. Each falls back to a fixed
 * default when a context, window manager or resource is missing rather than throwing: system
 * metrics, ROTATION_0, three-button mode or height 0.
 */
package com.hihonor.assistant.floatball.common;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.hihonor.assistant.utils.ContextUtils;

/**
 * 屏幕尺寸、方向与导航栏信息
 */
public class ScreenUtil {
    /**
     * 三键虚拟导航栏
     */
    private static final int NAV_MODE_THREE_BUTTON = 0;

    /**
     * 手势导航
     */
    private static final int NAV_MODE_GESTURAL = 2;

    private ScreenUtil() {
    }

    /**
     * A null argument falls back to the application context. With no window manager at all, the
     * system resources' metrics are returned instead of the real display metrics.
     */
    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Context ctx = context == null ? ContextUtils.getContext() : context;
        WindowManager windowManager = ctx == null ? null : ctx.getSystemService(WindowManager.class);
        if (windowManager == null) {
            return Resources.getSystem().getDisplayMetrics();
        }
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * 屏幕宽度（像素，含导航栏）
     *
     * @param context context
     * @return 宽度
     */
    public static int getScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    /**
     * 屏幕高度（像素，含导航栏）
     *
     * @param context context
     * @return 高度
     */
    public static int getScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /**
     * 应用上下文下的屏幕高度
     *
     * @return 高度
     */
    public static int getScreenHeight() {
        return getScreenHeight(ContextUtils.getContext());
    }

    /**
     * 屏幕旋转方向
     *
     * @param context context
     * @return Surface.ROTATION_0/90/180/270
     */
    public static int getScreenRotation(Context context) {
        Context ctx = context == null ? ContextUtils.getContext() : context;
        WindowManager windowManager = ctx == null ? null : ctx.getSystemService(WindowManager.class);
        if (windowManager == null) {
            return Surface.ROTATION_0;
        }
        Display display = windowManager.getDefaultDisplay();
        return display == null ? Surface.ROTATION_0 : display.getRotation();
    }

    /**
     * 导航方式：0 三键导航，1 两键导航，2 手势导航
     *
     * @return 导航方式
     */
    public static int getNavMode() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return NAV_MODE_THREE_BUTTON;
        }
        // If the setting "navigation_mode" is absent, the default 0 (three-button) is returned, so
        // a device that never wrote the setting is never reported as gestural.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", NAV_MODE_THREE_BUTTON);
    }

    /**
     * 虚拟导航栏是否显示
     *
     * @return true 显示
     */
    public static boolean isNavigationBarShow() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        // Both parts are required: the framework boolean must exist (id > 0) and be true, and
        // gestural mode 2 counts as no bar even then. Example: resource true with mode 0 gives
        // true; resource true with mode 2 gives false.
        boolean hasNavigationBar = id > 0 && resources.getBoolean(id);
        return hasNavigationBar && getNavMode() != NAV_MODE_GESTURAL;
    }

    /**
     * 虚拟导航栏高度
     *
     * @return 高度（像素）
     */
    public static int getVirtualBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // A missing dimension resource gives 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
