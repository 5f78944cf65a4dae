/*
 * Routes app analytics events to four SDK reporting instances and decides when their buffered data
 * is flushed. One eager singleton builds all four in its constructor, each from a config holding
 * the collect URL and an auto-report threshold. Each public event method recreates its instance if
 * it is missing and hands the map to the shared dispatcher onEvent(int, String, map, int). That
 * dispatcher stamps the OS version, adds hos_uuid for two of the instances and forwards the event.
 * It then calls checkReport, which queues a full flush on a worker thread once a randomized
 * interval near four hours has passed, tracked in persistent key-value storage.
 */
package com.hihonor.assistant.report.hianalytics;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.OAIDHelper;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.servicecore.uuid.DeviceUUID;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Random;

/**
 * The type Hi analytics manager.
 */
class HiAnalyticsManager {
    /**
     * The constant OPERATION.
     */
    protected static final int OPERATION = 0;
    /**
     * The constant OPERATION_MAINTENANCE.
     */
    protected static final int OPERATION_MAINTENANCE = 1;
    private static final String TAG = "HiAnalyticsManager#";
    /**
     * Created during class initialization, before ANDROID_VERSION below is assigned, so the
     * constructor must not read ANDROID_VERSION because it is still null at that point.
     */
    private static final HiAnalyticsManager INSTANCE = new HiAnalyticsManager();
    private static final int REPORT_INTERVAL = 60 * 60;
    private static final String ANDROID_VERSION = getAndroidVersion();
    /**
     * Persistent key for the wall-clock millis of the last full flush, written by onReport() and
     * compared against in checkReport.
     */
    private final String KEY_HA_REPORT_TM = "key_ha_report_tm";
    /**
     * Persistent key for the flush interval in millis last chosen by checkReport: four hours plus
     * or minus up to 1799 seconds.
     */
    private final String KEY_HA_LAST_RANDOM_TM = "key_ha_rep_rd";
    /**
     * Event-source selectors for the dispatch in onEvent(int, String, map, int); each one picks
     * exactly one SDK instance.
     */
    private final int HA_EVENT_TYPE = 0;
    private final int CMCL_EVENT_TYPE = 1;
    private final int DAYLIVE_EVENT_TYPE = 2;
    private final int HA_WITH_UDID = 3;
    /**
     * Auto-report threshold given to every instance config.
     */
    private final int limitSize = 10;
    /**
     * HOS UUID read during isSupportHosUuid; the literal string "null" means none was obtained,
     * and putHosUuid falls back to this value when a fresh read fails.
     */
    private String defHosUuid = "null";
    /**
     * OAID pushed to the commercial instance by onCmclEvent; it is fetched again whenever it is
     * empty.
     */
    private String mHNOaid;

    /**
     * Each instance stays null if its create method got null from refresh, and the matching public
     * event method then retries the creation.
     */
    private HiAnalyticsInstance analyticsInstance;
    private HiAnalyticsInstance commercialInstance;
    private HiAnalyticsInstance dayliveInstance;
    private HiAnalyticsInstance haOperWithUdidInstance;
    /**
     * Tri-state: null when the support check threw, otherwise whether HOS UUID is supported and a
     * value was read; it must be assigned before createHiAnalytics runs, because that method reads
     * it.
     */
    private final Boolean isOMEnabled;

    private HiAnalyticsManager() {
        // Order matters: the global SDK manager is built first, then the data layer, then the HOS
        // UUID probe that createHiAnalytics depends on, and reporting is finally switched on or
        // off from the stored agreement flag.
        new com.hihonor.hianalytics.process.HiAnalyticsManager.Builder()
                .setReportInterval(REPORT_INTERVAL)
                .build();
        Context context = ContextUtils.getContext();
        AbstractDataManager.tryInit(context);

        isOMEnabled = isSupportHosUuid();

        createHiAnalytics(context);

        createCommercialize(context);

        createDaylive(context);

        createHaOperWithUdid(context);

        // This switch applies to the whole SDK, not to one instance.
        HiAnalyticsReportEvent.enableReport(SharePreferenceUtil.isAgreementEnabled());
    }

