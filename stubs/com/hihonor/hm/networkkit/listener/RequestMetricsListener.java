package com.hihonor.hm.networkkit.listener;

/** Stand-in for the network kit's RequestMetricsListener: an event listener that also wants each call's metrics. */
public interface RequestMetricsListener {
    void onMetricsObtained(RealMetrics metrics);
}
