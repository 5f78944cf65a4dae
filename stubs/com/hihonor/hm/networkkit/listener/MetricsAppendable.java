package com.hihonor.hm.networkkit.listener;

import com.hihonor.hm.networkkit.listener.model.Metrics;

import okhttp3.Call;

/** Stand-in for the network kit's MetricsAppendable: accepts metrics measured outside OkHttp for a call. */
public interface MetricsAppendable extends CallEndLockable {
    void appendMetrics(Call call, Metrics metrics);
}
