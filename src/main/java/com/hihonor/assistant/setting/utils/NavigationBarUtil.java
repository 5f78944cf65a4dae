/*
 * Window helpers for dialogs: focusNotAble and clearFocusNotAble set and undo FLAG_NOT_FOCUSABLE,
 * and hideNavigationBar requests sticky immersive mode. Each helper does nothing on a null window.
 */
package com.hihonor.assistant.setting.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹框窗口的导航栏处理：显示期间不抢焦点并隐藏导航栏
 */
public class NavigationBarUtil {
    private NavigationBarUtil() {
    }

    /**
     * 窗口暂不可获取焦点，避免显示时导航栏被唤出
     *
     * @param window 窗口
     */
    public static void focusNotAble(Window window) {
        if (window == null) {
            return;
        }
        // Passing the flag as its own mask changes only that bit and leaves other window flags as
        // they are.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 隐藏导航栏
     *
     * @param window 窗口
     */
    public static void hideNavigationBar(Window window) {
        if (window == null) {
            return;
        }
        // The LAYOUT flags lay content out as if the bar were hidden, so it does not resize;
        // sticky immersive lets a swipe show the bar briefly before it hides again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * 恢复窗口可获取焦点
     *
     * @param window 窗口
     */
    public static void clearFocusNotAble(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
