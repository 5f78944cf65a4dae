/*
 * Adapter for VoiceService that chooses one of two engine implementations when it is constructed.
 * It uses the voice engine one when the "voiceservice" plugin check passes, and otherwise the AI
 * plugin engine one. The final flag isVoiceEngineAvailable then routes init, destroy and
 * createVoiceControlImpl to that chosen instance. init adapts the caller's listener to the chosen
 * engine's listener type and forwards onInited and onError unchanged. createVoiceControlImpl wraps
 * that same engine instance in a VoiceControlImpl.
 */
package com.hihonor.intelligent.voicesdk.adapter.voiceservice.service;

import android.content.Context;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.VoiceService;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicetrans.VoicetransInterface;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.service.voicecontrol.VoiceControlImpl;
import com.hihonor.voicekit.voiceservice.interfaces.VoiceServiceListener;

import java.util.Map;

public class VoiceServiceImpl implements VoiceService {

    private static final String TAG = "VoiceServiceImpl";

    /**
     * Only the field matching isVoiceEngineAvailable is assigned in the constructor; the other
     * stays null, so each use must be gated on the flag.
     */
    private com.hihonor.aipluginengine.voiceservice.service.VoiceServiceImpl voiceServiceInAiEngine;
    private com.hihonor.voicekit.voiceservice.service.VoiceServiceImpl voiceServiceInVoiceEngine;

    private final boolean isVoiceEngineAvailable;

    public VoiceServiceImpl(Context context) {
        // The plugin check runs once; this instance keeps its choice even if plugin availability
        // changes later.
        isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "voiceservice");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            voiceServiceInVoiceEngine = new com.hihonor.voicekit.voiceservice.service.VoiceServiceImpl(context);
        } else {
            voiceServiceInAiEngine = new com.hihonor.aipluginengine.voiceservice.service.VoiceServiceImpl(context);
        }
    }

    @Override
    public void init(Map<String, String> params, VoiceServiceListener listener) {
        LogUtil.info(TAG, "init");
        if (isVoiceEngineAvailable) {
            // The wrapper adds null checks, so a null listener means both callbacks are silently
            // ignored.
            voiceServiceInVoiceEngine.init(params, new com.hihonor.voicekit.voiceservice.interfaces.VoiceServiceListener() {
                @Override
                public void onInited() {
                    if (listener != null) {
                        listener.onInited();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (listener != null) {
                        listener.onError(errorCode, errorMsg);
                    }
                }
            });
        } else {
            // The AI engine takes its own listener type, so the caller's listener is adapted by
            // forwarding each callback with the same arguments.
            voiceServiceInAiEngine.init(params, new com.hihonor.aipluginengine.voiceservice.interfaces.VoiceServiceListener() {

                public void onInited() {
                    if (listener != null) {
                        listener.onInited();
                    }
                }

                public void onError(int errorCode, String errorMsg) {
                    if (listener != null) {
                        listener.onError(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        if (isVoiceEngineAvailable) {
            // Forwards to whichever engine instance the constructor created.
            voiceServiceInVoiceEngine.destroy();
        } else {
            voiceServiceInAiEngine.destroy();
        }
    }

    @Override
    public VoiceControlInterface createVoiceControlImpl() {
        if (isVoiceEngineAvailable) {
            LogUtil.info(TAG, "createVoiceControlImpl in VoiceEngine");
            // The control object wraps the engine instance this service already holds rather than
            // creating a new one.
            return new VoiceControlImpl(voiceServiceInVoiceEngine);
        } else {
            LogUtil.info(TAG, "createVoiceControlImpl in AiEngine");
            return new VoiceControlImpl(voiceServiceInAiEngine);

        }
    }

    @Override
    public VoicetransInterface createVoiceTransImpl() {
        LogUtil.info(TAG, "createVoiceTransImpl");
        return null;
    }
}
