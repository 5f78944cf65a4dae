/*
 * Keeps one process-wide instance that caches the side safe-inset rectangle of a display with side
 * regions and applies it as extra horizontal padding. setSideWidth must be given the window's
 * insets before setViewSafeRegion does anything; until then mSafeRect is null and views are left
 * as they are. Both of those methods hold lockObject, so the cached rect is read and written under
 * one lock across threads. setDisplaySideMode acts separately on an activity's window attributes.
 */
package com.hihonor.assistant.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.hihonor.android.view.DisplaySideRegionEx;
import com.hihonor.android.view.WindowManagerEx;

/**
 * 侧边显示区域适配
 */
public class RingDeviceFit {
    private static final String TAG = "RingDeviceFit ";
    /**
     * Guards mSafeRect between setSideWidth and setViewSafeRegion.
     */
    private final Object lockObject = new Object();

    /**
     * Stays null until setSideWidth finds a side region; a later call that finds no region keeps
     * the earlier rect.
     */
    private Rect mSafeRect = null;

    private RingDeviceFit() {

    }

    /**
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class RingDeviceClassHolder {
        private static final RingDeviceFit INSTANCE = new RingDeviceFit();

        private RingDeviceClassHolder() {

        }
    }

    /**
     * 单例
     *
     * @return RingDeviceFit实例
     */
    public static RingDeviceFit getInstance() {
        return RingDeviceClassHolder.INSTANCE;
    }

    /**
     * 获取侧边安全区域
     *
     * @param windowInsets 窗口Insets
     */
    public void setSideWidth(WindowInsets windowInsets) {
        synchronized (this.lockObject) {
            DisplaySideRegionEx sideRegion =
                    WindowManagerEx.LayoutParamsEx.getDisplaySideRegion(windowInsets);
            if (sideRegion != null) {
                // Only the left and right values of this rect are used, in setViewSafeRegion.
                mSafeRect = sideRegion.getSafeInsets();
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "safeRect :" + mSafeRect);
                }
            } else {
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "getSideWidth, sideRegion is null");
                }
            }
        }
    }

    /**
     * 设置DisplaySideMode
     *
     * @param context 当前Activity
     */
    public void setDisplaySideMode(Activity context) {
        // Wraps the window's current attributes and sets side mode 1 on that wrapper; a null
        // activity does nothing.
        if (context != null) {
            WindowManager.LayoutParams windowParams = context.getWindow().getAttributes();
            WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(windowParams);
            layoutParamsEx.setDisplaySideMode(1);
        }
    }

    /**
     * 设置Padding
     *
     * @param v view
     */
    public void setViewSafeRegion(View v) {
        synchronized (this.lockObject) {
            if (mSafeRect != null && v != null) {
                // Adds to the existing padding rather than replacing it, so a second call on the
                // same view adds the inset again. For example, a left padding of 16 with a safe
                // left of 40 becomes 56, then 96.
                v.setPadding(
                        v.getPaddingLeft() + mSafeRect.left,
                        v.getPaddingTop(),
                        v.getPaddingRight() + mSafeRect.right,
                        v.getPaddingBottom());
            } else {
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "not view or safeRect is null");
                }
            }
        }
    }
}
