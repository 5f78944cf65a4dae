/*
 * Keeps a backoff for failed card requests in stored preferences. Each failure records its time
 * and may lengthen the wait, a success clears both values, and needRequest says whether a failed
 * request may be tried again. Both handlers also set up or tidy the net-retry fence through the
 * current card manager's FenceManager, and skip that when either object is missing.
 */
package com.norsabex.flightsdk.model;

import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.manager.CardManager;
import com.norsabex.flightsdk.manager.FenceManager;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;

/**
 * The failure backoff lives in stored preferences. lastRequestFailTime is 0 when no failure is
 * pending, and norsabexRequestInterval holds the wait in ms.
 */
public class RequestController {
    public static final String TAG = "RequestController";

    public static void handleRequestFail() {
        long timestamp = System.currentTimeMillis();
        long lastTimestamp = PrefDataManager.getInstance().decodeLong("lastRequestFailTime");
        long interval = PrefDataManager.getInstance().decodeLong("norsabexRequestInterval");
        //Always synchronize and record the latest timestamp
        PrefDataManager.getInstance().encode("lastRequestFailTime", timestamp);
        LogUtil.info(TAG, "lastTimestamp:" + CalculateUtil.timeFormatYmdHm(lastTimestamp)
                + ",interval:" + interval + ",timestamp:" + CalculateUtil.timeFormatYmdHm(timestamp));
        //If the current time is greater than the last record, increase the request interval
        if (timestamp > lastTimestamp + interval) {
            //The default interval granularity is 60s, capped at one hour
            long defaultInterval = interval == 0 ? 60000L : interval * 2;
            // Example: starting from 0, the interval becomes 60000, then 120000, 240000 and so on.
            // Each step happens only for a failure after the previous window ended. 1920000
            // doubles to 3840000 and is cut to 3600000.
            long maxInterval = Math.min(defaultInterval, 3600000L);
            LogUtil.info(TAG, "interval:" + maxInterval);
            PrefDataManager.getInstance().encode("norsabexRequestInterval", maxInterval);
        }
        // Both preference values are already written, so returning early here skips only the fence
        // cleanup.
        CardManager cardManager = TravelSkyApiImp.getInstance().getCardManager();
        if (cardManager == null) {
            return;
        }
        FenceManager fenceManager = cardManager.getFenceManager();
        if (fenceManager == null) {
            return;
        }
        fenceManager.removeTriggeredNetRetryFence();
    }

    public static void handleRequestSuccess(boolean isDataEmpty) {
        // Zeroing lastRequestFailTime makes needRequest return false until the next failure.
        PrefDataManager.getInstance().encode("lastRequestFailTime", 0);
        PrefDataManager.getInstance().encode("norsabexRequestInterval", 0);
        // With no data, a net-retry fence is registered if none exists, and otherwise the
        // triggered one is removed. With data, stored entries under the net-retry fence card id
        // are cleared if that fence is registered.
        if (isDataEmpty) {
            CardManager cardManager = TravelSkyApiImp.getInstance().getCardManager();
            if (cardManager == null) {
                return;
            }
            FenceManager fenceManager = cardManager.getFenceManager();
            if (fenceManager == null) {
                return;
            }
            boolean isRegisterNetRetryFence = fenceManager.hasRegisterFence("netRetryFenceCardId", "timeFence", "netRetryFence");
            if (!isRegisterNetRetryFence) {
                fenceManager.registerNetRetryFence();
            } else {
                fenceManager.removeTriggeredNetRetryFence();
            }
        } else {
            CardManager cardManager = TravelSkyApiImp.getInstance().getCardManager();
            if (cardManager != null) {
                FenceManager fenceManager = cardManager.getFenceManager();
                if (fenceManager != null) {
                    boolean isRegisterNetRetryFence = fenceManager.hasRegisterFence("netRetryFenceCardId", "timeFence", "netRetryFence");
                    if (isRegisterNetRetryFence) {
                        cardManager.clearMmkv("netRetryFenceCardId");
                    }
                }
            }
        }

    }

    /**
     * Implementing a Request Time Gating Mechanism
     *
     * @return true if the last request failed and the retry interval has elapsed
     */
    public static boolean needRequest() {
        long lastFailTimestamp = PrefDataManager.getInstance().decodeLong("lastRequestFailTime");
        if (lastFailTimestamp == 0) {
            return false;
        }
        long interval = PrefDataManager.getInstance().decodeLong("norsabexRequestInterval");
        // Example: a failure at time T with interval 60000 returns true only once the clock passes
        // T + 60000.
        return lastFailTimestamp + interval < System.currentTimeMillis();
    }
}
