/*
 * Collapses the system notification panel by calling collapsePanels on the StatusBarManager
 * through reflection, logging an error instead of throwing when the service or the method cannot
 * be reached.
 */
package com.hihonor.assistant.utils;

import android.app.StatusBarManager;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 状态栏工具类
 *
 */
public class StatusBarUtil {

    private static final String TAG = "StatusBarUtil";

    private StatusBarUtil() {
    }

    /**
     * 收起通知栏
     *
     * @param context context
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object service = context.getSystemService(StatusBarManager.class);
            if (service != null) {
                // The method is looked up on the runtime class of the service, so a missing or
                // inaccessible method shows up as one of the caught exceptions.
                Method collapsePanels = service.getClass().getMethod("collapsePanels");
                collapsePanels.invoke(service);
            } else {
                LogUtil.error(TAG, "get StatusBarManager fail");
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.error(TAG, "collapseStatusBar exception," + e.getMessage());
        }
    }
}
