package com.hihonor.hm.networkkit.interfaces;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Stand-in for the network kit's INetworkClient: gives the OkHttp client and Retrofit of a configured network client. */
public interface INetworkClient {
    OkHttpClient getHttpClient();

    Retrofit getRetrofit();

    default KeepAliveConfig getKeepAliveConfig() {
        return KeepAliveConfig.DEFAULT;
    }

    /** Keep-alive timing of a client, in seconds. */
    final class KeepAliveConfig {
        public static final KeepAliveConfig DEFAULT = new KeepAliveConfig(30, 300);

        private final long intervalRequestTime;
        private final long keepAliveAllTime;

        public KeepAliveConfig(long intervalRequestTime, long keepAliveAllTime) {
            this.intervalRequestTime = intervalRequestTime;
            this.keepAliveAllTime = keepAliveAllTime;
        }

        public long getIntervalRequestTime() {
            return intervalRequestTime;
        }

        public long getKeepAliveAllTime() {
            return keepAliveAllTime;
        }
    }
}
