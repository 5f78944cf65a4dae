/*
 * Routes personal TTS requests to one of two backing engines, chosen once per instance by checking
 * whether the voice engine hosts the "personaltts" plugin. Each constructor builds only the
 * matching delegate and sets the other to null, and every method branches on the stored flag to
 * reach the one that exists. Listeners and callbacks are wrapped in anonymous adapters built on
 * each engine's own interface types. These adapters forward every event, with its arguments
 * unchanged, to the caller's object, so callers deal only with PersonTtsService types. The chosen
 * route shows only in the log line written at construction.
 */
package com.hihonor.intelligent.voicesdk.adapter.personaltts;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.Map;

/**
 * Delegates personal TTS calls to the voice engine plugin when it is available,
 * otherwise to the AI plugin engine.
 */
public class PersonServiceImpl implements PersonTtsService {

    private static final String TAG = "PersonServiceImpl";

    /**
     * Set only when the voice engine lacks the plugin. Otherwise it is null, so it must not be
     * touched without first testing isVoiceEngineAvailable.
     */
    private final com.hihonor.aipluginengine.personaltts.service.PersonServiceImpl aipluginEnginePersonService;

    /**
     * Set only when the voice engine plugin check succeeded. Otherwise it is null, so the same
     * guard applies.
     */
    private final com.hihonor.voicekit.personaltts.service.PersonServiceImpl voiceEnginePersonService;

