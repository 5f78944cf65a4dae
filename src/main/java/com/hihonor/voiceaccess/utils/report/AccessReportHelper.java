/*
 * Measures each network request from start to finish and reports one statistics event per request.
 * cacheAccessInfo stores a record under the request id with the start time, network state, host,
 * path and protocol. reportAccessResult removes that record and sends the result, error code,
 * current client policy, elapsed time and the caller's app name and version. The records sit in a
 * concurrent map shared across threads; once it holds more than 50, records older than 10 minutes
 * are pruned. A report only happens when cacheAccessInfo ran earlier with the same id.
 */
package com.hihonor.voiceaccess.utils.report;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.terminal.NetworkUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccessReportHelper {

    /**
     * 请求缓存最大条目
     */
    private static final int ACCESS_EVENT_CACHE_MAX = 50;

    /**
     * 请求缓存超时时间: 10min
     */
    private static final int ACCESS_EVENT_CACHE_TIMEOUT = 10 * 60 * 1000;

    private static final String TAG = AccessReportHelper.class.getSimpleName();

    /**
     * Holder idiom: the instance is created when SingletonHolder is first initialized, which the
     * JVM does once.
     */
    public static AccessReportHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final AccessReportHelper INSTANCE = new AccessReportHelper();

        private SingletonHolder() {}
    }

    // 请求任务map, key为requestId
    private final ConcurrentHashMap<String, AccessEventInfo> accessInfoMap = new ConcurrentHashMap<>();

    /**
     * 状态策略
     * [0: '不启用', 1: '动态启用', 2: '动态启用失败', 3: 'okhttp']
     * 上报取最后一次设置的值.
     */
    private int clientPolicy = AccessReportConstant.POLICY_NORMAL;

    /**
     * There is one value shared by all requests, and it is read when each report is built, not
     * when the request was cached.
     */
    public void setClientPolicy(int status) {
        RunLog.d(TAG, "set policy:" + status);
        this.clientPolicy = status;
    }

    /**
     * 添加access访问数据
     *
     * @param requestId   requestId
     * @param url         url
     * @param accessType  http, sse or wss
     */
    public void cacheAccessInfo(String requestId, String url, String accessType) {
        // An empty or null id caches nothing, so a later report for that id is skipped.
        if (TextUtils.isEmpty(requestId)) {
            RunLog.w(TAG, "cacheAccessInfo, requestId isEmpty");
            return;
        }

        RunLog.devDebug(TAG, "cacheAccessInfo, requestId: %s", requestId);

        AccessEventInfo info = createAccessEventInfo(url, accessType);

        // A repeated id overwrites the earlier record, which restarts its timing.
        accessInfoMap.put(requestId, info);

        // Pruning runs only when an insert pushes the size above 50, such as the 51st entry.
        // Entries under 10 minutes old survive, so the map can stay above 50.
        if (accessInfoMap.size() > ACCESS_EVENT_CACHE_MAX) {
            // 防止无效请求的消耗过大, 对于大于阈值的情况, 清除已失效请求条目
            clearTimeoutAccessInfo();
        }
    }

    private AccessEventInfo createAccessEventInfo(String url, String accessType) {
        AccessEventInfo info = new AccessEventInfo();
        info.setStartTime(System.currentTimeMillis());
        info.setNetworkEnv(getCurrentNetworkEnvironment());
        info.setProtocolType(accessType);

        try {
            URL urlObj = new URL(url);

            String host = urlObj.getHost();
            info.setHost(host);
            RunLog.devDebug(TAG, "host: %s", host);

            String path = urlObj.getPath();
            info.setPath(path);
            RunLog.devDebug(TAG, "path: %s", path);

        } catch (MalformedURLException e) {
            RunLog.e(TAG, "Invalid url MalformedURLException, " + e.getMessage());
            info.setHost("");
            info.setPath("");
            // 外层为埋点请求处理, 异常不进行处理
        }

        return info;
    }

    /**
     * Yields only NORMAL or NONE; a missing application context is counted as NORMAL.
     */
    private int getCurrentNetworkEnvironment() {
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            RunLog.w(TAG, "NetworkEnv, context is null");
            return AccessReportConstant.NETWORK_ENVIRONMENT_NORMAL;
        }

        if (NetworkUtil.isNetworkConnected(context)) {
            return AccessReportConstant.NETWORK_ENVIRONMENT_NORMAL;
        }

        return AccessReportConstant.NETWORK_ENVIRONMENT_NONE;
    }

    public void reportAccessResult(String requestId, int result, int resultCode) {
        // Removing the record means each cached request is reported at most once; a second call
        // for the same id finds nothing.
        AccessEventInfo accessInfo = removeAccessInfo(requestId);
        if (accessInfo == null) {
            RunLog.d(TAG, "accessInfo is null");
            // 数据为空，不上报
            return;
        }
        Map<String, Object> allData = new HashMap<>();

        allData.put(AccessReportConstant.KEY_RESULT, result);
        allData.put(AccessReportConstant.KEY_RESULT_CODE, resultCode);

        allData.put(AccessReportConstant.KEY_POLICY, clientPolicy);
        allData.put(AccessReportConstant.KEY_NETWORK_ENVIRONMENT, accessInfo.getNetworkEnv());

        allData.put(AccessReportConstant.KEY_DOMAIN_NAME, accessInfo.getHost());
        allData.put(AccessReportConstant.KEY_PATH, accessInfo.getPath());
        allData.put(AccessReportConstant.KEY_PROTOCOL_TYPE, accessInfo.getProtocolType());

        // The elapsed time is in milliseconds; a record started at 1000 and reported at 1350 gives
        // 350.
        long duration = System.currentTimeMillis() - accessInfo.getStartTime();
        allData.put(AccessReportConstant.KEY_CONNECT_TIME, duration);

        // 执行请求的客户端app名称和app版本
        allData.put(AccessReportConstant.KEY_CALLER_APP_NAME, AuthReportHelper.getInstance().getPackageName());
        // The caller's name and version come from AuthReportHelper's cache and are empty strings
        // until cacheCallerPackageInfo has run.
        allData.put(AccessReportConstant.KEY_CALLER_APP_VERSION, AuthReportHelper.getInstance().getVersionCode());

        HiViewOperationReport.reportEvent(AccessReportConstant.ACCESS_RESULT_STATISTIC, allData);
    }

    /**
     * UnknownHostException maps to -2; every other IOException maps to -1.
     */
    public int parseResultCode(IOException e) {
        if (e instanceof UnknownHostException) {
            return AccessReportConstant.RESULT_CODE_DNS_FAIL;
        } else {
            return AccessReportConstant.RESULT_CODE_TIMEOUT;
        }
    }

    /**
     * Drops all pending records without reporting them and puts the policy back to 0.
     */
    public void clear() {
        accessInfoMap.clear();
        clientPolicy = AccessReportConstant.POLICY_NORMAL;
    }

    private AccessEventInfo removeAccessInfo(String requestId) {
        RunLog.d(TAG, "clear report data: " + requestId);

        // ConcurrentHashMap rejects null keys, so a null id returns early instead of throwing.
        if (requestId == null) {
            return null;
        }
        return accessInfoMap.remove(requestId);
    }

    private void clearTimeoutAccessInfo() {
        // Iterates over a snapshot of the entries, so removals inside the loop do not disturb the
        // iteration.
        for (Map.Entry<String, AccessEventInfo> item : new HashSet<>(accessInfoMap.entrySet())) {
            if (item.getValue() == null) {
                RunLog.i(TAG, "null value, clear requestId: " + item.getKey());
                accessInfoMap.remove(item.getKey());
                continue;
            }

            // This holds the record's age, not the clock time. A record started 11 minutes ago has
            // an age of 660000 ms, which exceeds 600000, so it is removed.
            long currentTime = System.currentTimeMillis() - item.getValue().getStartTime();
            RunLog.devDebug(TAG, "check accessInfo, requestId: %s, duration: %d", item.getKey(), currentTime);

            if (currentTime > ACCESS_EVENT_CACHE_TIMEOUT) {
                RunLog.i(TAG, "timeout, clear requestId: " + item.getKey());

                accessInfoMap.remove(item.getKey());
            }
        }
    }

    /**
     * A mutable per-request record. Its private constructor limits creation to this helper.
     */
    public static class AccessEventInfo {

        private int networkEnv;

        private String host;

        private String path;

        private String protocolType;

        private long startTime;

        private AccessEventInfo() {}

        public int getNetworkEnv() {
            return networkEnv;
        }

        public void setNetworkEnv(int networkEnv) {
            this.networkEnv = networkEnv;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getProtocolType() {
            return protocolType;
        }

        public void setProtocolType(String protocolType) {
            this.protocolType = protocolType;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

    }
}
