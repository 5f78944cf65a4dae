package com.hihonor.hm.networkkit.listener.model;

/** Stand-in for the network kit's Metrics: the timings and facts of one HTTP call. */
public interface Metrics {
    Duration getDuration();

    String getUrl();

    String getSecureUrl();

    String getProtocol();

    String getMethod();

    String getNetworkType();

    int getCode();

    long getCallStartTimeMillis();

    long getCallEndTimeMillis();

    long getDnsStartTimeMillis();

    long getDnsEndTimeMillis();

    long getConnectStartTimeMillis();

    long getConnectEndTimeMillis();

    long getSecureConnectStartTimeMillis();

    long getSecureConnectEndTimeMillis();

    long getRequestSendingStartTimeMillis();

    long getRequestSendingEndTimeMillis();

    long getResponseReceivingStartTimeMillis();

    long getResponseReceivingEndTimeMillis();

    /** The phase durations of a call, in milliseconds. */
    interface Duration {
        long getCallTotalMs();

        long getQueueWaitingMs();

        long getDnsLookupMs();

        long getTcpConnectionMs();

        long getSslHandshakeMs();

        long getConnectionMs();

        long getClientProcessingMs();

        long getRequestSendingMs();

        long getServerProcessingMs();

        long getResponseReceivingMs();

        long getResponseReturningMs();
    }
}