    /**
     * Final and fixed at construction, so the route lasts for this object's lifetime. Installing
     * or removing the plugin later has no effect here; a new instance is needed to pick it up.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * Probes the plugin once and creates only the delegate that will be used, through that
     * delegate's single-argument constructor.
     */
    public PersonServiceImpl(Context context) {
        isVoiceEngineAvailable =
                PluginUtils.checkPluginInVoiceEngine(context, "personaltts");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService = new com.hihonor.voicekit.personaltts.service.PersonServiceImpl(context);
            // The explicit null is required because a final field must be assigned on every
            // constructor path.
            aipluginEnginePersonService = null;
        } else {
            aipluginEnginePersonService =
                    new com.hihonor.aipluginengine.personaltts.service.PersonServiceImpl(context);
            voiceEnginePersonService = null;
        }
    }

    /**
     * Makes the same engine choice as the other constructor, but passes isMultiModalEnable to
     * whichever delegate is built. This class keeps no copy of the flag, so only the delegate sees
     * it.
     */
    public PersonServiceImpl(Context context, boolean isMultiModalEnable) {
        isVoiceEngineAvailable =
                PluginUtils.checkPluginInVoiceEngine(context, "personaltts");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService =
                    new com.hihonor.voicekit.personaltts.service.PersonServiceImpl(context, isMultiModalEnable);
            aipluginEnginePersonService = null;
        } else {
            aipluginEnginePersonService =
                    new com.hihonor.aipluginengine.personaltts.service.PersonServiceImpl(context, isMultiModalEnable);
            voiceEnginePersonService = null;
        }

    }

    /**
     * Adapts the caller's InitListener to the chosen engine's listener type. If listener is null,
     * the failure surfaces only when the engine reports a result, not during this call.
     */
    @Override
    public void init(Map<String, String> initMessages, InitListener listener) {
        LogUtil.info(TAG, "init");
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService.init(initMessages, new com.hihonor.voicekit.personaltts.interfaces.InitListener() {
                @Override
                public void onSuccess() {
                    // Runs on whatever thread the engine uses for its callback; no thread switch
                    // happens here.
                    listener.onSuccess();
                }

                @Override
                public void onError(int code, String message) {
                    listener.onError(code, message);
                }
            });
        } else {
            aipluginEnginePersonService.init(initMessages,
                    new com.hihonor.aipluginengine.personaltts.interfaces.InitListener() {
                        @Override
                        public void onSuccess() {
                            listener.onSuccess();
                        }

                        @Override
                        public void onError(int code, String message) {
                            listener.onError(code, message);
                        }
                    });
        }

    }

    /**
     * Passes text, speaker and requestId to the delegate unchanged. The four callback events map
     * one to one, and any RemoteException thrown by the delegate propagates to the caller.
     */
    @Override
    public void startSynthesis(String text, String speaker, String requestId, SynthesisCallback callback)
            throws RemoteException {
        LogUtil.info(TAG, "startSynthesis");
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService.startSynthesis(text, speaker, requestId,
                    new com.hihonor.voicekit.personaltts.interfaces.SynthesisCallback() {
                        @Override
                        public void onStart() {
                            callback.onStart();
                        }

                        @Override
                        public void onDone() {
                            callback.onDone();
                        }

                        @Override
                        public void onError(int code, String message) {
                            callback.onError(code, message);
                        }

                        @Override
                        public void onAudioAvailable(String synthesisRequestId) {
                            // Forwards the engine's request id as given, so the caller can match
                            // it against the requestId it supplied.
                            callback.onAudioAvailable(synthesisRequestId);
                        }

                    });
        } else {
            // Same forwarding as the voice engine branch. Only the callback interface type
            // differs, so any change to event handling must be made in both branches.
            aipluginEnginePersonService.startSynthesis(text, speaker, requestId,
                    new com.hihonor.aipluginengine.personaltts.interfaces.SynthesisCallback() {
                        @Override
                        public void onStart() {
                            callback.onStart();
                        }

                        @Override
                        public void onDone() {
                            callback.onDone();
                        }

                        @Override
                        public void onError(int code, String message) {
                            callback.onError(code, message);
                        }

                        @Override
                        public void onAudioAvailable(String synthesisRequestId) {
                            callback.onAudioAvailable(synthesisRequestId);
                        }

                    });
        }

    }

    /**
     * requestId is handed over without validation; whether an unknown id is ignored or rejected
     * depends on the delegate.
     */
    @Override
    public void stopSynthesis(String requestId) throws RemoteException {
        LogUtil.info(TAG, "stopSynthesis");
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService.stopSynthesis(requestId);
        } else {
            aipluginEnginePersonService.stopSynthesis(requestId);
        }
    }

    /**
     * Only forwards the call. The delegate field stays assigned, so later calls on this object
     * still reach the same delegate.
     */
    @Override
    public void destroyEngine() throws RemoteException {
        LogUtil.info(TAG, "destroyEngine");
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService.destroyEngine();
        } else {
            aipluginEnginePersonService.destroyEngine();
        }
    }

    /**
     * The bundle is not inspected here; its keys are interpreted entirely by the delegate. Events
     * are reported through the same four-method callback as startSynthesis.
     */
    @Override
    public void startStreamSynthesis(Bundle bundle, SynthesisCallback callback) throws RemoteException {
        LogUtil.info(TAG, "startStreamSynthesis");
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService.startStreamSynthesis(bundle,
                    new com.hihonor.voicekit.personaltts.interfaces.SynthesisCallback() {
                        @Override
                        public void onStart() {
                            callback.onStart();
                        }

                        @Override
                        public void onDone() {
                            callback.onDone();
                        }

                        @Override
                        public void onError(int code, String message) {
                            callback.onError(code, message);
                        }

                        @Override
                        public void onAudioAvailable(String synthesisRequestId) {
                            callback.onAudioAvailable(synthesisRequestId);
                        }

                    });
        } else {
            // Builds the same adapter as the branch above, for the AI plugin engine's callback
            // type.
            aipluginEnginePersonService.startStreamSynthesis(bundle,
                    new com.hihonor.aipluginengine.personaltts.interfaces.SynthesisCallback() {
                        @Override
                        public void onStart() {
                            callback.onStart();
                        }

                        @Override
                        public void onDone() {
                            callback.onDone();
                        }

                        @Override
                        public void onError(int code, String message) {
                            callback.onError(code, message);
                        }

                        @Override
                        public void onAudioAvailable(String synthesisRequestId) {
                            callback.onAudioAvailable(synthesisRequestId);
                        }

                    });
        }

    }

    /**
     * Uses the same adapter pattern as the synthesis methods. It differs only in the delegate
     * method called, so the caller's callback receives the same onStart, onDone, onError and
     * onAudioAvailable events.
     */
    @Override
    public void loadCacheAudio(Bundle bundle, SynthesisCallback callback) throws RemoteException {
        LogUtil.info(TAG, "loadCacheAudio");
        if (isVoiceEngineAvailable) {
            voiceEnginePersonService.loadCacheAudio(bundle,
                    new com.hihonor.voicekit.personaltts.interfaces.SynthesisCallback() {
                        @Override
                        public void onStart() {
                            callback.onStart();
                        }

                        @Override
                        public void onDone() {
                            callback.onDone();
                        }

                        @Override
                        public void onError(int code, String message) {
                            callback.onError(code, message);
                        }

                        @Override
                        public void onAudioAvailable(String synthesisRequestId) {
                            callback.onAudioAvailable(synthesisRequestId);
                        }

                    });
        } else {
            // Wraps the callback again in the AI plugin engine's interface type. Each event
            // forwards unchanged, so the caller cannot tell which engine served the cached audio.
            aipluginEnginePersonService.loadCacheAudio(bundle,
                    new com.hihonor.aipluginengine.personaltts.interfaces.SynthesisCallback() {
                        @Override
                        public void onStart() {
                            callback.onStart();
                        }

                        @Override
                        public void onDone() {
                            callback.onDone();
                        }

                        @Override
                        public void onError(int code, String message) {
                            callback.onError(code, message);
                        }

                        @Override
                        public void onAudioAvailable(String synthesisRequestId) {
                            callback.onAudioAvailable(synthesisRequestId);
                        }

                    });
        }

    }
}
