/*
 * Fetches a PendingIntent from the brain service for the red envelope feature. It does this over a
 * BrainClient and receives the answer through its own callbacks. callBrainTrigger (or connect)
 * opens the connection, onConnect sends the trigger, and onResult hands any returned PendingIntent
 * to RedEnvelopeManager and then disconnects. The client is created lazily and dropped in
 * onDisconnect, so the next call builds a fresh one.
 */
package com.hihonor.assistant.redenvelope.businsess;

import android.app.PendingIntent;
import android.content.Context;

import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.BrainCallback;
import com.hihonor.brain.BrainClient;
import com.hihonor.brain.ServiceConnectCallback;

import java.util.Map;

/**
 * 跟大脑交互
 *
 */
public class RedEnvelopeBrainService extends BrainCallback implements ServiceConnectCallback {
    public static final String TAG = "RedEnvelopeBrainService";

    public BrainClient brainClient;

    public Context mContext;

    public RedEnvelopeBrainService(Context context) {
        mContext = context;
    }

    /**
     * connect
     */
    public void connect() {
        LogUtil.info(TAG, "connect");
        // A fresh client is built only when none exists. After onDisconnect clears the field, this
        // path runs again.
        if (brainClient == null) {
            brainClient = new BrainClient(mContext);
        }
        if (brainClient.hasConnected()) {
            LogUtil.info(TAG, "hasConnect");
            return;
        }
        // The trigger itself is sent later, from onConnect, once the connection is up.
        brainClient.connect(this);
    }

    /**
     * 断开brainClient
     */
    public final void disconnectBrain() {
        LogUtil.info(TAG, "disconnect");
        if (brainClient != null) {
            brainClient.disconnect();
        }
    }

    /**
     * 触发大脑请求
     */
    public void callBrainTrigger() {
        if (brainClient == null) {
            brainClient = new BrainClient(mContext);
        }
        // When disconnected, this only starts the connection, and onConnect sends the same
        // trigger. When already connected, the trigger goes out directly.
        if (!brainClient.hasConnected()) {
            brainClient.connect(this);
        } else {
            brainClient.executeTrigger("com.hihonor.assistant.RedEnvelope_Connect", "RedEnvelopeAsm", null,
                this, 10000L);
        }

    }

    @Override
    public void onResult(Map result) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onResult");
        }
        // A null result returns before disconnectBrain, so the connection stays open in that case.
        if (result == null) {
            return;
        }
        Object intent = result.get("pendingIntent");
        // Any value under "pendingIntent" that is missing or of another type is ignored, and the
        // manager keeps its previous intent.
        if (intent instanceof PendingIntent) {
            PendingIntent pendingIntent = (PendingIntent) intent;
            RedEnvelopeManager.getInstance().setPendingIntent(pendingIntent);
        }
        // Disconnecting after every result means each later request reconnects through onConnect.
        disconnectBrain();

    }

    @Override
    public void onConnect() {
        LogUtil.info(TAG, "onConnect");
        if (brainClient != null) {
            brainClient.executeTrigger("com.hihonor.assistant.RedEnvelope_Connect", "RedEnvelopeAsm", null,
                this, 10000L);
        }
    }

    @Override
    public void onDisconnect() {
        LogUtil.info(TAG, "onDisconnect");
        // Clearing the field makes connect and callBrainTrigger build a new BrainClient instead of
        // reusing a disconnected one.
        brainClient = null;
    }

    @Override
    public void onTimeout() {
        LogUtil.info(TAG, "onTimeout");
        disconnectBrain();
    }
}
