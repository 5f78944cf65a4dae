/*
 * Handles a tap on the split-screen float ball. It always posts a dismiss event first. When the
 * extras carry firstPackageName, it reports the app pair, sends a brain message and, outside
 * desktop mode, starts split screen; a normal return always ends with SplitScreenManager
 * unregistering. launchSplitScreen has three routes: join two existing tasks by id, start by
 * package names, or launch the app that is not on top beside the one that is, through a
 * PendingIntent. getCurShowPackageName and getTargetActivity feed the last route. isLowVersion
 * decides how existing tasks are joined.
 */
package com.hihonor.assistant.splitscreen.business;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.IHwActivityNotifierEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.other.ClickCallback;
import com.hihonor.assistant.floatball.view.floatball.FloatBallLifeCycle;
import com.hihonor.assistant.splitscreen.report.SplitScreenEventReporter;
import com.hihonor.assistant.splitscreen.support.LogUtil;
import com.hihonor.assistant.splitscreen.support.SplitUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.List;
import java.util.Locale;

/**
 * split screen click callback
 */

public class SplitScreenClickCallbackImpl implements ClickCallback {
    /**
     * Passed as the split mode to every task-id and package-name start call; the PendingIntent
     * route passes a position in this slot instead.
     */
    public static final int SPLIT_MODEL_LEFT_RIGHT = 0;

    public static final String TAG = "SplitScreenClickCallbackImpl";
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Set through setLifeCycle and attached to the dismiss event; it stays null until that setter
     * is called.
     */
    public FloatBallLifeCycle mLifeCycle;

    public IHwActivityNotifierEx activityNotifyListener;

    @Override
    public void onClick(String actionID, Bundle extras) {
        LogUtil.debug(TAG, "click split screen");
        sendDismissFloatMessage(actionID);
        // Only firstPackageName is checked here; the other keys fall back to defaults later, and
        // getInt gives 0 for a missing task id.
        if (extras.containsKey("firstPackageName")) {
            reportApp(extras);
            BrainMessageSender.getInstance().send("com.hihonor.assistant.SPLIT_SCREEN_CLICK_BALL",
                    "SplitScreenBusinessAssembler", null, null);
            // In desktop mode the tap is still reported and broadcast, but no split screen is
            // started.
            if (!SplitUtil.isHnDesktopMode(ContextUtils.getContext())) {
                launchSplitScreen(extras);
            }
        } else {
            LogUtil.warn(TAG, "click unknown type");
        }
        // This is reached after launchSplitScreen returns normally, including its caught
        // IllegalArgumentException path.
        SplitScreenManager.getInstance().unRegister();
    }

    public final void sendDismissFloatMessage(String actionID) {
        EventBusInstance eventBusInstance = EventBusInstance.getInstance();
        // The event has type 4 and is tagged with the business and lifecycle below. The shared
        // status is set to hidden right away, without waiting for the view to go.
        FloatBallMsgEvent floatBallMsgEvent = new FloatBallMsgEvent(
            "disappear", 4,
                actionID);
        floatBallMsgEvent.setBusiness("SplitScreen");
        floatBallMsgEvent.setLifeCycle(mLifeCycle);
        eventBusInstance.post(floatBallMsgEvent);
        SplitScreenManager.getInstance().getSplitFloatBallStatus().setFloatBallShow(false);
    }

    public final void reportApp(Bundle extras) {
        if (extras == null) {
            return;
        }
        // Missing keys are reported as empty strings instead of null.
        String firstPackageName = extras.getString("firstPackageName", "");
        String secondPackageName = extras.getString("secondPackageName", "");
        String operationTime = extras.getString("operationTime", "");
        SplitScreenEventReporter.reportClickFloatBall(firstPackageName, secondPackageName,
            operationTime);
    }

