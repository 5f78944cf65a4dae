/*
 * Counts DNS lookups per host and periodically reports the totals as analytics events. DNS events
 * arrive through onEvent. A service failure is sent at once as an error event and then counted. An
 * analysis event is only counted. The counts live in SharedPreferences: a set of seen hosts, a
 * start timestamp, and a JSON counter string stored under each host's name. Once the interval
 * since the start timestamp has passed, submit sends one statistics event per host, resets each
 * sent host's counter to the empty JSON, and restarts the window.
 */
package com.hihonor.hm.networkkit.strategies.report;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.hihonor.hm.common.report.ReportEvent;
import com.hihonor.hm.common.report.TrackReporter;
import com.hihonor.hm.common.report.TrackReporterProvider;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.sa.DnsEventListener;
import com.hihonor.hm.httpdns.sa.EventType;
import com.hihonor.hm.networkkit.strategies.DnsUtils;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DNS 数据定时上报
 *
 */
public class HADataReporter implements DnsEventListener {
    public static final String TAG = "HADataReporter";

    /**
     * DnsStrategy组件标识
     */
    public static final String SERVICE_TAG = "DnsStrategy";

    /**
     *  DNS数据上报SharedPreferences名称
     */
    public static final String PREFS_DNS_NAME = "dns_reporter";

    /**
     * DNS数据上报时间戳
     */
    public static final String PREFS_KEY_START_TIMESTAMP = "start_timestamp";

    /**
     * DNS数据上报域名列表
     */
    public static final String PREFS_KEY_HOSTS = "host_list";

    /**
     * 域名经HTTPDNS解析的次数
     */
    public static final String PREFS_KEY_HTTP_COUNT = "http_count";

    /**
     * 域名在本地解析的次数
     */
    public static final String PREFS_KEY_LOCAL_COUNT = "local_count";

    /**
     * 备用解析的次数
     */
    public static final String PREFS_KEY_ALTERNATE_COUNT = "alternate_count";

    /**
     * DNS错误日志事件ID和数据key
     */
    public static final String EVENT_ID_WHEN_ERROR = "885601010001";

    public static final String EVENT_DATA_APP_ID = "app_id";
    public static final String EVENT_DATA_HOST = "host";
    public static final String EVENT_DATA_ANALYSIS = "analysis_type";
    public static final String EVENT_DATA_SUCCESS = "success";
    public static final String EVENT_DATA_NETWORK_TYPE = "network_type";
    public static final String EVENT_DATA_SUBNET_MASK = "subnet_mask";
    public static final String EVENT_DATA_IS_CACHE = "is_cache";

    /**
     * DNS上报事件ID和数据key
     */
    public static final String EVENT_ID_STAT = "885601010002";
    public static final String EVENT_DATA_COUNT = "count";
    public static final String EVENT_DATA_HTTP_COUNT = "http_count";
    public static final String EVENT_DATA_LOCAL_COUNT = "local_count";
    public static final String EVENT_DATA_START_TIMESTAMP = "start_timestamp";
    public static final String EVENT_DATA_END_TIMESTAMP = "end_timestamp";

    public static final int REPORT_TYPE = 0;

    /**
     * Used by the one-argument constructor, and as the fallback when a zero or negative interval
     * is passed.
     */
    public static final int DEFAULT_INTERVAL_DAYS = 10;

    /**
     * Serves as both the default read for a host with no counters and the reset value written
     * after a host is submitted; submit skips any host whose stored string equals it exactly.
     */
    @NonNull
    public static final String EMPTY_JSON = "{}";

    /**
     * The report window in milliseconds; for example, the 10-day default gives 864,000,000.
     */
    public final long mReportIntervalMills;
    /**
     * Every instance opens the same preference file name, so counters and the start timestamp are
     * shared by all instances in the process.
     */
    public final SharedPreferences mPrefs;
    public final String mPackageName;
    public final TrackReporter mReporter;


    /**
     * Constructs a new HADataReporter with the specified context.
     * Uses the default report interval of 10 days.
     *
     * @param context the application context
     */
    public HADataReporter(@NonNull Context context) {
        this(context, DEFAULT_INTERVAL_DAYS);
    }

    /**
     * Constructs a new HADataReporter with the specified context and report interval.
     *
     * @param context      the application context
     * @param intervalDays the interval in days between data reports, must be between 1 and 365
     */
    public HADataReporter(@NonNull Context context, @IntRange(from = 1,to = 365)  int intervalDays) {
        this(context, intervalDays, null);
    }