    /**
     * Builds the daylive instance with UDID enabled, using one config for both operation and
     * maintenance data; returns false and leaves dayliveInstance unchanged when refresh yields
     * null.
     */
    private boolean createDaylive(Context context) {
        HiAnalyticsConfig haConfig = new HiAnalyticsConfig.Builder()
                .setEnableUDID(true)
                .setUdid(RomUtil.getUdid())
                .setCollectURL(getHaUrl(context))
                .setAutoReportThreshold(limitSize)
                .build();
        HiAnalyticsInstance dayLiveInstanceBuilder = new HiAnalyticsInstance.Builder(context)
                .setOperConf(haConfig)
                .setMaintConf(haConfig)
                .refresh("daylive_config_tag");
        if (dayLiveInstanceBuilder != null) {
            dayLiveInstanceBuilder.setAppid("com.hihonor.assistant");
            dayliveInstance = dayLiveInstanceBuilder;
            return true;
        }
        return false;
    }

    /**
     * Same setup as createDaylive under its own tag, filling haOperWithUdidInstance.
     */
    private boolean createHaOperWithUdid(Context context) {
        HiAnalyticsConfig haConfig = new HiAnalyticsConfig.Builder()
                .setEnableUDID(true)
                .setUdid(RomUtil.getUdid())
                .setCollectURL(getHaUrl(context))
                .setAutoReportThreshold(limitSize)
                .build();
        HiAnalyticsInstance haInstanceBuilder = new HiAnalyticsInstance.Builder(context)
                .setOperConf(haConfig)
                .setMaintConf(haConfig)
                .refresh("ha_opera_with_udid_tag");
        if (haInstanceBuilder != null) {
            haInstanceBuilder.setAppid("com.hihonor.assistant");
            haOperWithUdidInstance = haInstanceBuilder;
            return true;
        }
        return false;
    }

    /**
     * UUID collection is enabled when isOMEnabled is null or false, while putHosUuid adds hos_uuid
     * when it is null or true, so in the null case default events carry both identifiers.
     */
    private boolean createHiAnalytics(Context context) {
        LogUtil.info(TAG, "initHiAnalyticsReport: init");
        HiAnalyticsConfig.Builder builder = new HiAnalyticsConfig.Builder();
        HiAnalyticsConfig haConfig = builder
                .setEnableUUID(isOMEnabled == null || !isOMEnabled)
                .setCollectURL(getHaUrl(context))
                .setAutoReportThreshold(limitSize)
                .build();
        HiAnalyticsInstance haInstanceBuilder =
                new HiAnalyticsInstance.Builder(context).setOperConf(haConfig)
                        .setMaintConf(haConfig).refresh("default_config_tag");
        if (haInstanceBuilder != null) {
            haInstanceBuilder.setAppid("com.hihonor.assistant");
            analyticsInstance = haInstanceBuilder;
            return true;
        }
        return false;
    }

    private boolean createCommercialize(Context context) {
        HiAnalyticsConfig cmclConfig = new HiAnalyticsConfig.Builder()
                .setEnableUDID(true)
                .setUdid(RomUtil.getUdid())
                .setCollectURL(getHaUrl(context))
                .setAutoReportThreshold(limitSize)
                .build();
        HiAnalyticsInstance cmclInstanceBuilder =
                new HiAnalyticsInstance.Builder(context).setOperConf(cmclConfig).setMaintConf(cmclConfig)
                        .refresh("cmcl_config_tag");
        if (cmclInstanceBuilder != null) {
            // mHNOaid is not set here, so the first commercial event still fetches the OAID again
            // and re-applies it.
            cmclInstanceBuilder.setHonorOAID(OPERATION, OAIDHelper.getOaid(3000L));
            cmclInstanceBuilder.setAppid("com.hihonor.assistant");
            commercialInstance = cmclInstanceBuilder;
            return true;
        }
        return false;
    }

    /**
     * Returns null when DeviceUUID.isSupportHosUuid throws an Exception; if only the UUID read
     * throws, defHosUuid stays "null" and the result is false. Otherwise support is ANDed with
     * having a real UUID, so "supported" with an empty UUID gives false.
     */
    private Boolean isSupportHosUuid() {
        Boolean omSupport = null;
        try {
            omSupport = DeviceUUID.INSTANCE.isSupportHosUuid(ContextUtils.getContext());
            defHosUuid = getHosUUid();
        } catch (Exception e) {
            LogUtil.error(TAG, "get isSupportHosUuid failed");
        }
        if (omSupport != null) {
            omSupport &= !TextUtils.equals(defHosUuid, "null");
        }
        LogUtil.info(TAG, "isOMEnabled ：" + omSupport);
        return omSupport;
    }

