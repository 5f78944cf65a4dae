/*
 * Resolves service URLs for one GrsBaseInfo, holding a clone of it and the application context.
 * The full constructor submits an init task to a shared cached pool. That task builds the request
 * controller, two preference stores, the cache and the API manager, merges the stored and scanned
 * service lists, removes expired stored entries, and finally sets isInit. Every public query first
 * waits up to ten seconds on that task's future through isInitialized. If the task has not
 * finished, the sync methods return null, an empty map or false, and the async ones report code
 * -7. The one-argument constructor builds a comparison-only object with no init task.
 */
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.network.grs.cache.CacheManager;
import com.hihonor.framework.network.grs.cache.GrsPreferences;
import com.hihonor.framework.network.grs.local.LocalManagerProxy;
import com.hihonor.framework.network.grs.requestremote.RequestController;
import com.hihonor.framework.network.grs.requestremote.ServicesHelper;
import com.hihonor.framework.network.grs.requestremote.model.GrsRequestInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * GRS client implementation
 */
public class GrsClientImpl {
    public static final String THREAD_NAME = "GRS_GrsClient-Init";
    public static final String TAG = "GrsClientImpl";
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which is seven days; isValid uses it as the
     * maximum age of a stored time.
     */
    public static final long REQUEST_BLOCK_TIME = 7 * 24 * 60 * 60 * 1000L;
    /**
     * A stored key ending in this suffix holds the time for the key without it, for example
     * "abctime" for "abc".
     */
    public static final String SPKEY_UNION_SUFFIX = "time";
    public static final String GRS_SP_NAME_DOMAIN_PREFIX = "share_pre_grs_conf_";
    public static final String GRS_SP_NAME_SERVICES_PREFIX = "share_pre_grs_services_";
    public static final String SERVICES_KEY = "services";
    /**
     * Timeout in seconds that isInitialized waits for the init task.
     */
    public static final int DEFAULT_TIME_OUT = 10;
    /**
     * Static, so every instance shares this pool for its init task and for the async queries.
     */
    public static ExecutorService executorService = ExecutorsUtils.newCachedThreadPool(THREAD_NAME);
    // Application Context
    public Context context;

    // GrsBaseInfo
    public GrsBaseInfo grsBaseInfo;

    /**
     * Set to true as the last step of the init task; it is volatile, so other threads see the
     * write.
     */
    public volatile boolean isInit = false;

    public final Object lock = new Object();

    // RequestController
    public RequestController requestController;

    // GrsManager
    public GrsApiManager grsManager;

    // Cache
    public CacheManager cacheManager;

    // Storage
    public GrsPreferences grsPreferences;

    // req services Storage
    public GrsPreferences servicePreferences;

    /**
     * Null for objects built with the one-argument constructor, in which case isInitialized
     * returns false.
     */
    public Future<Boolean> future;