    /**
     * Constructs a new HADataReporter with the specified context, report interval, and collection URL.
     *
     * @param context       the application context
     * @param intervalDays  the interval in days between data reports, must be between 1 and 365
     * @param collectUrl    the URL to which the reported data will be sent, null means that you don't want to update the value
     */
    public HADataReporter(@NonNull Context context, @IntRange(from = 1,to = 365) int intervalDays,String collectUrl) {
        mReporter = TrackReporterProvider.obtain(context, SERVICE_TAG);
        if (collectUrl!=null){
            // A null URL leaves the current collect URL untouched; a non-null one is applied
            // through the provider's static method.
            TrackReporterProvider.updateCollectUrl(collectUrl);
        }
        // The range annotation is only a lint hint: 0 or -5 falls back to 10 days, while a value
        // above 365 is used unchanged.
        mReportIntervalMills =
                TimeUnit.DAYS.toMillis(intervalDays <= 0 ? DEFAULT_INTERVAL_DAYS : intervalDays);
        mPrefs =
                context.getApplicationContext().getSharedPreferences(PREFS_DNS_NAME,
                        Context.MODE_PRIVATE);
        mPackageName = context.getPackageName();
    }

    /**
     * Sends the pending counts without restarting the start timestamp, so the next periodic check
     * still measures from the old start.
     */
    public void reportNow(){
        submit();
    }

