/*
 * Decides whether a named API or feature can be used by checking the minimum level that the static
 * apiLevels table requires for that name against the level the remote service reports. One shared
 * instance comes from getInstance. initApiLevel loads serviceApiLevel from one of two service
 * binders. Until it runs, serviceApiLevel stays -1, so isSupported returns false for every name in
 * the table, since each requires level 1 or more. The static table is filled during class
 * initialization, before the constructor reads it to compute clientApiLevel.
 */
package com.hihonor.mcs.fitness.wear.client;

import com.hihonor.mcs.fitness.wear.service.HealthDaemonServiceBinder;
import com.hihonor.mcs.fitness.wear.service.HealthServiceBinder;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;
import com.hihonor.mcs.fitness.wear.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ApiLevelManager
 */
public class ApiLevelManager {
    /**
     * Log tag used by every LogUtil call in this class.
     */
    public static final String TAG = "ApiLevelManager";

    /**
     * The field is volatile so that the double-checked locking in getInstance cannot hand another
     * thread a reference to a partly constructed object.
     */
    public static volatile ApiLevelManager instance = null;

    /**
     * Set once in the constructor to the highest level in apiLevels, with a floor of 3. With the
     * table as filled, that is 3.
     */
    public int clientApiLevel = -1;

    /**
     * Level reported by the bound service, and the value that isSupported compares against. It
     * stays -1 until initApiLevel runs.
     */
    public int serviceApiLevel = -1;

    /**
     * Maps each API or feature name to the minimum service level it needs.
     */
    public static final ConcurrentHashMap<String, Integer> apiLevels = new ConcurrentHashMap<>();

    public ApiLevelManager() {
        // The static block has already run here, so getMaxApiLevel sees all nine entries.
        clientApiLevel = getMaxApiLevel();
    }

    /**
     * initApiLevel
     *
     * @param getFromHealthService getFromHealthService
     */
    public void initApiLevel(Boolean getFromHealthService) {
        // The Boolean is unboxed here, so passing null throws NullPointerException.
        if (getFromHealthService) {
            // Each call overwrites the previous level, so calling again re-reads it from whichever
            // binder is chosen.
            serviceApiLevel = HealthServiceBinder.getInstance().getApiLevel();
            LogUtil.info(TAG,
                    "initApiLevel getFromHealthService: " + getFromHealthService + ", mServiceApiLevel: " + serviceApiLevel);
        } else {
            serviceApiLevel = HealthDaemonServiceBinder.getInstance().getApiLevel();
            LogUtil.info(TAG,
                    "initApiLevel getFromHealthService: " + getFromHealthService + ", mServiceApiLevel: " + serviceApiLevel);
        }
    }

    /**
     * getInstance
     *
     * @return ApiLevelManager
     */
    public static ApiLevelManager getInstance() {
        // The unlocked check avoids taking the lock once the instance exists. The second check
        // inside the lock stops a thread that waited from creating a second instance.
        if (instance == null) {
            synchronized (ApiLevelManager.class) {
                if (instance == null) {
                    instance = new ApiLevelManager();
                }
            }
        }
        return instance;
    }

    /**
     * isSupported
     *
     * @param apiName apiName
     * @return true false
     */
    public boolean isSupported(String apiName) {
        // A null or empty name is rejected before the lookup, because ConcurrentHashMap.get(null)
        // would throw NullPointerException.
        if (StringUtil.isEmpty(apiName)) {
            LogUtil.error(TAG, "isSupported failed as apiName is null");
            return false;
        }
        // apiLevels如果这个apiName不存在会返回null,此时isSupported返回false.
        Integer apiLevel = apiLevels.get(apiName);
        if (apiLevel == null) {
            LogUtil.error(TAG, "isSupported failed as apiName is unknown: " + apiName);
            return false;
        }
        // The field is read once into a local, so the log line and the comparison use the same
        // value.
        int serviceApiLevel = this.serviceApiLevel;
        LogUtil.info(TAG, "isSupported apiName: " + apiName + ", apiLevel: " + apiLevel
                + ", serviceApiLevel: " + serviceApiLevel);

        // remote service's apiLevel less than client's apiLevel.
        if (serviceApiLevel < apiLevel) {
            // For example, "p2p_message_register" needs 2, so it fails when the service reports 1
            // and passes at 2 or above.
            LogUtil.error(TAG, "isSupported failed as health version is low");
            return false;
        }
        return true;
    }

    /**
     * Alias of isSupported. APIs and features share one table.
     */
    public boolean isApiSupported(String apiName) {
        return isSupported(apiName);
    }

    /**
     * Alias of isSupported that uses the same table as isApiSupported.
     */
    public boolean isFeatureSupported(String featureName) {
        return isSupported(featureName);
    }

    public final int getMaxApiLevel() {
        // The values are copied into a list for Collections.max, which would throw on an empty
        // collection. The table always has nine entries here.
        int maxValue = Collections.max(new ArrayList<>(apiLevels.values()));
        // Example: the table's maximum is 3, so the floor leaves it at 3. A lower maximum would
        // still yield 3.
        if (maxValue < 3) {
            maxValue = 3;
        }
        return maxValue;
    }

    static {
        // The six level-1 base capabilities are usable at any service level of 1 or above.
        apiLevels.put("auth_base", 1);
        apiLevels.put("connect_base", 1);
        apiLevels.put("device_base", 1);
        apiLevels.put("monitor_base", 1);
        apiLevels.put("notify_base", 1);
        apiLevels.put("p2p_base", 1);
        apiLevels.put("p2p_send_bytes_message", 2);
        apiLevels.put("p2p_message_register", 2);

        // A service must report at least 3 for the daemon-service capability to pass isSupported.
        apiLevels.put("support_daemon_service", 3);
    }

}