    /**
     * Returns the literal "null" rather than a null reference when the SDK returns null or empty
     * or lacks the method, so callers test with TextUtils.equals against "null".
     */
    private static String getHosUUid() {
        String hosUuid = "null";
        try {
            hosUuid = DeviceUUID.INSTANCE.getHosUuid(ContextUtils.getContext());
        } catch (AbstractMethodError e) {
            LogUtil.error(TAG, "getHosUUid failed");
        }

        if (!TextUtils.isEmpty(hosUuid)) {
            return hosUuid;
        }
        return "null";
    }

    /**
     * A non-empty system property overrides the default collect URL held in the app's string
     * resources.
     */
    private static String getHaUrl(Context context) {
        String property = SystemPropertiesEx.get("intelli_ha_access_url");
        LogUtil.info(TAG, "intelli_ha_access_url is empty ?" + TextUtils.isEmpty(property));
        if (TextUtils.isEmpty(property)) {
            // 默认上报地址的字符串资源
            return context.getString(2131821298);
        }
        return property;
    }

    /**
     * On event.
     *
     * @param eventType the event type
     * @param eventId   the event id
     * @param map       the map
     */
    public void onEvent(int eventType, String eventId, LinkedHashMap<String, String> map) {
        LogUtil.info(TAG, "onEventNew " + eventId);
        // Lazily recreates the default instance if construction left it null; if recreation fails,
        // the event is dropped.
        if (analyticsInstance == null) {
            // 未初始化或者初始化失败
            boolean result = createHiAnalytics(ContextUtils.getContext());
            if (!result) {
                LogUtil.warn(TAG, "analyticsInstance is null, recreate failed");
                return;
            }
        }
        // Unlike the overload below, this forwards the caller's eventType, so maintenance events
        // can take this path.
        onEvent(eventType, eventId, map, HA_EVENT_TYPE);
    }

    /**
     * On event.
     *
     * @param eventId        the event id
     * @param fillEventInfos the fill event infos
     */
    public void onEvent(String eventId, LinkedHashMap<String, String> fillEventInfos) {
        LogUtil.info(TAG, "onEventNew " + eventId);
        if (analyticsInstance == null) {
            // 未初始化或者初始化失败
            boolean result = createHiAnalytics(ContextUtils.getContext());
            if (!result) {
                LogUtil.warn(TAG, "analyticsInstance is null, recreate failed");
                return;
            }
        }
        // Always records the event as OPERATION.
        onEvent(OPERATION, eventId, fillEventInfos, HA_EVENT_TYPE);
    }

    /**
     * On cmcl event.
     *
     * @param eventId    the event id
     * @param infosOfMap the infos of map
     */
    public void onCmclEvent(String eventId, LinkedHashMap<String, String> infosOfMap) {
        LogUtil.info(TAG, "onCmclEvent " + eventId);
        if (commercialInstance == null) {
            // 未初始化或者初始化失败
            boolean result = createCommercialize(ContextUtils.getContext());
            if (!result) {
                LogUtil.warn(TAG, "cmclInstance is null, recreate failed");
                return;
            }
        }
        // The OAID is fetched once and kept; if the fetch returns empty, each later commercial
        // event tries again.
        if (TextUtils.isEmpty(mHNOaid)) {
            mHNOaid = OAIDHelper.getOaid(3000L);
            commercialInstance.setHonorOAID(OPERATION, mHNOaid);
        }
        onEvent(OPERATION, eventId, infosOfMap, CMCL_EVENT_TYPE);
    }

