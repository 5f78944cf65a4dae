/*
 * Throttles repeated card-info queries per caller and first argument, and replays a cached answer
 * for the ones it stops. apply keys each call by calling package and its string argument, releases
 * the first call and a limited number within a minute of the stored query time, and intercepts the
 * rest. storeResult attaches a returned Bundle to the same key's entry, and
 * getResult(callingPackage, args) hands it back, or a resultCode 0 Bundle when no entry exists.
 * All state lives in one map on the singleton, so only calls through getInstance share counts.
 */
package com.hihonor.assistant.third.interceptor;

import android.os.Bundle;

import com.hihonor.assistant.cardsortmgr.interceptor.IInterceptor;
import com.hihonor.assistant.model.QueryCardInfoInterceptBean;
import com.hihonor.assistant.utils.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Query card info interceptor
 */
public class QueryCardInfoInterceptor implements IInterceptor {
    private static final String TAG = "QueryCardInfoInterceptor";

    private static final int LIMIT_COUNTS = 3;

    /**
     * milliseconds
     */
    private static final long LIMIT_TIME = 1 * 60 * 1000L;

    /**
     * Maps getKey's key to that key's query time, count and cached result; this class never
     * removes entries, it only resets them.
     */
    private ConcurrentHashMap<String, QueryCardInfoInterceptBean> queryCardInfoInterceptMap =
        new ConcurrentHashMap<>();

    /**
     * singleton holder
     */
    public static final class SINGLETON {
        /**
         * HOLDER is created when getInstance first touches SINGLETON, and JVM class initialization
         * makes that creation happen once.
         */
        private static final QueryCardInfoInterceptor HOLDER = new QueryCardInfoInterceptor();

        private SINGLETON() {
        }
    }

    /**
     * get instance
     *
     * @return instance
     */
    public static QueryCardInfoInterceptor getInstance() {
        return SINGLETON.HOLDER;
    }

    private String getKey(String callingPackage, String param) {
        // For example package "com.a" and argument "x" give "com.a_x"; a null package becomes
        // "null_x" through string concatenation.
        String key = callingPackage + "_" + param;
        LogUtil.info(TAG, "key: " + key);
        return key;
    }

    @Override
    public boolean apply(String methodName, String callingPackage, Object[] arg) {
        // A missing or non-string first argument cannot be keyed, so the call is intercepted.
        if (arg == null || arg.length == 0) {
            LogUtil.warn(TAG, "arg illegal");
            return true;
        }
        Object params = arg[0];
        if (!(params instanceof String)) {
            LogUtil.warn(TAG, "arg illegal");
            return true;
        }

        String key = getKey(callingPackage, (String) params);
        QueryCardInfoInterceptBean queryCardInfoInterceptBean = queryCardInfoInterceptMap.get(key);
        if (queryCardInfoInterceptBean == null) {
            LogUtil.info(TAG, "never query before, release!");
            QueryCardInfoInterceptBean tmpBean =
                new QueryCardInfoInterceptBean(System.currentTimeMillis(), 1);
            // putIfAbsent returns null only if this thread inserted the entry, which releases the
            // first call; if another thread inserted first, its bean comes back and this call is
            // counted against it below.
            queryCardInfoInterceptBean = queryCardInfoInterceptMap.putIfAbsent(key, tmpBean);
            if (queryCardInfoInterceptBean == null) {
                LogUtil.info(TAG, "after put, size: " + queryCardInfoInterceptMap.size());
                return false;
            }
        }

        long lastQueryTime = queryCardInfoInterceptBean.getQueryTime();
        queryCardInfoInterceptBean.increCount();
        int queryCount = queryCardInfoInterceptBean.getQueryCount();

        long currentTimeMillis = System.currentTimeMillis();
        long timeGap = (currentTimeMillis - lastQueryTime);
        LogUtil.info(TAG, "lastQueryTime: " + lastQueryTime + ", queryCount: " + queryCount
            + ", currentTimeMillis: " + currentTimeMillis + ", timeGap: " + timeGap);
        // LIMIT_TIME is 1 * 60 * 1000 = 60000 ms; a gap strictly over that releases the call after
        // reset, while exactly 60000 ms still falls through to the count check.
        if (timeGap > LIMIT_TIME) {
            LogUtil.info(TAG, "time large then LIMIT_TIME, release!");
            queryCardInfoInterceptBean.reset();
            return false;
        }
        // The count is read after increCount, so this call is included; if the count starts at 1
        // and rises by one per call, the second and third calls within the window pass and the
        // fourth is intercepted.
        if (queryCount <= LIMIT_COUNTS) {
            LogUtil.info(TAG, "time less then lastQueryTime, " + "but queryCount less then "
                + "LIMIT_COUNTS, release!");
            return false;
        }
        LogUtil.info(TAG, "this query Satisfaction strategy, ignore!");
        return true;
    }

    @Override
    public boolean storeResult(String methodName, String callingPackage, Object[] args,
        Object object) {
        LogUtil.info(TAG, "storeResult in methodName: " + methodName + ", callingPackage: "
            + callingPackage + ", object: " + object);
        // Returns false only for arguments that cannot be keyed; a missing entry or a non-Bundle
        // result still returns true without storing anything.
        if (args == null || args.length == 0) {
            LogUtil.warn(TAG, "arg illegal, do nothing");
            return false;
        }

        Object arg = args[0];
        if (!(arg instanceof String)) {
            LogUtil.warn(TAG, "arg illegal, do nothing");
            return false;
        }

        String key = getKey(callingPackage, (String) arg);

        QueryCardInfoInterceptBean queryCardInfoInterceptBean = queryCardInfoInterceptMap.get(key);
        if (queryCardInfoInterceptBean != null) {
            LogUtil.info(TAG, "queryCardInfoInterceptBean not null");
            if (object instanceof Bundle) {
                LogUtil.info(TAG, "object is bundle, really store");
                queryCardInfoInterceptBean.setResult((Bundle) object);
            }
        }
        return true;
    }

    @Override
    public Object getResult() {
        return getDefaultResult();
    }

    @Override
    public Object getResult(String callingPackage, Object[] args) {
        LogUtil.info(TAG, "getResult in");
        if (args == null || args.length == 0) {
            LogUtil.warn(TAG, "arg illegal, return default");
            return getDefaultResult();
        }
        Object arg = args[0];
        if (!(arg instanceof String)) {
            LogUtil.warn(TAG, "arg illegal, return default");
            return getDefaultResult();
        }
        String key = getKey(callingPackage, (String) arg);
        QueryCardInfoInterceptBean queryCardInfoInterceptBean = queryCardInfoInterceptMap.get(key);
        if (queryCardInfoInterceptBean == null) {
            LogUtil.warn(TAG, "queryCardInfoInterceptBean is null!");
            return getDefaultResult();
        }
        // Returns whatever the entry holds for this key, as set by storeResult.
        return queryCardInfoInterceptBean.getResult();
    }

    private Bundle getDefaultResult() {
        LogUtil.info(TAG, "getDefaultResult in");
        Bundle result = new Bundle();
        result.putInt("resultCode", 0);
        return result;
    }
}