    /**
     * GrsClientImpl
     *
     * @param context Context
     * @param grsBaseInfo GrsBaseInfo
     */
    public GrsClientImpl(Context context, GrsBaseInfo grsBaseInfo) {
        // The application context is stored rather than the context that was passed in.
        this.context = context.getApplicationContext();
        // A clone is kept, so later changes to the caller's GrsBaseInfo do not affect this client.
        getGrsBaseInfo(grsBaseInfo);
        if (!isInit) {
            synchronized (lock) {
                if (!isInit) {
                    // Snapshots of the fields, captured for use inside the background task.
                    final GrsBaseInfo grsBaseInfoLocal = this.grsBaseInfo;
                    final Context contextLocal = this.context;

                    // The fields assigned inside this task are only ready once the future
                    // completes, which is why each public method checks isInitialized before using
                    // grsManager, cacheManager or grsPreferences.
                    future = executorService.submit(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            requestController = new RequestController();
                            // Each preference store name is the value of
                            // GrsApp.getInstance().getBrand("_") followed by the domain prefix or
                            // the services prefix, so the two stores stay separate.
                            grsPreferences = new GrsPreferences(
                                    contextLocal, GrsApp.getInstance().getBrand("_")
                                    + GRS_SP_NAME_DOMAIN_PREFIX);
                            servicePreferences = new GrsPreferences(
                                    contextLocal, GrsApp.getInstance().getBrand("_")
                                    + GRS_SP_NAME_SERVICES_PREFIX);
                            cacheManager = new CacheManager(
                                    grsPreferences, servicePreferences, requestController);
                            grsManager = new GrsApiManager(GrsClientImpl.this.grsBaseInfo, cacheManager,
                                    requestController, servicePreferences);
                            LocalManagerProxy localManagerProxy =
                                    new LocalManagerProxy(contextLocal, grsBaseInfoLocal, true);

                            // update properties of superDomain and globalRouteDomains
                            localManagerProxy.updateCountryGroupMap(grsBaseInfoLocal);
                            // to scan and collect the API request lists for GRS service
                            GrsRequestInfo grsRequestInfo = new GrsRequestInfo(grsBaseInfoLocal, contextLocal);
                            // The query body lists the services scanned for this base info.
                            String serviceSet = grsRequestInfo.getQueryBody();
                            Logger.v(TAG, "scan serviceSet is:" + serviceSet);

                            // query the latest API request lists for GRS service
                            String currentServices = servicePreferences.getString(SERVICES_KEY, "");

                            // merge the API request lists
                            String postList = ServicesHelper.getMergeServices(currentServices, serviceSet);
                            // The merged list is stored only when it is non-empty; when it differs
                            // from what was stored, the pending request for this parameter key is
                            // dropped and a new async fetch starts with the merged list.
                            if (!TextUtils.isEmpty(postList)) {
                                // put the latest API request lists to local sp
                                servicePreferences.putString(SERVICES_KEY, postList);
                                Logger.v(TAG, "postList is:" + postList + " currentServices:" + currentServices);
                                if (!postList.equals(currentServices)) {
                                    // remove the current GRS service
                                    String params = GrsClientImpl.this.grsBaseInfo.getGrsParasKey(false, true,
                                            contextLocal);
                                    requestController.removeCurrentRequest(params);
                                    requestController.getAyncServicesUrls(
                                            new GrsRequestInfo(grsBaseInfoLocal, context), null, null, servicePreferences);
                                }
                            }

                            // Expired entries are removed from grsPreferences before the cache is
                            // initialised.
                            autoClear(grsPreferences.getAll());
                            cacheManager.initCache(grsBaseInfoLocal, contextLocal);
                            // The future then yields true, which is the value isInitialized
                            // returns.
                            isInit = true;
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets only grsBaseInfo: there is no context, no init task and no future, so every query
     * method returns its failure value; GrsClientManager uses such objects only with compare.
     */
    public GrsClientImpl(GrsBaseInfo grsBaseInfo) {
        getGrsBaseInfo(grsBaseInfo);
    }

    /**
     * Validity judgment
     *
     * @param time time
     * @return true valid and false invalid
     */
    public final boolean isValid(long time) {
        // Example: a time stored one day ago gives a difference of 86,400,000, which is valid; a
        // time of 0 gives a difference far above seven days, which is invalid; a future time gives
        // a negative difference, which counts as valid.
        return System.currentTimeMillis() - time <= REQUEST_BLOCK_TIME;
    }

    /**
     * clear invalid sp's data when init interface is called.
     *
     * @param spMap sp's data map
     */
    public final void autoClear(Map<String, ?> spMap) {
        if (spMap == null || spMap.isEmpty()) {
            Logger.v(TAG, "sp's content is empty.");
            return;
        }

        // Only keys ending in "time" are examined; their paired data keys are removed along with
        // them.
        for (String timeKey : spMap.keySet()) {
            if (timeKey.endsWith(SPKEY_UNION_SUFFIX)) {
                // key like ***time
                String expireValue = grsPreferences.getString(timeKey, "");
                long expireTime = 0L;
                // An empty or non-numeric value leaves expireTime at 0, so the entry counts as
                // expired and is removed. A digit string too long for a long hits the catch below
                // and also stays at 0.
                if (!TextUtils.isEmpty(expireValue) && expireValue.matches("\\d+")) {
                    try {
                        expireTime = Long.parseLong(expireValue);
                    } catch (NumberFormatException e) {
                        Logger.w(TAG, "convert expire time from String to Long catch NumberFormatException.", e);
                    }
                }

                if (!isValid(expireTime)) {
                    Logger.i(TAG, "init interface auto clear some invalid sp's data.");
                    // Strips the suffix, so "abctime" gives the data key "abc".
                    String grsConfigKey = timeKey.substring(0, timeKey.length() - SPKEY_UNION_SUFFIX.length());
                    // remove data, key like ***
                    grsPreferences.removeKeyValue(grsConfigKey);
                    // remove the expire time key, key like ***time
                    grsPreferences.removeKeyValue(timeKey);
                }
            }
        }
    }

    /**
     * Waits for the init task and returns whether it completed successfully.
     *
     * @return true if initialized
     */
    public final boolean isInitialized() {
        try {
            boolean initialized = false;
            // Reads the field once, so the null check and the get act on the same future.
            Future<Boolean> initFuture = future;
            if (initFuture != null) {
                // Blocks the calling thread for up to ten seconds while the init task runs; once
                // it has completed, later calls return at once.
                initialized = initFuture.get(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
            }

            Logger.i(TAG, "init compute task finished:" + initialized);
            return initialized;
        } catch (CancellationException cancellationException) {
            Logger.i(TAG, "init compute task canceled.");
        } catch (ExecutionException executionException) {
            Logger.w(TAG, "init compute task failed.", executionException);
        } catch (InterruptedException interruptedException) {
            Logger.w(TAG, "init compute task interrupted.", interruptedException);
        } catch (TimeoutException timeoutException) {
            Logger.w(TAG, "init compute task timed out");
        } catch (Exception exception) {
            Logger.w(TAG, "init compute task occur unknown Exception", exception);
        }
        // Cancellation, failure, interruption and timeout all end here and report the client as
        // not initialised.
        return false;
    }

    /**
     * synGetGrsUrl
     *
     * @param serviceName service
     * @param key key
     * @return the third-party Services url
     */
    public String synGetGrsUrl(String serviceName, String key) {
        // Invalid parameters and an unfinished init both return null, so callers cannot tell the
        // two apart.
        if (grsBaseInfo == null || serviceName == null || key == null) {
            Logger.w(TAG, "invalid para!");
            return null;
        }

        if (!isInitialized()) {
            Logger.i(TAG, "synGetGrsUrl: grs init task has not completed.");
            return null;
        }

        return grsManager.synGetGrsUrl(serviceName, key, context);
    }

    /**
     * synGetGrsUrls
     *
     * @param serviceName service
     * @return the third-party Services url
     */
    public Map<String, String> synGetGrsUrls(String serviceName) {
        // Failures return an empty map, never null.
        if (grsBaseInfo == null || serviceName == null) {
            Logger.w(TAG, "invalid para!");
            return new HashMap<>();
        }

        if (!isInitialized()) {
            Logger.i(TAG, "synGetGrsUrls: grs init task has not completed.");
            return new HashMap<>();
        }

        return grsManager.synGetGrsUrls(serviceName, context);
    }

    /**
     * ayncGetGrsUrl
     *
     * @param serviceName service
     * @param key key
     * @param urQueryCallBack IQueryUrlCallBack
     */
    public void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack urQueryCallBack) {
        // The null checks and the wait in isInitialized run on the shared pool, so the caller's
        // thread is not blocked.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // With a null callback, the task returns without reporting anything.
                if (urQueryCallBack == null) {
                    Logger.w(TAG, "IQueryUrlCallBack is must not null for process continue.");
                    return;
                }

                if (grsBaseInfo == null || serviceName == null || key == null) {
                    // -6 marks invalid parameters and -7 marks an unfinished init.
                    urQueryCallBack.onCallBackFail(-6);
                    return;
                }

                if (!isInitialized()) {
                    Logger.i(TAG, "ayncGetGrsUrl: grs init task has not completed.");
                    urQueryCallBack.onCallBackFail(-7);
                    return;
                }

                grsManager.ayncGetGrsUrl(serviceName, key, urQueryCallBack, context);
            }
        });
    }

    /**
     * ayncGetGrsUrls
     *
     * @param serviceName service
     * @param iQueryUrlsCallBack the service ip's list call back
     */
    public void ayncGetGrsUrls(String serviceName, IQueryUrlsCallBack iQueryUrlsCallBack) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                if (iQueryUrlsCallBack == null) {
                    Logger.w(TAG, "IQueryUrlsCallBack is must not null for process continue.");
                    return;
                }

                if (grsBaseInfo == null || serviceName == null) {
                    // The same codes as ayncGetGrsUrl: -6 for invalid parameters, -7 for an
                    // unfinished init.
                    iQueryUrlsCallBack.onCallBackFail(-6);
                    return;
                }

                if (!isInitialized()) {
                    Logger.i(TAG, "ayncGetGrsUrls: grs init task has not completed.");
                    iQueryUrlsCallBack.onCallBackFail(-7);
                    return;
                }

                grsManager.ayncGetGrsUrls(serviceName, iQueryUrlsCallBack, context);
            }
        });
    }

    /**
     * Force the cached data to expire.
     *
     * @return true if the cache was expired
     */
    public boolean forceExpire() {
        // Here the init wait comes before the parameter check, so invalid parameters can still
        // wait up to the timeout.
        if (!isInitialized()) {
            Logger.i(TAG, "forceExpire: grs init task has not completed.");
            return false;
        }

        if (grsBaseInfo == null || context == null) {
            return false;
        }

        cacheManager.forceExpire(grsBaseInfo, context);
        return true;
    }

    /**
     * clearSp
     *
     */
    public void clearSp() {
        if (!isInitialized()) {
            Logger.i(TAG, "clearSp: grs init task has not completed.");
            return;
        }

        if (grsBaseInfo != null && context != null) {
            // Uses the same key the init task passes to removeCurrentRequest. Both the data key
            // and its time key are removed, the same pair autoClear deletes, and then the
            // in-memory cache is marked expired.
            String grsConfigKey = grsBaseInfo.getGrsParasKey(false, true, context);
            grsPreferences.removeKeyValue(grsConfigKey);
            // remove the expire time key, key like ***time
            grsPreferences.removeKeyValue(grsConfigKey + SPKEY_UNION_SUFFIX);
            cacheManager.forceExpire(grsBaseInfo, context);
        } else {
            Logger.i(TAG, "grsBaseInfo or context is null");
        }
    }

    /**
     * compare
     *
     * @param obj Object
     * @return boolean
     */
    public boolean compare(Object obj) {
        if (this == obj) {
            return true;
        }
        // Objects of different classes, including subclasses, compare unequal; two objects of the
        // same class compare by their grsBaseInfo values.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (obj instanceof GrsClientImpl) {
            GrsClientImpl otherUrlQueryClient = (GrsClientImpl) obj;
            return grsBaseInfo.compare(otherUrlQueryClient.grsBaseInfo);
        }
        return false;
    }

    /**
     * getGrsBaseInfo clone
     *
     */
    public final void getGrsBaseInfo(GrsBaseInfo grsBaseInfo) {
        try {
            // When clone throws CloneNotSupportedException, copy() is used instead, so
            // this.grsBaseInfo is still set.
            this.grsBaseInfo = grsBaseInfo.clone();
        } catch (CloneNotSupportedException exception) {
            Logger.w(TAG, "GrsClient catch CloneNotSupportedException", exception);
            this.grsBaseInfo = grsBaseInfo.copy();
        }
    }
}
