/*
 * Lazily creates one analytics instance set up with a collect URL and device identifiers, then
 * forwards events to it and triggers uploads. getInstance builds the singleton with double-checked
 * locking. The constructor tries to build the analytics instance, and if that returns null,
 * getCommercialInstance tries again on each later call. onEvent replaces a null payload with an
 * empty map before recording it under the given type (0 by default). onReport uploads type-0 data
 * and then stores the current time in the shared key-value store.
 */
package com.hihonor.assistant.report.commercial;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.OAIDHelper;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.LinkedHashMap;

class CommercialAnalyticsManager {
    private static final String TAG = "CommercialAnalyticsManager#";
    private static final int OPERATION = 0;
    /**
     * volatile so that double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    private static volatile CommercialAnalyticsManager sInstance;
    /**
     * Null when the builder's refresh returned null; getCommercialInstance retries creation under
     * the object lock.
     */
    private HiAnalyticsInstance commercialInstance;
    /**
     * Key under which onReport stores the time of the last upload, in milliseconds.
     */
    private final String KEY_CL_REPORT_TM = "key_cl_report_tm";

    private CommercialAnalyticsManager() {
        commercialInstance = createCommercialize(ContextUtils.getContext());
    }

    public static CommercialAnalyticsManager getInstance() {
        if (sInstance == null) {
            synchronized (CommercialAnalyticsManager.class) {
                if (sInstance == null) {
                    sInstance = new CommercialAnalyticsManager();
                }
            }
        }
        return sInstance;
    }

    private HiAnalyticsInstance createCommercialize(Context mContext) {
        AbstractDataManager.tryInit(mContext);
        String url = getHaUrl(mContext);
        // UDID collection is switched on, and data goes to the URL chosen by getHaUrl.
        HiAnalyticsConfig operConf = new HiAnalyticsConfig.Builder().setEnableUDID(true).setUdid(RomUtil.getUdid())
                .setCollectURL(url).build();
        // The tag matches the one ComcLizeReportEvent.reportNow later passes to
        // HiAnalyticsManager.onReport.
        HiAnalyticsInstance hianalytiseInstace = new HiAnalyticsInstance.Builder(mContext).setOperConf(operConf)
                .refresh("cmcl_config_tag");
        // OAID and app id are set only when an instance was built; a null result is returned as
        // is.
        if (null != hianalytiseInstace) {
            hianalytiseInstace.setHonorOAID(OPERATION, OAIDHelper.getOaid(3000));
            hianalytiseInstace.setAppid("com.hihonor.assistant");
        }
        return hianalytiseInstace;
    }

    private String getHaUrl(Context mContext) {
        // A system property overrides the URL; when it is unset or empty, the packaged string
        // resource is used.
        String url = SystemPropertiesEx.get("intelli_ha_access_url");
        LogUtil.info(TAG, "intelli_ha_access_url is empty? " + TextUtils.isEmpty(url));
        if (TextUtils.isEmpty(url)) {
            url = mContext.getString(R.string.ha_access_url);
        }
        return url;
    }

    private String getOaid(Context mContext) {
        // Returns the literal text "null" rather than a null reference when the global setting is
        // missing or empty.
        String oaid = Settings.Global.getString(mContext.getContentResolver(), "pps_oaid");
        if (TextUtils.isEmpty(oaid)) {
            oaid = "null";
        }
        return oaid;
    }

    /**
     * synchronized so two threads cannot both see null and each build an instance.
     */
    private synchronized HiAnalyticsInstance getCommercialInstance() {
        if (commercialInstance == null) {
            commercialInstance = createCommercialize(ContextUtils.getContext());
        }
        return commercialInstance;
    }

    /**
     * Records under type OPERATION, which is 0.
     */
    public void onEvent(String eventName, LinkedHashMap<String, String> eventValue) {
        LogUtil.info(TAG, "onEventNew " + eventName);
        onEvent(OPERATION, eventName, eventValue);
    }

    public void onEvent(int type, String eventName, LinkedHashMap<String, String> eventValue) {
        LogUtil.info(TAG, "onEventNew: " + type);
        // A null payload becomes an empty map, so the event is still recorded with no fields.
        if (eventValue == null) {
            eventValue = new LinkedHashMap<>();
        }
        HiAnalyticsInstance instance = getCommercialInstance();
        // Events are dropped without a log when no instance could be created.
        if (instance == null) {
            return;
        }
        instance.onEventNew(type, eventName, eventValue);
    }

    /**
     * The timestamp is written only after onReportNew has run, and not at all when no instance
     * exists.
     */
    public synchronized void onReport() {
        LogUtil.info(TAG, "onReportNew");
        HiAnalyticsInstance instance = getCommercialInstance();
        if (instance == null) {
            return;
        }
        instance.onReportNew(OPERATION);
        CommMmKvManager.getInstance().encode(KEY_CL_REPORT_TM, System.currentTimeMillis());
    }
}
