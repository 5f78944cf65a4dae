/*
 * Caps how many times each item type id may be collected, using per-id max counts and running
 * record counts kept through SpecificEventSpManager. Every public query first calls
 * initConfigAndRecordIfRequired. Once more than 23 h 45 min have passed since the last refresh,
 * that method clears the record counts, asks a content provider for new limits and saves the
 * refresh time. couldBeCollected checks and optionally bumps a count while holding the instance
 * lock, so another caller's check and increment cannot interleave with it. The single instance is
 * created by the nested holder class.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventReceiveType;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventConfig;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventConfigQueryResult;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventItemLimitConfig;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventLimitConfig;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * SpecificEvent's config manager
 *
 */
public class SpecificEventConfigManager {
    private static final String TAG = "SP_C";

    /**
     * When the query result carries this code, the stored limits and version are left as they are.
     */
    private static final String CONFIG_NOT_UPDATE_CODE = "2";

    /**
     * Equals 85,500,000 ms (23 h 45 min); a refresh runs only when strictly more than this has
     * passed since latestQueryTimeStamp.
     */
    private static final long MAX_QUERY_TIME_INTERVAL = TimeUnit.HOURS.toMillis(23)
            + TimeUnit.MINUTES.toMillis(45);

    /**
     * In-memory copy of the last refresh time; 0 means not yet loaded, so the first call reads the
     * persisted value.
     */
    private long latestQueryTimeStamp = 0L;

    private SpecificEventConfigManager() {
        // The constructor is private,Can't create
    }

    /**
     * Get SpecificEventConfigManager instance
     *
     * @return SpecificEventConfigManager instance
     */
    public static SpecificEventConfigManager getInstance() {
        return SpecificEventConfigManagerHolder.instance;
    }

    /**
     * itemTypeId can be collected
     *
     * @param itemTypeId itemTypeId
     * @param needRecord needRecord
     * @return if allowed,return ALLOWED
     */
    public synchronized SpecificEventReceiveType couldBeCollected(Context context, int itemTypeId,
            boolean needRecord) {
        // The refresh runs first, so the limits and counts checked below belong to the current
        // window. A negative max marks an id absent from the stored list and is rejected. With max
        // 3 and 2 recorded, the call returns ALLOWED and, if needRecord is set, stores 3; the next
        // call then gets EXCEED_MAX_COUNT. A max of 0 with no records also gives EXCEED_MAX_COUNT.
        initConfigAndRecordIfRequired(context);

        int maxCount = SpecificEventSpManager.getConfigOfItemTypeMaxCount(context, itemTypeId);
        if (maxCount < 0) {
            RunLog.i(TAG, "itemTypeId is not in itemList");
            return SpecificEventReceiveType.REJECT;
        }

        int recordCount = SpecificEventSpManager.getRecordOfSpecificEventCount(context, itemTypeId);
        if (recordCount >= maxCount) {
            RunLog.i(TAG, "exceed max count");
            return SpecificEventReceiveType.EXCEED_MAX_COUNT;
        }

        if (needRecord) {
            SpecificEventSpManager.putRecordOfSpecificEventCount(context, itemTypeId,
                    recordCount + 1);
        }

        return SpecificEventReceiveType.ALLOWED;
    }

    /**
     * query max count
     *
     * @param itemTypeId item type id
     * @return max count,0 if the item type is not configured
     */
    public int queryMaxCountBy(Context context, int itemTypeId) {
        initConfigAndRecordIfRequired(context);

        // The negative value used for unconfigured ids is reported as 0.
        return Math.max(SpecificEventSpManager.getConfigOfItemTypeMaxCount(context, itemTypeId),
                0);
    }

    /**
     * query remaining max count
     *
     * @param itemTypeId item type id
     * @return remaining max count
     */
    public int queryRemainingCountBy(Context context, int itemTypeId) {

        int maxCount = queryMaxCountBy(context, itemTypeId);
        if (maxCount > 0) {
            // Clamped at 0 so the result is never negative; for example, max 5 with 2 recorded
            // gives 3.
            return Math.max(maxCount
                            - SpecificEventSpManager.getRecordOfSpecificEventCount(context,
                                    itemTypeId),
                    0);
        }

        return 0;
    }