    @Override
    public void onEvent(EventType type, DnsData dnsData, Map<String, Object> extra) {
        // The event is dropped if either argument is null, even an analysis event that never reads
        // extra.
        if (dnsData == null || extra == null) {
            return;
        }
        switch (type) {
            case DNS_SERVICE_FAILURE: {
                // The failure is reported right away with its details, then counted and possibly
                // submitted like any analysis result.
                LinkedHashMap<String, String> eventData = convertToHAData(dnsData, extra);
                mReporter.onEventNow(new ReportEvent(EVENT_ID_WHEN_ERROR, eventData));
                recordAndSubmit(dnsData);
                break;
            }
            case ANALYSIS: {
                recordAndSubmit(dnsData);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds the error event payload in insertion order; a missing network type entry in extra
     * becomes the text "null" through String.valueOf.
     */
    @NonNull
    public final LinkedHashMap<String, String> convertToHAData(DnsData dnsData,
            @NonNull Map<String, Object> extra) {
        LinkedHashMap<String, String> eventData = new LinkedHashMap<>();
        eventData.put(EVENT_DATA_APP_ID, mPackageName);
        eventData.put(EVENT_DATA_HOST, dnsData.getHost());
        eventData.put(EVENT_DATA_ANALYSIS, String.valueOf(dnsData.getType()));
        eventData.put(EVENT_DATA_SUCCESS, dnsData.isSuccess() ? "1" : "0");
        eventData.put(EVENT_DATA_NETWORK_TYPE,
                String.valueOf(extra.get(EVENT_DATA_NETWORK_TYPE)));
        eventData.put(EVENT_DATA_SUBNET_MASK, DnsUtils.getSubnetMask());
        eventData.put(EVENT_DATA_IS_CACHE,String.valueOf(dnsData.getFromCacheInt()));
        return eventData;
    }

    /**
     * The first call ever stores the current time as the window start. With a 10-day interval, an
     * event 11 days after the start is first counted, so it is part of the batch, then all hosts
     * are submitted and the start moves to now. Any earlier event is only counted.
     */
    public final synchronized void recordAndSubmit(DnsData dnsData) {
        long timeStamp = mPrefs.getLong(PREFS_KEY_START_TIMESTAMP, 0);
        if (timeStamp == 0) {
            timeStamp = System.currentTimeMillis();
            mPrefs.edit().putLong(PREFS_KEY_START_TIMESTAMP, timeStamp).apply();
        }
        if (mReportIntervalMills <= System.currentTimeMillis() - timeStamp) {
            record(dnsData);
            submit();
            // The reset comes after submit, so the events just sent carry the old start as their
            // start_timestamp.
            mPrefs.edit().putLong(PREFS_KEY_START_TIMESTAMP, System.currentTimeMillis()).apply();
        } else {
            record(dnsData);
        }
    }

    /**
     * A host's counters are kept as a JSON string under the host name itself; a host seen for the
     * first time reads as the empty JSON and ends with a count of 1.
     */
    public final synchronized void record(DnsData dnsData) {
        if (dnsData == null) {
            return;
        }
        String host = dnsData.getHost();
        int type = dnsData.getType();
        Set<String> hosts =
                mPrefs.getStringSet(PREFS_KEY_HOSTS, Collections.emptySet());
        // The set returned by getStringSet must not be modified in place, so a copy is changed and
        // written back, and only when the host is new.
        Set<String> newHosts = new HashSet<>(Objects.requireNonNull(hosts));
        if (!newHosts.contains(host)) {
            newHosts.add(host);
            mPrefs.edit().putStringSet(PREFS_KEY_HOSTS, newHosts).apply();
        }
        String statString = mPrefs.getString(host, EMPTY_JSON);
        if (statString == null) {
            return;
        }
        try {
            // If the stored string is not valid JSON, the error is logged and this lookup is not
            // counted.
            JSONObject stats = increaseStatCount(statString, type);
            mPrefs.edit().putString(host, stats.toString()).apply();
        } catch (JSONException e) {
            NKLogger.e(TAG, "Report DNS error:" + e.getMessage());
        }
    }

    @NonNull
    public final JSONObject increaseStatCount(String statString, int type) throws JSONException {
        JSONObject stats = new JSONObject(statString);
        // type 2: HTTPDNS, type 3: alternate, anything else counts as local
        if (type == 2) {
            long httpCount = stats.optLong(PREFS_KEY_HTTP_COUNT, 0);
            stats.put(PREFS_KEY_HTTP_COUNT, httpCount + 1);
        } else if (type == 3) {
            long alterCount = stats.optLong(PREFS_KEY_ALTERNATE_COUNT, 0);
            stats.put(PREFS_KEY_ALTERNATE_COUNT, alterCount + 1);
        } else {
            long localCount = stats.optLong(PREFS_KEY_LOCAL_COUNT, 0);
            stats.put(PREFS_KEY_LOCAL_COUNT, localCount + 1);
        }
        return stats;
    }

    /**
     * Sends one statistics event for each stored host whose counters add up to more than zero.
     * With http 3, local 2 and alternate 1, the event carries count 6, http_count 3 and
     * local_count 2; the alternate count appears only inside the total. The host set itself is
     * never cleared.
     */
    public final synchronized void submit() {
        Set<String> hosts =
                mPrefs.getStringSet(PREFS_KEY_HOSTS, Collections.emptySet());
        if (hosts == null) {
            return;
        }
        if (hosts.isEmpty()) {
            return;
        }
        // Read once before the loop, so every host's event in this batch shares the same start and
        // end times.
        long startTimestamp = mPrefs.getLong(PREFS_KEY_START_TIMESTAMP, 0);
        long endTimestamp = System.currentTimeMillis();
        for (String host : hosts) {
            String statString = mPrefs.getString(host, EMPTY_JSON);
            if (statString == null || EMPTY_JSON.equals(statString)) {
                continue;
            }
            try {
                JSONObject stat = new JSONObject(statString);
                long httpCount = stat.optLong(PREFS_KEY_HTTP_COUNT, 0);
                long localCount = stat.optLong(PREFS_KEY_LOCAL_COUNT, 0);
                long altCount = stat.optLong(PREFS_KEY_ALTERNATE_COUNT, 0);
                long count = httpCount + localCount + altCount;
                if (count == 0) {
                    // This continue also skips the reset below, so a host whose counters are all
                    // zero keeps its stored string.
                    continue;
                }
                LinkedHashMap<String, String> eventData = new LinkedHashMap<>();
                eventData.put(EVENT_DATA_APP_ID, mPackageName);
                eventData.put(EVENT_DATA_HOST, host);
                eventData.put(EVENT_DATA_COUNT, count + "");
                eventData.put(EVENT_DATA_HTTP_COUNT, httpCount + "");
                eventData.put(EVENT_DATA_LOCAL_COUNT, localCount + "");
                eventData.put(EVENT_DATA_START_TIMESTAMP, startTimestamp + "");
                eventData.put(EVENT_DATA_END_TIMESTAMP, endTimestamp + "");
                mReporter.onEventNow(new ReportEvent(EVENT_ID_STAT, eventData));
            } catch (JSONException e) {
                NKLogger.e(TAG, "Submit DNS records error:" + e.getMessage());
            }
            // Runs even after a parse failure, so an unreadable counter string is discarded rather
            // than retried.
            mPrefs.edit().putString(host, EMPTY_JSON).apply();
        }
    }
}
