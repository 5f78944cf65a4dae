/*
 * Answers task and activity queries through the ActivityManager of the app returned by
 * ActivityThread.currentApplication. When there is no app, these calls fall back to an empty list,
 * null or a new Configuration. getTasks relies on getRunningTasks, which since Android 5.0 reports
 * only the caller's own tasks, so getLastResumedActivity and getTopActivity see only this app. The
 * split-screen starts only write a log line, the game list is always empty, and registered
 * notifiers are kept in a map that nothing here ever calls.
 */
package com.hihonor.android.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device maker's platform class ActivityManagerEx: task and activity queries through
 * android.app.ActivityManager; the maker's split-screen and game-mode extensions are absent on the plain platform.
 */
public class ActivityManagerEx {
    private static final Map<IHwActivityNotifierEx, String> NOTIFIERS = new ConcurrentHashMap<>();

    private static Context app() {
        return ActivityThread.currentApplication();
    }

    private static ActivityManager am() {
        Context context = app();
        return context == null ? null : context.getSystemService(ActivityManager.class);
    }

    public static void registerHwActivityNotifier(IHwActivityNotifierEx notifier, String reason) {
        if (notifier != null) {
            NOTIFIERS.put(notifier, reason == null ? "" : reason);
        }
    }

    public static void unregisterHwActivityNotifier(IHwActivityNotifierEx notifier) {
        if (notifier != null) {
            NOTIFIERS.remove(notifier);
        }
    }

    @SuppressWarnings("deprecation")
    public static List<ActivityManager.RunningTaskInfo> getTasks(int maxNum) {
        ActivityManager manager = am();
        return manager == null ? new ArrayList<>() : manager.getRunningTasks(maxNum);
    }

    public static int getActivityWindowMode(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getConfiguration().windowConfiguration.getWindowingMode();
    }

    public static void startHnSplitScreen(int firstTaskId, int secondTaskId, int splitMode) {
        android.util.Log.i("ActivityManagerEx", "split screen is not supported by this platform");
    }

    public static void startHnSplitScreen(PendingIntent pendingIntent, Intent intent, int position, Bundle options) {
        android.util.Log.i("ActivityManagerEx", "split screen is not supported by this platform");
    }

    public static void startHnSplitScreenByName(String firstPackage, String secondPackage, int splitMode) {
        android.util.Log.i("ActivityManagerEx", "split screen is not supported by this platform");
    }

    public static Configuration getConfiguration() {
        Context context = app();
        return context == null ? new Configuration() : context.getResources().getConfiguration();
    }

    public static List<String> getGameList() {
        return new ArrayList<>();
    }

    public static boolean isGameDndOnEx() {
        return false;
    }

    private static ComponentName topComponent() {
        List<ActivityManager.RunningTaskInfo> tasks = getTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
    }

    public static ActivityInfo getLastResumedActivity() {
        ComponentName top = topComponent();
        Context context = app();
        if (top == null || context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getActivityInfo(top, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The top activity as a Bundle holding its ActivityInfo under "activityInfo". */
    public static Bundle getTopActivity() {
        ActivityInfo info = getLastResumedActivity();
        if (info == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("activityInfo", info);
        return bundle;
    }

    /** Split-screen state; "appSplitType" 0 means not split, which is all the plain platform has. */
    public static Bundle getSplitScreenInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("appSplitType", 0);
        return bundle;
    }

    public static int getUserId(ActivityManager.RecentTaskInfo info) {
        return info == null ? 0 : info.userId;
    }

    public static boolean isDisplaySupportSplit() {
        // the platform's own split-screen setting
        android.content.res.Resources res = android.content.res.Resources.getSystem();
        int id = res.getIdentifier("config_supportsSplitScreenMultiWindow", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }

    public static void startActivityFromRecents(int taskId, Bundle options) {
        ActivityManager manager = am();
        if (manager != null) {
            manager.moveTaskToFront(taskId, 0, options);
        }
    }
}
