/*
 * Runnable that delivers one DNS event and its DnsData to a list of listeners and to an optional
 * reporter. run first builds a parameter map holding the current network type from the HttpDns
 * context and hands it to every listener with the event type unchanged. When a reporter is set,
 * oldVersionReport then translates the event into a deprecated-style type with a flat field map.
 */
package com.hihonor.hm.httpdns.sa;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.net.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * EventTask
 */

public class EventTask implements Runnable {
    /**
     * Either field may be null; run returns before querying the network type when both are.
     */
    @Nullable public final IDataReporter mReporter;
    @Nullable public final List<DnsEventListener> mListeners;
    @NonNull public final EventType mEventType;
    @NonNull public final DnsData mDnsData;

    public EventTask(@Nullable List<DnsEventListener> listeners,
            @Nullable IDataReporter reporter, @NonNull EventType eventType,
            @NonNull DnsData dnsData) {
        this.mListeners = listeners;
        this.mReporter = reporter;
        this.mEventType = eventType;
        this.mDnsData = dnsData;
    }

    @NonNull
    public static EventTask create(@NonNull EventType eventType, @NonNull DnsData dnsData,
            List<DnsEventListener> listeners) {
        return new EventTask(listeners, null, eventType, dnsData);
    }

    @NonNull
    public static EventTask create(@NonNull EventType eventType, @NonNull DnsData dnsData,
            @Nullable List<DnsEventListener> listeners, @Nullable IDataReporter reporter) {
        return new EventTask(listeners, reporter, eventType, dnsData);
    }

    @Override
    public void run() {
        if (mListeners == null && mReporter == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // network type
        params.put("network_type",
                NetworkUtils.getNetworkType(HttpDns.getInstance().getContext()));

        // Listeners receive the same params map that is later merged into the reporter's map, so
        // any entry a listener adds also reaches the reporter.
        if(mListeners != null) {
            for (DnsEventListener listener : mListeners) {
                listener.onEvent(mEventType, mDnsData, params);
            }
        }

        if(mReporter != null) {
            oldVersionReport(params);
        }
    }

    /**
     * Requires a non-null mReporter, which run checks before calling.
     */
    public final void oldVersionReport(Map<String, Object> oldVersionParams) {
        Map<String, Object> reportParams = new HashMap<>();
        EventType oldEventType;

        // Maps the event onto a reporter type. Service success becomes LOCAL when the data type is
        // 1 (LocalDns.DNS_TYPE) and REQUEST otherwise, and service failure likewise becomes
        // LOCAL_FAILURE or REQUEST_FAILURE. The three failure types pass through, and ANALYSIS,
        // LOCAL and REQUEST all collapse to ANALYSIS.
        switch (mEventType) {
            case DNS_SERVICE_SUCCESS:
                oldEventType = mDnsData.getType() == 1 ? EventType.LOCAL : EventType.REQUEST;
                break;
            case DNS_SERVICE_FAILURE:
                oldEventType = mDnsData.getType() == 1 ? EventType.LOCAL_FAILURE : EventType.REQUEST_FAILURE;
                break;
            case ANALYSIS_FAILURE:
            case LOCAL_FAILURE:
            case REQUEST_FAILURE:
                oldEventType = mEventType;
                break;
            default:
                oldEventType = EventType.ANALYSIS;
                break;
        }

        // Success types report is_success 1 plus IPs, TTL and DNS server; all others report
        // is_success 0 with only type, host and cache flag. For example, DNS_SERVICE_FAILURE with
        // data type 2 becomes REQUEST_FAILURE and reports is_success 0.
        switch (oldEventType) {
            case ANALYSIS:
            case LOCAL:
            case REQUEST:
                reportParams.put("is_success",  1);
                reportParams.put("analysis_type", mDnsData.getType());
                reportParams.put("host", mDnsData.getHost());
                reportParams.put("analysis_ip", mDnsData.getIps());
                reportParams.put("ttl", mDnsData.getTtl());
                reportParams.put("dns_server_ip", mDnsData.getServerIp());
                reportParams.put("is_cache", mDnsData.getFromCacheInt());
                break;
            default:
                reportParams.put("is_success", 0);
                reportParams.put("analysis_type", mDnsData.getType());
                reportParams.put("host", mDnsData.getHost());
                reportParams.put("is_cache", mDnsData.getFromCacheInt());
                break;
        }
        // Merged last, so a params key such as network_type overwrites any same-named field set
        // above.
        reportParams.putAll(oldVersionParams);

        mReporter.onEvent(oldEventType, reportParams);
    }
}
