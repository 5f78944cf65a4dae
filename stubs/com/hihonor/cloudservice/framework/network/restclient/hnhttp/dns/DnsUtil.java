package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns;

import android.util.Log;

import java.io.IOException;

/** Stand-in for the REST client's DnsUtil: notes how a call to a resolved host ended. */
public final class DnsUtil {
    private static final String TAG = "DnsUtil";

    private DnsUtil() {
    }

    public static void doRespone(long beforeCall, String host, int code) {
        Log.d(TAG, "host answered " + code + " after " + (System.currentTimeMillis() - beforeCall) + " ms");
    }

    public static void doRespone(long beforeCall, String host, IOException e) {
        Log.d(TAG, "host failed (" + e.getClass().getSimpleName() + ") after "
                + (System.currentTimeMillis() - beforeCall) + " ms");
    }
}