    /**
     * On Daylive event.
     *
     * @param eventId    the event id
     * @param infosOfMap the infos of map
     */
    public void onDayLiveEvent(String eventId, LinkedHashMap<String, String> infosOfMap) {
        LogUtil.info(TAG, "onDayliveEvent " + eventId);
        if (dayliveInstance == null) {
            // 未初始化或者初始化失败
            boolean result = createDaylive(ContextUtils.getContext());
            if (!result) {
                LogUtil.warn(TAG, "dayInstance is null, recreate failed");
                return;
            }
        }
        onEvent(OPERATION, eventId, infosOfMap, DAYLIVE_EVENT_TYPE);
    }

    /**
     * On Ha Opera With Udid Report Event.
     *
     * @param eventType  the event type
     * @param eventId    the event id
     * @param infosOfMap the infos of map
     */
    public void onHaOperWithUdidReportEvent(int eventType, String eventId,
            LinkedHashMap<String, String> infosOfMap) {
        LogUtil.info(TAG, "onHaOperWithUdidReportEvent " + eventId);
        if (haOperWithUdidInstance == null) {
            // 未初始化或者初始化失败
            boolean result = createHaOperWithUdid(ContextUtils.getContext());
            if (!result) {
                LogUtil.warn(TAG, "udidHosUuidInstance is null, recreate failed");
                return;
            }
        }
        // The eventType argument is not forwarded; events reach this instance as OPERATION.
        onEvent(OPERATION, eventId, infosOfMap, HA_WITH_UDID);
    }

