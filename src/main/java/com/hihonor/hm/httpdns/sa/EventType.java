/*
 * Kinds of DNS events; EventTask maps the newer ones onto the deprecated constants for legacy
 * reporters.
 */
package com.hihonor.hm.httpdns.sa;

public enum EventType {
    @Deprecated LOCAL,
    @Deprecated REQUEST,
    ANALYSIS,
    @Deprecated LOCAL_FAILURE,
    @Deprecated REQUEST_FAILURE,
    DNS_SERVICE_SUCCESS,

    DNS_SERVICE_FAILURE,

    ANALYSIS_FAILURE,
}
