package com.hihonor.brain;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for the intelligence engine SDK's BrainClient: connects at once to this process (there is no engine on
 * the plain platform); a trigger is logged and, since no engine answers it, its callback gets onTimeout.
 */
public class BrainClient {
    private static final String TAG = "BrainClient";

    private final Context context;

    private volatile boolean connected;

    public BrainClient(Context context) {
        this.context = context;
    }

    public boolean hasConnected() {
        return connected;
    }

    public void connect(ServiceConnectCallback callback) {
        connected = true;
        if (callback != null) {
            callback.onConnect();
        }
    }

    public void connect(Runnable onConnected, ExecutorService executor) {
        connected = true;
        if (onConnected == null) {
            return;
        }
        if (executor == null) {
            onConnected.run();
        } else {
            executor.execute(onConnected);
        }
    }

    public void disconnect() {
        connected = false;
    }

    public void executeTrigger(String trigger, String rule, Map params, BrainCallback callback) {
        executeTrigger(trigger, rule, params, callback, 0L);
    }

    public void executeTrigger(String trigger, String rule, Map params, BrainCallback callback, long timeout) {
        Log.i(TAG, "trigger " + trigger + " rule " + rule + " connected " + connected);
        if (callback != null) {
            callback.onTimeout();
        }
    }
}