    public final void launchSplitScreen(Bundle extras) {
        if (extras == null) {
            return;
        }
        int firstTaskId = extras.getInt("firstTaskId");
        int secondTaskId = extras.getInt("secondTaskId");
        LogUtil.info(TAG, String.format(
            Locale.ENGLISH, "firstTaskId is %s, secondTaskId is %s.", firstTaskId, secondTaskId));
        try {
            // When both tasks exist they are joined by id; otherwise the split is started from
            // package names and, when present, component names.
            boolean bTaskSplit = SplitUtil.isTaskExist(firstTaskId, secondTaskId);
            if (bTaskSplit) {
                // Below version 8.0 the first task is first started from recents, with its
                // starting window disabled, and only then paired. Newer versions pair the tasks
                // directly.
                if (isLowVersion()) {
                    Bundle opts = new Bundle();
                    opts.putBoolean("android.activity.disableStartingWindow", true);
                    if (!SplitUtil.isTaskForeGround(firstTaskId)) {
                        LogUtil.info(TAG, "Task is not ForeGround");
                        opts.putInt("android.activity.windowingMode", 100);
                    }
                    ActivityManagerEx.startActivityFromRecents(firstTaskId, opts);
                    ActivityManagerEx.startHnSplitScreen(firstTaskId, secondTaskId, SPLIT_MODEL_LEFT_RIGHT);
                } else {
                    ActivityManagerEx.startHnSplitScreen(firstTaskId, secondTaskId, SPLIT_MODEL_LEFT_RIGHT);
                }
            } else {
                String firstPackageName = extras.getString("firstPackageName");
                String secondPackageName = extras.getString("secondPackageName");
                LogUtil.info(TAG, "pkgName: " + firstPackageName + "/" + secondPackageName);
                String firstComponent = extras.getString("firstComponent");
                String secondComponent = extras.getString("secondComponent");
                // With either component missing there is not enough to choose an activity, so the
                // split starts from package names alone.
                if (TextUtils.isEmpty(firstComponent) || TextUtils.isEmpty(secondComponent)) {
                    ActivityManagerEx.startHnSplitScreenByName(firstPackageName, secondPackageName,
                        SPLIT_MODEL_LEFT_RIGHT);
                    return;
                }
                // When no top task is known this returns "", which leads to the package-name route
                // below unless a package name is also empty.
                String curPackageName = getCurShowPackageName();
                if (!TextUtils.equals(curPackageName, firstPackageName)
                    && !TextUtils.equals(curPackageName, secondPackageName)) {
                    LogUtil.info(TAG, curPackageName + " not contains split app");
                    ActivityManagerEx
                        .startHnSplitScreenByName(firstPackageName, secondPackageName, SPLIT_MODEL_LEFT_RIGHT);
                    return;
                }
                // The app not currently shown is the one to launch next to it
                boolean isFirstApp = TextUtils.equals(curPackageName, firstPackageName);
                String packageName;
                String targetComponent;
                // Example: if the first app is on top, the second app and its component are
                // launched, and position 1 is passed below.
                if (isFirstApp) {
                    packageName = secondPackageName;
                    targetComponent = secondComponent;
                } else {
                    packageName = firstPackageName;
                    targetComponent = firstComponent;
                }
                LogUtil.debug(TAG, "position：" + (isFirstApp ? 1 : 0));
                // resolveActivity can return an entry whose package differs from the requested
                // one; getTargetActivity checks for that case.
                Intent resolveIntent = new Intent();
                resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                resolveIntent.setAction(Intent.ACTION_MAIN);
                resolveIntent.setPackage(packageName);
                PackageManager pm = ContextUtils.getContext().getPackageManager();
                ResolveInfo dealActivity = pm.resolveActivity(resolveIntent, 0);
                if (dealActivity != null && dealActivity.activityInfo != null) {
                    String targetActivity = getTargetActivity(dealActivity.activityInfo, packageName, pm,
                        resolveIntent, targetComponent);
                    if (TextUtils.isEmpty(targetActivity)) {
                        LogUtil.warn(TAG, "targetActivity error, not support split "
                            + firstPackageName + "," + secondPackageName);
                        return;
                    }
                    ComponentName rightActivity = new ComponentName(packageName, targetActivity);
                    final Intent intent = new Intent(Intent.ACTION_MAIN);
                    // The flags make the launch act like a launcher tap: a new task, with the task
                    // reset if needed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(rightActivity);
                    ActivityOptions activityOptions = ActivityOptions.makeBasic();
                    PendingIntent pendingIntent = PendingIntent.getActivity(ContextUtils.getContext(), 0,
                        intent, PendingIntent.FLAG_IMMUTABLE);
                    Bundle optionsBundle = activityOptions.toBundle();
                    optionsBundle.putInt("openSplitScreenPair", 3);
                    // The position tells the split which side the launched app takes: 1 when the
                    // first app is already on top, 0 otherwise.
                    ActivityManagerEx.startHnSplitScreen(pendingIntent, intent, isFirstApp ? 1 : 0, optionsBundle);
                    return;
                }
                LogUtil.warn(TAG, "not support split " + firstPackageName + "," + secondPackageName);
                return;
            }
        } catch (IllegalArgumentException ex) {
            LogUtil.error(TAG, "launchSplitScreen error");
        }
    }

