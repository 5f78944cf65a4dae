package com.hihonor.intellianalytics.unifiedaccess.http;

import com.hihonor.intellianalytics.utils.log.RunLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/** Stand-in for the intelligence SDK's NetworkMeterEventListener: logs each call's duration. */
public class NetworkMeterEventListener extends EventListener {
    private static final String TAG = "NetworkMeter";
    private long callStartMs;

    @Override
    public void callStart(Call call) {
        callStartMs = System.currentTimeMillis();
    }

    @Override
    public void callEnd(Call call) {
        RunLog.d(TAG, "call end in " + (System.currentTimeMillis() - callStartMs) + " ms");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        RunLog.w(TAG, "call failed in " + (System.currentTimeMillis() - callStartMs) + " ms: " + ioe.getClass().getSimpleName());
    }
}
