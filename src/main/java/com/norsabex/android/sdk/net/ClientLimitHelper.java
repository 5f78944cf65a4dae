/*
 * Keeps a client-side request limiter whose settings and counters live in MMKV, so they persist
 * across process restarts. Server-sent LimitInfo sets the window length in minutes, the maximum
 * requests per window and an on/off flag. isLimit is then called per request to count it and
 * decide whether to block it. Both mutating methods are synchronized on the singleton.
 */
package com.norsabex.android.sdk.net;

import com.norsabex.android.sdk.net.entity.s2c.LimitInfo;
import com.norsabex.android.sdk.net.utils.MMKVWrapper;

public class ClientLimitHelper {
    public final static long ONE_MINUTE = 60 * 1000;
    public static final String KEY_LIMIT_TIME_INTERVAL = "timeInterval";
    public static final String KEY_LIMIT_MAX_INTERVIEW_TIMES = "maxInterviewTimes";
    public static final String KEY_LIMIT_FLAG = "limitFlag";

    public static final String KEY_REQUEST_COUNT = "requestCount";
    public static final String KEY_LIMIT_INTERVAL_START_TIME = "limitIntervalStartTime";

    public synchronized void updateLimitInfo(LimitInfo limitInfo) {
        if (limitInfo == null) return;
        if (timeInterval() != limitInfo.getTimeInterval() || maxInterviewTimes() != limitInfo.getMaxInterviewTimes()) {
            MMKVWrapper.getMultiInstance().putLong(KEY_LIMIT_TIME_INTERVAL, limitInfo.getTimeInterval());
            MMKVWrapper.getMultiInstance().putLong(KEY_LIMIT_MAX_INTERVIEW_TIMES, limitInfo.getMaxInterviewTimes());
        }

        // Only an off-to-on switch opens a new window; a repeated "on" keeps the running count and
        // start time.
        if (limitFlag() != limitInfo.isLimitFlag() && limitInfo.isLimitFlag()) {
            MMKVWrapper.getMultiInstance().putInt(KEY_REQUEST_COUNT, 1);//因为当前这个也算限流器的第一次
            MMKVWrapper.getMultiInstance().putLong(KEY_LIMIT_INTERVAL_START_TIME, System.currentTimeMillis());
        }
        MMKVWrapper.getMultiInstance().putBoolean(KEY_LIMIT_FLAG, limitInfo.isLimitFlag());
    }

    /**
     * Parse errors are swallowed, leaving the stored settings unchanged.
     */
    public void updateLimitInfo(String jsonObject) {
        try {
            LimitInfo limitInfo = Convert.fromJson(jsonObject, LimitInfo.class);
            updateLimitInfo(limitInfo);
        } catch (Exception e) {
        }

    }

    private ClientLimitHelper() {
    }

    public static class ClientLimitHelperHolder {
        public static ClientLimitHelper INSTANCE = new ClientLimitHelper();
    }

    public static ClientLimitHelper getInstance() {
        return ClientLimitHelperHolder.INSTANCE;
    }

    /**
     * Example with timeInterval 5 and maxInterviewTimes 3: after the flag turns on at t=0 the
     * count is 1. Calls at t=1 and t=2 min store 2 and 3 and return false. A call at t=3 gives 4 >
     * 3 and returns true without storing, so every further call in that window is blocked. A call
     * at t≥5 resets the count to 1 and restarts the window.
     */
    public synchronized boolean isLimit() {
        if (!limitFlag()) return false;
        long nowTime = System.currentTimeMillis();
        long startTime = MMKVWrapper.getMultiInstance().getLong(KEY_LIMIT_INTERVAL_START_TIME, 0);
        int requestCount = MMKVWrapper.getMultiInstance().getInt(KEY_REQUEST_COUNT, 0);
        if (nowTime < (startTime + timeInterval() * ONE_MINUTE)) {
            requestCount += 1;
            if (requestCount > maxInterviewTimes()) return true;
        } else {
            requestCount = 1;
            MMKVWrapper.getMultiInstance().putLong(KEY_LIMIT_INTERVAL_START_TIME, nowTime);
        }
        MMKVWrapper.getMultiInstance().putInt(KEY_REQUEST_COUNT, requestCount);
        return false;
    }


    public final boolean limitFlag() {
        return MMKVWrapper.getMultiInstance().getBoolean(KEY_LIMIT_FLAG, false);
    }

    public long maxInterviewTimes() {
        return MMKVWrapper.getMultiInstance().getLong(KEY_LIMIT_MAX_INTERVIEW_TIMES, 1);
    }

    /**
     * With the default of 0 the window ends at its own start, so each isLimit call resets the
     * count and none is blocked.
     */
    public long timeInterval() {
        return MMKVWrapper.getMultiInstance().getLong(KEY_LIMIT_TIME_INTERVAL, 0);
    }
}