    /**
     * If the resolved activity belongs to the requested package, its name is used directly.
     * Otherwise all default launcher matches are scanned, and the scan stops at the first name
     * contained in targetComponent; for example, "com.x/com.x.Main" contains "com.x.Main". With no
     * match, the first entry's name is used. The result is "" when the list is empty or its first
     * entry has no activityInfo, and the caller then refuses to split.
     */
    public final String getTargetActivity(ActivityInfo dealActivityInfo, String packageName,
        PackageManager pm, Intent resolveIntent, String targetComponent) {
        String targetActivity;
        if (!TextUtils.equals(dealActivityInfo.packageName, packageName)) {
            // Prefer the launcher activity matching the component, else fall back to the first one
            List<ResolveInfo> infoList = pm
                .queryIntentActivities(resolveIntent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isExistComponent = false;
            targetActivity = "";
            for (ResolveInfo resolveInfo : infoList) {
                if (null != resolveInfo.activityInfo) {
                    targetActivity = resolveInfo.activityInfo.name;
                    if (targetComponent.contains(targetActivity)) {
                        isExistComponent = true;
                        break;
                    }
                }
            }
            if (!isExistComponent && infoList.size() > 0) {
                ActivityInfo activityInfo = infoList.get(0).activityInfo;
                if (null == activityInfo) {
                    LogUtil.warn(TAG, "info is empty");
                    return "";
                }
                targetActivity = activityInfo.name;
            }
        } else {
            targetActivity = dealActivityInfo.name;
        }
        LogUtil.info(TAG, "last targetActivity:" + targetActivity);
        return targetActivity;
    }

    public final String getCurShowPackageName() {
        // Only the top task is read; "" is returned instead of null when it or its top activity is
        // absent.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = getRunningTaskInfos(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            LogUtil.error(TAG, "current not runningTasks");
            return "";
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        if (topActivity == null) {
            return "";
        }
        return topActivity.getPackageName();
    }

    @Nullable
    public static List<ActivityManager.RunningTaskInfo> getRunningTaskInfos(int maxNum) {
        ActivityManager mActivityManager
            = (ActivityManager) ContextUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = mActivityManager.getRunningTasks(maxNum);
        if (runningTasks == null || runningTasks.isEmpty()) {
            LogUtil.error(TAG, "runningTasks is null");
            return null;
        } else if (runningTasks.get(0).topActivity == null) {
            LogUtil.error(TAG, "runningTasks[0], topActivity is null");
            return null;
        }
        return runningTasks;
    }

    /**
     * 是否是低版本
     *
     * @return boolean
     */
    public boolean isLowVersion() {
        String defValue = "";
        // A missing property reads as "", which compareVersions returns as -1, so an unknown
        // version counts as low.
        boolean isLowVersion = compareVersions(
            SystemPropertiesEx.get("msc.config.magic.version", defValue), "8.0") == -1;
        LogUtil.info(TAG, "isLowVersion: " + isLowVersion);
        return isLowVersion;
    }

    /**
     * Compares dot-separated integer parts from left to right and treats missing parts as 0.
     * Examples: "7.1" vs "8.0" gives -1 because 7<8, "8" vs "8.0" gives 0, and "8.0.1" vs "8.0"
     * gives 1. An empty version1 always gives -1.
     */
    public final int compareVersions(String version1, String version2) {
        if (TextUtils.isEmpty(version1)) {
            LogUtil.warn(TAG, "get mg version is null");
            return -1;
        }
        String split = "\\.";
        String[] v1 = version1.split(split);
        String[] v2 = version2.split(split);
        final int maxLength = Math.max(v1.length, v2.length);
        for (int i = 0; i < maxLength; i++) {
            int part1 = i < v1.length ? Integer.parseInt(v1[i]) : 0;
            int part2 = i < v2.length ? Integer.parseInt(v2[i]) : 0;
            if (part1 > part2) {
                return 1;
            }
            if (part1 < part2) {
                return -1;
            }
        }
        return 0;
    }

    public void setLifeCycle(FloatBallLifeCycle lifeCycle) {
        mLifeCycle = lifeCycle;
    }
}
