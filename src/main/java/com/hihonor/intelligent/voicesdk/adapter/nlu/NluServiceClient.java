/*
 * Wraps one of two NLU backend clients, chosen in the constructor from PluginUtils, and exposes
 * init, contact segmentation and destroy. init stores the caller's connect callback in a volatile
 * field and hands the backend an adapter that reads that field on each event. destroy clears the
 * field after releasing the backend, so connection events arriving later are dropped instead of
 * reaching the old callback.
 */
package com.hihonor.intelligent.voicesdk.adapter.nlu;

import android.content.Context;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

public class NluServiceClient {
    private static final String TAG = "NluServiceClient";

    private final boolean isVoiceEngineAvailable;

    /**
     * Volatile so a clear made by destroy on one thread is seen by adapters running on another.
     * Each adapter copies it into a local first, so the null check and the call use the same
     * value.
     */
    private volatile NluServiceConnectCallback nluServiceConnectCallback;

    private com.hihonor.aipluginengine.nlu.NluServiceClient nluServiceClientInAiEngine;

    private com.hihonor.voicekit.nlu.NluServiceClient nluServiceClientInVoiceEngine;

    /**
     * Unlike the DM and IDS adapters, no constructor lets the caller force the backend choice.
     */
    public NluServiceClient(Context context) {
        this.isVoiceEngineAvailable = PluginUtils.isSupportNluInVoiceEngine(context);
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            nluServiceClientInVoiceEngine = new com.hihonor.voicekit.nlu.NluServiceClient();
        } else {
            nluServiceClientInAiEngine = new com.hihonor.aipluginengine.nlu.NluServiceClient();
        }
    }

    /**
     * Returns false without touching the backend when either argument is null; otherwise it
     * returns the chosen backend's init result.
     */
    public boolean init(Context mContext, NluServiceConnectCallback serviceConnectCallback) {
        if (mContext == null || serviceConnectCallback == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }

        nluServiceConnectCallback = serviceConnectCallback;
        if (isVoiceEngineAvailable) {
            return nluServiceClientInVoiceEngine.init(mContext, new com.hihonor.voicekit.nlu.NluServiceConnectCallback() {
                @Override
                public void onServiceConnect(int code, String errMessage) {
                    NluServiceConnectCallback callback = nluServiceConnectCallback;
                    if (callback != null) {
                        callback.onServiceConnect(code, errMessage);
                    }
                }

                @Override
                public void onServiceDisconnected() {
                    NluServiceConnectCallback callback = nluServiceConnectCallback;
                    if (callback != null) {
                        callback.onServiceDisconnected();
                    }
                }
            });
        }
        // Reached only when the flag is false, because the voice engine branch above returns.
        return nluServiceClientInAiEngine.init(mContext, new com.hihonor.aipluginengine.nlu.NluServiceConnectCallback() {
            @Override
            public void onServiceConnect(int code, String errMessage) {
                NluServiceConnectCallback callback = nluServiceConnectCallback;
                if (callback != null) {
                    callback.onServiceConnect(code, errMessage);
                }
            }

            @Override
            public void onServiceDisconnected() {
                NluServiceConnectCallback callback = nluServiceConnectCallback;
                if (callback != null) {
                    callback.onServiceDisconnected();
                }
            }
        });
    }

    /**
     * Passes the JSON string to the chosen backend and returns its result unchanged.
     */
    public String participleContact(String jsonContact) {
        if (isVoiceEngineAvailable) {
            return nluServiceClientInVoiceEngine.participleContact(jsonContact);
        }
        return nluServiceClientInAiEngine.participleContact(jsonContact);
    }

    /**
     * The backend is destroyed on every call, including repeats. The null check afterwards only
     * decides whether to log a warning and clear the callback.
     */
    public void destroy() {
        if (isVoiceEngineAvailable) {
            nluServiceClientInVoiceEngine.destroy();
        } else {
            nluServiceClientInAiEngine.destroy();
        }
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }

        nluServiceConnectCallback = null;
    }

    /**
     * Returns null before a successful init and after destroy.
     */
    public NluServiceConnectCallback getServiceConnectCallback() {
        return nluServiceConnectCallback;
    }
}
