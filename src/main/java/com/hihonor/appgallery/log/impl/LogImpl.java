/*
 * Holds the process-wide logging state: one shared instance keeps the configuration and the list
 * of output nodes, and sends each message from LogImplWrapper to every node in list order. Until
 * init runs, the list holds only a logcat node and level checks fall back to INFO. init installs
 * the configured nodes once, initializes them, then writes a header block with the package,
 * version, process and time. The node list is read or changed only while holding mLogNodesLock.
 */
package com.hihonor.appgallery.log.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.appgallery.log.LogNode;
import com.hihonor.appgallery.log.LogParam;
import com.hihonor.appgallery.log.nodes.LogcatNode;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 日志的实际实现逻辑类.
 *
 */
public class LogImpl {

    public static final String TAG = "LogImpl";
    public static final LogImpl INSTANCE = new LogImpl();
    /**
     * The constructor fills this with one logcat node, but init replaces the whole list, so a
     * configuration with no nodes ends up with no output at all.
     */
    public final List<LogNode> mLogNodes = new ArrayList<>();
    public final Object mLogNodesLock = new Object();
    public LogParam mLogParam;
    public boolean mIsInitialized = false;

    /**
     * 构造方法.
     */
    public LogImpl() {
        mLogNodes.add(new LogcatNode());
    }

    /**
     * 获取单例.
     *
     * @return Singleton
     */
    public static LogImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化方法.
     *
     * @param context 请下上下文
     * @param param 配置参数
     */
    public void init(Context context, LogParam param) {
        if (context == null || param == null) {
            throw new NullPointerException("context or param must not be null.");
        }

        // Only the first successful call takes effect; any later call is ignored, even one with a
        // different param.
        if (!mIsInitialized) {
            mLogParam = param;

            synchronized (mLogNodesLock) {
                // Clearing first drops the default logcat node, so console output after init comes
                // only from nodes the configuration lists.
                mLogNodes.clear();
                mLogNodes.addAll(param.getLogNodeList());
                for (LogNode logNode : mLogNodes) {
                    logNode.init(context, param);
                }
            }

            mIsInitialized = true;

            // The header goes straight to the nodes through println and skips the level check, so
            // it appears even when the configured level is above INFO.
            logHead(context);
        }
    }

    /**
     * 是否打印定义的级别.
     *
     * @param level 日志级别
     * @return <b>ture</b> 打印; <b>false</b> 不打印
     */
    public boolean isLoggable(int level) {
        LogParam param = mLogParam;
        if (param != null) {
            return (level >= param.getLevel());
        }
        // Before init, levels 4 (INFO) to 6 (ERROR) pass and 2 (VERBOSE) and 3 (DEBUG) are
        // dropped, using the android.util.Log priority numbers.
        return (level >= 4);
    }

    /**
     * 是否打印出异常堆栈.
     *
     * @return <b>ture</b> 打印; <b>false</b> 不打印
     */
    public boolean isTraceStack() {
        LogParam param = mLogParam;
        if (param != null) {
            return param.isTraceStack();
        }
        return false;
    }

    /**
     * 是否构建完整的日志行.
     *
     * @return <b>ture</b> 是; <b>false</b> 否
     */
    public boolean isIsBuildLogLine() {
        LogParam param = mLogParam;
        if (param != null) {
            return param.isBuildLogLine();
        }
        // Before init this is false, so LogImplWrapper hands the nodes a null line instead of a
        // formatted one.
        return false;
    }

    /**
     * 打印完整的日志行.
     *
     * @param line 完整的日志行
     * @param level 日志级别
     * @param tag 标签
     * @param msg 打印信息
     * @param tr 异常
     */
    public void println(String line, int level, String tag, String msg, Throwable tr) {
        // Holding the lock stops init from swapping the list during the loop, and it also makes a
        // slow node hold up every other caller.
        synchronized (mLogNodesLock) {
            for (LogNode logNode : mLogNodes) {
                logNode.println(line, level, tag, msg, tr);
            }
        }
    }

    public final void logHead(Context context) {
        Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String packageLine = "== Package: " + context.getPackageName() + "\n";
        String versionLine = "== Version: " + getPackageVersion(context) + "\n";
        String processLine = "== Process: " + getProcess(context) + "\n";
        String timeLine = "== Time: " + formatter.format(System.currentTimeMillis()) + "\n";
        String headMessage = "\n==================================================\n" + packageLine
                + versionLine + processLine + timeLine
                + "==================================================\n";
        // The header text is passed as both line and msg, with an empty tag at INFO, so the block
        // shows up whichever of the two fields a node prints.
        println(headMessage, 4, "", headMessage, null);
    }

    public static String getPackageVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            Log.e(TAG, "Failed to get instance of PackageManager.");
            return "";
        }
        try {
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                if (versionName == null) {
                    versionName = "";
                }
                // For example, this gives "12 : 1.2.0"; a missing versionName leaves nothing after
                // the colon.
                return (packageInfo.versionCode + " : " + versionName);
            } else {
                Log.e(TAG, "Failed to read Package-Info(versionName and versionCode).");
            }
        } catch (PackageManager.NameNotFoundException exception) {
            Log.e(TAG, "An error occurred while read Package-Info(versionName and versionCode).",
                    exception);
        }
        return "";
    }

    public static String getProcess(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            Log.e(TAG, "Failed to get instance of ActivityManager.");
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        if (runningApps != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid && !TextUtils.isEmpty(procInfo.processName)) {
                    // The first entry whose pid matches this process and whose name is non-empty
                    // gives, for example, "1234 : main". If no entry matches or the list is null,
                    // an error goes to logcat and the result is empty.
                    return (pid + " : " + procInfo.processName);
                }
            }
        }
        Log.e(TAG, "Failed to get the current process name.");
        return "";
    }

}
