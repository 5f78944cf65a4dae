/*
 * Lazily creates one OkHttp client with 10-second connect and read timeouts, shared by every
 * caller.
 */
package com.dorbebex.updater.upsdk.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ClientHolder {
    private static volatile OkHttpClient client = null;

    public static OkHttpClient getClient() {
        // This check skips the lock; the second null check under the lock stops two racing first
        // callers from building two clients.
        if (client != null) {
            return client;
        }

        synchronized (ClientHolder.class) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                    .connectTimeout(10000, TimeUnit.MILLISECONDS) // 连接超时
                    .readTimeout(10000, TimeUnit.MILLISECONDS) // 读取超时
                    .build();
            }

            return client;
        }
    }
}
