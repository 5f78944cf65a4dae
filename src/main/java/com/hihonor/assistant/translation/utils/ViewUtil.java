/*
 * Static helpers for view geometry and activity launching. They check whether a container's first
 * child is taller than the container and hit-test a raw screen point against a view's on-screen
 * bounds. They also read the top activity as a "package/class" string and start an activity,
 * turning launch failures into a false result.
 */
package com.hihonor.assistant.translation.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.assistant.copypush.utils.LogUtil;

/**
 * View Util
 *
 */
public class ViewUtil {
    private static final String TAG = "ViewUtil";

    private ViewUtil() {}

    /**
     * View can scroll
     *
     * @param viewGroup viewGroup
     * @return boolean
     */
    public static boolean canScroll(ViewGroup viewGroup) {
        // Only the first child is measured; with no child the method returns false. Example: a
        // child 1200 high in a group 800 high gives true.
        View childAt = viewGroup.getChildAt(0);
        if (childAt != null) {
            int height = childAt.getHeight();
            boolean can = viewGroup.getHeight() < height;
            LogUtil.info(TAG, "canScroll:" + can);
            return can;
        }
        return false;
    }

    /**
     * Is the view underneath the touch point
     *
     * @param v    view to be detected
     * @param rawX touch x
     * @param rawY touch y
     * @return result
     */
    public static boolean isTouchPointInView(View v, float rawX, float rawY) {
        if (v == null) {
            return false;
        }
        int[] location = new int[2];
        // getLocationOnScreen fills screen coordinates, which puts them in the same space as raw
        // touch coordinates.
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + v.getMeasuredWidth();
        int bottom = top + v.getMeasuredHeight();
        // Edges are inclusive and the size comes from the measured width and height. A view at
        // (100, 200) measuring 50 by 40 accepts x from 100 to 150 and y from 200 to 240.
        if (rawY >= top && rawY <= bottom && rawX >= left && rawX <= right) {
            LogUtil.info(TAG, "isTouchPointInView is true");
            return true;
        }
        return false;
    }

    /**
     * Get the top-level application class name package path
     *
     * @return dynamic topActivity
     */
    public static String getTopActivityComponentName() {
        Bundle bundle = ActivityManagerEx.getTopActivity();
        if (bundle == null) {
            return "";
        }
        ActivityInfo activityInfo = bundle.getParcelable("activityInfo");
        // Both the class name and the package must be non-empty; otherwise an empty string is
        // returned, as when the bundle is missing.
        if (activityInfo != null && !TextUtils.isEmpty(activityInfo.name) && !TextUtils.isEmpty(activityInfo.packageName)) {
            StringBuilder sb = new StringBuilder();
            sb.append(activityInfo.packageName).append("/").append(activityInfo.name);
            LogUtil.info(TAG, "getTopActivity:" + sb.toString());
            return sb.toString();
        }
        return "";
    }

    /**
     * 安全拉起界面
     *
     * @param context 上下文
     * @param intent  拉起目标 Activity 的 Intent
     * @return boolean
     */
    public static boolean safeStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            LogUtil.error(TAG, "safeStartActivity, Parameter Exception");
            return false;
        }
        String contextStr = context.getClass().getSimpleName();
        // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, and the flag is
        // added to the caller's own intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // An empty options Bundle is passed. Every exception is caught and logged with the
            // context's class name, so callers only see false on failure.
            context.startActivity(intent, new Bundle());
            return true;
        } catch (ActivityNotFoundException exception) {
            LogUtil.error(TAG, "safeStartActivity," + contextStr + " ActivityNotFoundException");
            return false;
        } catch (IllegalStateException exception) {
            LogUtil.error(TAG, "safeStartActivity," + contextStr + " IllegalStateException");
            return false;
        } catch (SecurityException exception) {
            LogUtil.error(TAG, "safeStartActivity," + contextStr + " SecurityException");
            return false;
        } catch (Exception exception) {
            LogUtil.error(TAG, "safeStartActivity," + contextStr + " Exception");
            return false;
        }
    }
}