    private synchronized void initConfigAndRecordIfRequired(Context context) {
        // Loaded lazily once; if storage also holds 0, the elapsed time below is huge and a
        // refresh runs at once.
        if (latestQueryTimeStamp == 0L) {
            latestQueryTimeStamp = SpecificEventSpManager.getLatestTimeStamp(context);
        }

        long elapsedTimeInMilliSec = System.currentTimeMillis() - latestQueryTimeStamp;
        // If the clock has been set back before the stored time, elapsed is negative and the
        // refresh is also skipped.
        if (elapsedTimeInMilliSec <= MAX_QUERY_TIME_INTERVAL) {
            return;
        }

        RunLog.i(TAG, "time is long enough to refresh config and clear record");
        // Counts are reset at each refresh whether or not the provider answers, so each window
        // starts from zero.
        SpecificEventSpManager.clearRecord(context);

        SpecificEventConfigQueryResult configQueryResult = queryConfigFromDataPlatform(context);
        // A null result or the unchanged code keeps the old limits; otherwise the old limits are
        // cleared before the new list is written.
        if (configQueryResult != null && !CONFIG_NOT_UPDATE_CODE.equals(
                configQueryResult.getCode())) {
            RunLog.d(TAG, "config: " + GsonUtils.parseObjectToStr(configQueryResult)
                    .orElse("parse error"));

            SpecificEventSpManager.clearConfig(context);
            updateConfig(context, configQueryResult);
        }

        // The refresh time is saved even when the query failed, so the next attempt waits a full
        // interval.
        long timeStamp = System.currentTimeMillis();
        SpecificEventSpManager.putLatestTimeStamp(context, timeStamp);
        latestQueryTimeStamp = timeStamp;
    }

    private SpecificEventConfigQueryResult queryConfigFromDataPlatform(Context context) {
        try {
            // Asks the provider through ContentResolver.call, sending the stored configVersion as
            // an extra; the reply bundle holds the result under "specificConfig".
            Uri uri = Uri.parse("content://com.hihonor.awareness.dataplatform.dataPlatformProvider");
            Bundle extra = new Bundle();
            extra.putString("configVersion", SpecificEventSpManager.getConfigOfVersion(context));
            Bundle bundle = context.getContentResolver()
                    .call(uri, "specificEventConfigQuery", null,
                            extra);
            if (bundle != null) {
                // Without this class loader, the bundle could not unmarshal the app's own
                // Parcelable types.
                bundle.setClassLoader(SpecificEventConfigQueryResult.class.getClassLoader());

                return bundle.getParcelable("specificConfig");
            }
        } catch (RuntimeException e) {
            RunLog.e(TAG, "call dataPlatformProvider exception: " + e.getClass().getSimpleName(), e);
        }

        return null;
    }

    private void updateConfig(Context context, SpecificEventConfigQueryResult configQueryResult) {
        // Each level of the nested config may be null, and the chain stops quietly at the first
        // null. Entries with itemTypeId 0 or below are skipped. The version is stored even when no
        // list came back.
        Optional.ofNullable(configQueryResult.getSpecificEventConfig())
                .map(SpecificEventConfig::getSpecificEventLimitConfig)
                .map(SpecificEventLimitConfig::getItemLimitConfigList)
                .ifPresent(list -> list.stream()
                        .filter(itemLimitConfig -> itemLimitConfig.getItemTypeId() > 0)
                        .forEach(itemLimitConfig -> updateConfigOfOneItemTypeId(context,
                                itemLimitConfig)));

        SpecificEventSpManager.putConfigOfVersion(context, configQueryResult.getConfigVersion());
    }

    private void updateConfigOfOneItemTypeId(Context context, SpecificEventItemLimitConfig config) {
        SpecificEventSpManager.putConfigOfItemTypeMaxCount(context, config.getItemTypeId(),
                config.getMaxCount());
    }

    /**
     * SpecificEventConfigManagerHolder
     *
     */
    public static class SpecificEventConfigManagerHolder {
        /**
         * Created when the holder class is first used, which the JVM does once and thread-safely.
         */
        private static SpecificEventConfigManager instance = new SpecificEventConfigManager();

        private SpecificEventConfigManagerHolder() {
            // The constructor is private,Can't create
        }
    }
}
