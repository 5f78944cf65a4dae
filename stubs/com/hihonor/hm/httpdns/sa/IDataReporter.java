package com.hihonor.hm.httpdns.sa;

import java.util.Map;

/** Stand-in for the HttpDns kit's IDataReporter: the older reporting hook for resolution events. */
public interface IDataReporter {
    void onEvent(EventType type, Map<String, Object> params);
}
