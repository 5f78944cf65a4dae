/*
 * Drives third-party app services from brain data. getServiceInfo parses the entity's JSON into a
 * ThirdServiceInfo and copies the entity's session id onto it. startService and stopService build
 * an intent from its package and action, call the Context, then report an event whose launchMode
 * is 3 for a start or 4 for a stop. killAppProcessByPackageNameAndSceneNo reads only the
 * packageName JSON field and force-stops that package. isAppInForeground scans running processes
 * for a foreground one named like the package.
 */
package com.hihonor.assistant.scene.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.hianalytics.HaOperWithUdidReportEventBuilder;
import com.hihonor.assistant.scene.bean.ThirdServiceInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.Optional;

/**
 * 第三方服务管理
 */
public class ThirdServiceUtil {
    public static final String TAG = "Traffic_ThirdServiceUtil";

    /**
     * 启动服务
     *
     * @param data data
     */
    public static void startService(BrainDataEntity data) {
        // Null data, unparsable JSON, or a missing package name or action makes getServiceInfo
        // return null, so nothing is started or reported.
        ThirdServiceInfo serviceInfo = getServiceInfo(data);
        if (serviceInfo == null) {
            return;
        }
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return;
        }
        String pkgName = serviceInfo.getPackageName();
        String serviceAction = serviceInfo.getServiceAction();
        String type = serviceInfo.getType();
        Intent serviceIntent = new Intent();
        try {
            // setPackage makes the intent explicit to that app. A failure here is only logged, and
            // the action is still set.
            serviceIntent.setPackage(pkgName);
        } catch (Exception e) {
            LogUtil.error(TAG, "setPackage error");
        }
        serviceIntent.setAction(serviceAction);
        // Only the exact type string startForeGroundService selects a foreground start; any other
        // type, including null, starts a plain service.
        if (TextUtils.equals("startForeGroundService", type)) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
        // The report follows the start call, so an exception thrown while starting leaves the
        // event unsent. launchMode 3 marks a start.
        report(pkgName, "3", serviceInfo.getSessionId());
        LogUtil.info(TAG, "%s final startService %s,type:%s", data.getBusinessId(), pkgName, type);
    }

    /**
     * 上报服务
     *
     * @param pkg       pkg
     * @param action    action
     * @param sessionId sessionId
     */
    public static void report(String pkg, String action, String sessionId) {
        // Builds one event per call carrying the package, launch mode and session id, using the
        // HaOperWithUdid builder.
        HaOperWithUdidReportEventBuilder reportEventBuilder = ReportBuilders.newHaOperWithUdidReportEventBuilder(
                "883401010038");
        reportEventBuilder.putString("pkgName", pkg);
        reportEventBuilder.putString("launchMode", action);
        reportEventBuilder.putString("sessionId", sessionId);
        reportEventBuilder.build().report();
    }

    /**
     * 停止服务
     *
     * @param data data
     */
    public static void stopService(BrainDataEntity data) {
        // Applies the same validation as startService, so invalid data returns without stopping
        // anything.
        ThirdServiceInfo serviceInfo = getServiceInfo(data);
        if (serviceInfo == null) {
            return;
        }
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return;
        }
        String serviceAction = serviceInfo.getServiceAction();
        String pkgName = serviceInfo.getPackageName();
        Intent serviceIntent = new Intent();
        try {
            serviceIntent.setPackage(pkgName);
        } catch (Exception e) {
            LogUtil.error(TAG, "setPackage error");
        }
        serviceIntent.setAction(serviceAction);
        context.stopService(serviceIntent);
        // launchMode 4 marks a stop. As with a start, the event is sent only after the stop call
        // returns.
        report(pkgName, "4", serviceInfo.getSessionId());
        LogUtil.info(TAG, "%s final stopService %s", data.getBusinessId(), pkgName);
    }

    /**
     * 根据包名和场景编号，杀进程
     *
     * @param data data
     */
    public static void killAppProcessByPackageNameAndSceneNo(BrainDataEntity data) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return;
        }
        if (data == null) {
            LogUtil.info(TAG, "brainData is null");
            return;
        }
        String sceneNo = data.getBusinessId();
        // Reads only the packageName field of the raw JSON, not a full ThirdServiceInfo, so no
        // service action is required.
        String packageName = dealStringFiled(data.getData());
        LogUtil.info(TAG, "sceneNo: %s  packageName:%s", sceneNo, packageName);
        // An empty or absent package name skips the force stop, yet the final log line still runs.
        if (!TextUtils.isEmpty(packageName)) {
            PackageUtil.forceStopPackage(context, packageName);
        }
        LogUtil.info(TAG, "%s final kill process %s", sceneNo, packageName);
    }

    /**
     * 处理String 字段
     *
     * @param dataJson json
     * @return String
     */
    public static String dealStringFiled(JsonObject dataJson) {
        // dataJson must be non-null. An absent key yields "", and otherwise getAsString converts
        // the element, so a number 12 becomes "12".
        JsonElement pkgName = dataJson.get("packageName");
        if (pkgName != null) {
            return pkgName.getAsString();
        }
        return "";
    }

    @Nullable
    public static ThirdServiceInfo getServiceInfo(BrainDataEntity data) {
        if (data == null) {
            LogUtil.info(TAG, "brainData is null");
            return null;
        }
        Optional<ThirdServiceInfo> thirdServiceInfoOptional = JsonUtil.jsonToBean(data.getData(),
                ThirdServiceInfo.class);
        if (!thirdServiceInfoOptional.isPresent()) {
            LogUtil.info(TAG, "json parse fail");
            return null;
        }
        ThirdServiceInfo serviceInfo = thirdServiceInfoOptional.get();
        if (TextUtils.isEmpty(serviceInfo.getPackageName()) || TextUtils.isEmpty(serviceInfo.getServiceAction())) {
            LogUtil.info(TAG, "params is illegal");
            return null;
        }
        // The session id comes from the entity rather than the JSON and is later passed to report
        // as sessionId.
        serviceInfo.setSessionId(data.getSessionId());
        return serviceInfo;
    }

    /**
     * 判断应用是否在前台
     *
     * @param context 上下文
     * @param pkgName 包
     * @return boolean
     */
    public static boolean isAppInForeground(Context context, String pkgName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        // Only processes with IMPORTANCE_FOREGROUND are considered, and the process name must
        // equal pkgName exactly, so a secondary process such as pkg:remote does not match.
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (processInfo.processName.equals(pkgName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
