package com.hihonor.hm.httpdns.sa;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.Map;

/** Stand-in for the HttpDns kit's DnsEventListener: told about every resolution event. */
public interface DnsEventListener {
    void onEvent(EventType type, DnsData dnsData, Map<String, Object> extra);
}