    /**
     * On event.
     *
     * @param eventType   the event type
     * @param eventId     the event id
     * @param presetInfos the preset infos
     * @param eventSource the event source
     */
    public void onEvent(int eventType, String eventId,
            LinkedHashMap<String, String> presetInfos, int eventSource) {
        // A null map is replaced so tags can be added; a non-null map is modified in place, so the
        // caller's map gains osver and possibly hos_uuid.
        if (presetInfos == null) {
            presetInfos = new LinkedHashMap<>();
        }
        presetInfos.put("osver", ANDROID_VERSION);
        // Callers must make sure the selected instance is non-null, since fields are dereferenced
        // directly; the public wrappers above ensure this.
        if (eventSource == HA_EVENT_TYPE) {
            putHosUuid(presetInfos);
            this.analyticsInstance.onEventNew(eventType, eventId, presetInfos);
        } else if (eventSource == CMCL_EVENT_TYPE) {
            this.commercialInstance.onEventNew(eventType, eventId, presetInfos);
        } else if (eventSource == DAYLIVE_EVENT_TYPE) {
            this.dayliveInstance.onEventNew(eventType, eventId, presetInfos);
        } else if (eventSource == HA_WITH_UDID) {
            putHosUuid(presetInfos);
            this.haOperWithUdidInstance.onEventNew(eventType, eventId, presetInfos);
        } else {
            // An unknown source sends nothing but still reaches the debug log and checkReport.
            LogUtil.error(TAG, "unknow eventType :" + eventSource);
        }

        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, eventId + " :" + JsonUtil.beanToJson(presetInfos));
        }

        // Runs after every dispatch, so flush timing is driven by event traffic rather than by a
        // timer.
        checkReport();
    }

    private void putHosUuid(LinkedHashMap<String, String> presetInfos) {
        // Adds hos_uuid when support is true or unknown, preferring a fresh read and falling back
        // to the value cached at startup, which may itself be "null".
        if (isOMEnabled == null || isOMEnabled) {
            String mHosUUid = getHosUUid();
            if (TextUtils.equals(mHosUUid, "null")) {
                mHosUUid = defHosUuid;
            }
            presetInfos.put("hos_uuid", mHosUUid);
        }
    }

    private static String getAndroidVersion() {
        return SystemPropertiesEx.get("ro.build.version.release", "");
    }

    /**
     * On report.
     */
    public void onReport() {
        // The flush runs on the thread pool, so this returns at once. The default instance flushes
        // operation and maintenance data only while experience is enabled; the others always flush
        // OPERATION.
        ThreadPoolUtils.execute(() -> {
            if (this.analyticsInstance != null && SharePreferenceUtil.isExperienceEnabled()) {
                LogUtil.info(TAG, "HA onReportNew");
                this.analyticsInstance.onReportNew(OPERATION);
                this.analyticsInstance.onReportNew(OPERATION_MAINTENANCE);
            }

            if (this.commercialInstance != null) {
                LogUtil.info(TAG, "CMCL onReportNew");
                this.commercialInstance.onReportNew(OPERATION);
            }

            if (this.dayliveInstance != null) {
                LogUtil.info(TAG, "DAYLIVE onReportNew");
                this.dayliveInstance.onReportNew(OPERATION);
            }

            if (this.haOperWithUdidInstance != null) {
                LogUtil.info(TAG, "HOSTUUID onReportNew");
                this.haOperWithUdidInstance.onReportNew(OPERATION);
            }

            // The timestamp is written inside the task after the flush calls, so checkReport sees
            // the new time only once the task has run.
            CommMmKvManager.getInstance().encode(KEY_HA_REPORT_TM, System.currentTimeMillis());
        }, TAG);
    }

    /**
     * On report.
     *
     * @param tag the tag
     */
    public void onReport(String tag) {
        LogUtil.info(TAG, "onReport tag:" + tag);
        // Tags match those passed to refresh in the create methods, and an unknown tag flushes
        // nothing; this runs on the calling thread and writes no timestamp.
        switch (tag) {
            case "daylive_config_tag":
                if (this.dayliveInstance != null) {
                    LogUtil.info(TAG, "DAYLIVE onReportNew");
                    this.dayliveInstance.onReportNew(OPERATION);
                }
                break;
            case "ha_opera_with_udid_tag":
                if (this.haOperWithUdidInstance != null) {
                    LogUtil.info(TAG, "UDID onReportNew");
                    this.haOperWithUdidInstance.onReportNew(OPERATION);
                }
                break;
            case "cmcl_config_tag":
                if (this.commercialInstance != null) {
                    LogUtil.info(TAG, "CMCL onReportNew");
                    this.commercialInstance.onReportNew(OPERATION);
                }
                break;
            case "default_config_tag":
                if (this.analyticsInstance != null
                        && SharePreferenceUtil.isExperienceEnabled()) {
                    LogUtil.info(TAG, "HA onReportNew");
                    this.analyticsInstance.onReportNew(OPERATION);
                    this.analyticsInstance.onReportNew(OPERATION_MAINTENANCE);
                }
                break;
            default:
        }

    }

    /**
     * Notify update hos uuid.
     */
    public void notifyUpdateHosUuid() {
        // Only AbstractMethodError is caught here; the SDK result code is only logged.
        try {
            LogUtil.info(TAG, "updateHosUuid, result : "
                    + DeviceUUID.INSTANCE.updateHosUuid(ContextUtils.getContext()).getResultCode());
        } catch (AbstractMethodError e) {
            LogUtil.error(TAG, "get isSupportHosUuid failed");
        }
    }

    private void checkReport() {
        long lastReportTmValue = CommMmKvManager.getInstance().decodeLong(KEY_HA_REPORT_TM);
        long randomTmValue = CommMmKvManager.getInstance().decodeLong(KEY_HA_LAST_RANDOM_TM);
        long curTime = System.currentTimeMillis();
        final long interval = 4 * 60 * 60 * 1000L;// 四小时
        // Flushes when the clock reads earlier than the stored report time, for example after it
        // was set back, or when more than the stored random interval has elapsed since then.
        if (curTime < lastReportTmValue || curTime - lastReportTmValue > randomTmValue) {
            LogUtil.info(TAG, "lastReportTm : " + lastReportTmValue);
            Random random = new SecureRandom();
            // An even draw from 0 to 9 gives +1 and an odd draw gives -1, each with probability
            // one half.
            int i = random.nextInt(10) % 2 == 0 ? 1 : -1;
            // Jitter is 0 to 1799 seconds either side of four hours; e.g. nextInt(1800)=600 with
            // sign -1 gives 14,400,000 - 600,000 = 13,800,000 ms, about 3 h 50 min. The new
            // interval is stored before the flush is queued and governs the next check.
            long randomTime =
                    (random.nextInt(60 * 30) * 1000L) * i + interval;
            CommMmKvManager.getInstance().encode(KEY_HA_LAST_RANDOM_TM, randomTime);
            LogUtil.info(TAG, "randomTime :" + randomTime);
            onReport();
        }
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static HiAnalyticsManager getInstance() {
        // Touching this class constructs the singleton eagerly, including all SDK instance setup.
        return INSTANCE;
    }
}
