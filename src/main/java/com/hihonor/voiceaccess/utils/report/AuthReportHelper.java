/*
 * Sends one authentication-result event per request, and only for threads that opted in.
 * cacheCallerPackageInfo stores the caller's package, version and process name once for all
 * threads. setAllowedAuthResultReport and cacheTraceId record a flag and a trace id under the
 * current thread's id. reportAuthResult must later run on that same thread; it sends the event
 * only if the flag is set, then clears both entries for the thread.
 */
package com.hihonor.voiceaccess.utils.report;

import android.content.Context;

import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.terminal.AppUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 发送认证结果统计事件
 */
public class AuthReportHelper {
    private static final String TAG = AuthReportHelper.class.getSimpleName();

    /**
     * key - 进程
     */
    private static final String KEY_BUSINESS_NAME = "businessName";

    /**
     * key - 包名
     */
    private static final String KEY_PACKAGE_NAME = "packageName";

    /**
     * key - 应用版本
     */
    private static final String KEY_VERSION_CODE = "versionCode";

    /**
     * key - 失败原因, 错误码
     */
    private static final String KEY_ERROR_CODE = "errorCode";

    /**
     * key - 失败原因, 具体异常信息
     */
    private static final String KEY_DESCRIPTION = "description";

    /**
     * key - 调用方traceId
     */
    private static final String KEY_TRACE_ID = "traceId";

    /**
     * These stay empty until cacheCallerPackageInfo succeeds; AccessReportHelper also reads the
     * package name and version.
     */
    private String packageName = "";

    private String versionCode = "";

    private String processName = "";

    /**
     * Both maps are keyed by Thread.getId, so entries made on one thread are invisible to reports
     * made on another.
     */
    private ConcurrentHashMap<Long, String> traceIdMap = new ConcurrentHashMap<>();

    private ConcurrentHashMap<Long, Boolean> allowedAuthResultReportMap = new ConcurrentHashMap<>();

    public static class SingletonHolder {
        private static final AuthReportHelper INSTANCE = new AuthReportHelper();

        private SingletonHolder() {}
    }

    public static AuthReportHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 缓存调用方包信息
     *
     * @param context - Y引擎调用方的外侧上下文
     */
    public void cacheCallerPackageInfo(Context context) {
        // A null context leaves any previously cached values in place.
        if (context == null) {
            RunLog.w(TAG, "context is null");
            return;
        }

        this.packageName = context.getPackageName();
        this.versionCode = String.valueOf(AppUtil.getCurrentVersionCode(context));
        this.processName = AppUtil.getCurrentProcessName(context);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    /**
     * 标记当前线程的请求需要进行认证结果上报
     */
    public void setAllowedAuthResultReport() {
        RunLog.d(TAG, "setAllowedReport");
        long threadId = Thread.currentThread().getId();
        allowedAuthResultReportMap.put(threadId, true);
    }

    /**
     * 连接Y引擎 - 进行认证上报时
     *
     * @param traceId 调用方传入的traceId参数
     */
    public void cacheTraceId(String traceId) {
        long threadId = Thread.currentThread().getId();
        traceIdMap.put(threadId, traceId);
    }

    /**
     * 清除框架认证结果上报的信息
     */
    public void cleanAuthResultReportCache() {
        RunLog.d(TAG, "removeAllowedReport");
        long threadId = Thread.currentThread().getId();
        allowedAuthResultReportMap.remove(threadId);
        traceIdMap.remove(threadId);
    }

    /**
     * 认证成功失败时调用
     * @param errorCode 错误码
     * @param voiceAssistantErrorCode - 具体异常信息
     */
    public void reportAuthResult(int errorCode, String voiceAssistantErrorCode) {
        if (!isAllowedAuthResultReport()) {
            // 未调用setAllowedAuthResultReport, 不进行认证结果上报
            RunLog.d(TAG, "notAllowedReport");
            return;
        }

        Map<String, Object> allData = new HashMap<>();
        allData.put(KEY_BUSINESS_NAME, processName);
        allData.put(KEY_PACKAGE_NAME, packageName);
        allData.put(KEY_VERSION_CODE, versionCode);
        allData.put(KEY_ERROR_CODE, errorCode);
        allData.put(KEY_DESCRIPTION, voiceAssistantErrorCode);

        long threadId = Thread.currentThread().getId();
        // A thread with no cached trace id reports an empty string.
        String traceId = traceIdMap.getOrDefault(threadId, "");
        allData.put(KEY_TRACE_ID, traceId);
        // 认证结果统计事件
        HiViewOperationReport.reportEvent(941002035, allData);

        // Clearing after each report means one opt-in allows exactly one report; the next one
        // needs setAllowedAuthResultReport again.
        cleanAuthResultReportCache();
    }

    private boolean isAllowedAuthResultReport() {
        long threadId = Thread.currentThread().getId();
        // A missing entry defaults to false, so threads that never opted in are skipped.
        return Boolean.TRUE.equals(allowedAuthResultReportMap.getOrDefault(threadId, false));
    }

}
