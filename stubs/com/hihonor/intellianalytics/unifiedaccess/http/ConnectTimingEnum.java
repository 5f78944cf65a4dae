package com.hihonor.intellianalytics.unifiedaccess.http;

/** Stand-in for the intelligence SDK's ConnectTimingEnum: whether auth also warms up the gateway connection. */
public enum ConnectTimingEnum {
    DEFAULT,
    PRECONNECT
}
