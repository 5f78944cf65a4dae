/*
 * Adapts a speech recognizer to one of two backend recognizers, the voice engine one or the
 * aiplugin engine one, chosen once in the constructor and kept for the life of the object. Every
 * public method tests the same backend flag, picks that backend's delegate, logs an error and
 * returns if the delegate is null, and otherwise forwards the call with its arguments unchanged.
 * The init method also wraps the caller's listener, so backend callbacks reach it with each result
 * copied into this package's SpeechRecognizerResult. A second flag, also read once at
 * construction, decides whether the methods taking an identification pass it on or fall back to
 * the plain call without it.
 */
package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.Map;

/**
 * SpeechRecognizerImpl
 */
public class SpeechRecognizerImpl implements SpeechRecognizer {
    private static final String TAG = "SpeechRecognizerAdapter";

    /**
     * Set only when the voice engine backend is chosen; it stays null otherwise.
     */
    private com.hihonor.voicekit.voice.service.asr.SpeechRecognizerImpl voiceEngineSpeechRecognizer;
    /**
     * Set only when the voice engine backend is not chosen; it stays null otherwise.
     */
    private com.hihonor.aipluginengine.voice.service.asr.SpeechRecognizerImpl aipluginSpeechRecognizer;
    /**
     * Final, so every method takes the same branch for the whole life of this object.
     */
    private final boolean isVoiceEngineAvailable;
    /**
     * When false, each WithIdentification method drops its identification and calls the plain
     * variant of the same operation on the chosen backend.
     */
    private final boolean isAsrSupportInterfaceWithParam;

    public SpeechRecognizerImpl(Context context) {
        // Lets PluginUtils decide the backend from the context by checking for the "voice" plugin
        // in the voice engine; the two-argument constructor takes that decision from the caller
        // instead.
        this(context, PluginUtils.checkPluginInVoiceEngine(context, "voice"));
    }

    public SpeechRecognizerImpl(Context context, boolean isVoiceEngineSupported) {
        this.isVoiceEngineAvailable = isVoiceEngineSupported;
        // Computed after the backend flag is assigned because that flag is passed in, so the
        // answer depends on both the context and the chosen backend.
        this.isAsrSupportInterfaceWithParam = PluginUtils.isAsrSupportInterfaceWithParam(
            context, isVoiceEngineAvailable);
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        LogUtil.info(TAG, "isAsrSupportInterfaceWithParam: " + isAsrSupportInterfaceWithParam);
        // Only one delegate is built; the other field stays null, which is why each method tests
        // the flag first and then checks only the field that belongs to that branch.
        if (this.isVoiceEngineAvailable) {
            this.voiceEngineSpeechRecognizer = new com.hihonor.voicekit.voice.service.asr.SpeechRecognizerImpl(context);
        } else {
            this.aipluginSpeechRecognizer = new com.hihonor.aipluginengine.voice.service.asr.SpeechRecognizerImpl(
                    context);
        }
    }

    /**
     * Registers the caller's listener with the chosen backend by wrapping it in that backend's own
     * listener type; each wrapper callback logs, except the RMS and partial-result ones, and
     * passes the event on. The speechRecognizerListener must be non-null, since every forwarded
     * callback calls it without a check.
     */
    @Override
    public void init(Map<String, String> params, SpeechRecognizerListener speechRecognizerListener) {
        LogUtil.info(TAG, "init: " + isVoiceEngineAvailable + ", with param: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            // When the delegate for the chosen branch is null, the call is logged as an error and
            // dropped, and the caller gets no callback at all.
            if (voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineSpeechRecognizer.init(params, new com.hihonor.voicekit.voice
                .interfaces.asr.SpeechRecognizerListener() {
                @Override
                public void onInited() {
                    LogUtil.info(TAG, "onInited");
                    speechRecognizerListener.onInited();
                }

                @Override
                public void onStart() {
                    LogUtil.info(TAG, "onStart");
                    speechRecognizerListener.onStart();
                }

                @Override
                public void onSpeechStart() {
                    LogUtil.info(TAG, "onSpeechStart");
                    speechRecognizerListener.onSpeechStart();
                }

                @Override
                public void onRmsChanged(com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult result) {
                    // Copies all five fields from the backend result into a new adapter result, so
                    // callers never see the backend type; onPartialResult and onResult repeat the
                    // same copy.
                    SpeechRecognizerResult speechRecognizerResult = new SpeechRecognizerResult();
                    speechRecognizerResult.setDb(result.getDb());
                    speechRecognizerResult.setPartialResult(result.getPartialResult());
                    speechRecognizerResult.setFinalResult(result.getFinalResult());
                    speechRecognizerResult.setErrorCode(result.getErrorCode());
                    speechRecognizerResult.setMsg(result.getMsg());
                    speechRecognizerListener.onRmsChanged(speechRecognizerResult);
                }

                @Override
                public void onSpeechEnd() {
                    LogUtil.info(TAG, "onSpeechEnd");
                    speechRecognizerListener.onSpeechEnd();
                }

                @Override
                public void onPartialResult(com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult result) {
                    SpeechRecognizerResult speechRecognizerResult = new SpeechRecognizerResult();
                    speechRecognizerResult.setDb(result.getDb());
                    speechRecognizerResult.setPartialResult(result.getPartialResult());
                    speechRecognizerResult.setFinalResult(result.getFinalResult());
                    speechRecognizerResult.setErrorCode(result.getErrorCode());
                    speechRecognizerResult.setMsg(result.getMsg());
                    speechRecognizerListener.onPartialResult(speechRecognizerResult);
                }

                @Override
                public void onResult(com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult result) {
                    LogUtil.info(TAG, "onResult");
                    SpeechRecognizerResult speechRecognizerResult = new SpeechRecognizerResult();
                    speechRecognizerResult.setDb(result.getDb());
                    speechRecognizerResult.setPartialResult(result.getPartialResult());
                    speechRecognizerResult.setFinalResult(result.getFinalResult());
                    speechRecognizerResult.setErrorCode(result.getErrorCode());
                    speechRecognizerResult.setMsg(result.getMsg());
                    speechRecognizerListener.onResult(speechRecognizerResult);
                }

                @Override
                public void onError(int errorCode, String messgae) {
                    // Only the code is logged; the message reaches the caller unchanged.
                    LogUtil.error(TAG, "onError: " + errorCode);
                    speechRecognizerListener.onError(errorCode, messgae);
                }

                @Override
                public void onSpeechEndWithParam(Bundle data) {
                    LogUtil.info(TAG, "onSpeechEndWithParam");
                    speechRecognizerListener.onSpeechEndWithParam(data);
                }
            });
        } else {
            if (aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // Mirrors the voice engine wrapper but overrides no onSpeechEndWithParam, so on this
            // backend the caller's onSpeechEndWithParam is not reached through this wrapper.
            aipluginSpeechRecognizer.init(params, new com.hihonor.aipluginengine.voice
                .interfaces.asr.SpeechRecognizerListener() {
                @Override
                public void onInited() {
                    LogUtil.info(TAG, "onInited");
                    speechRecognizerListener.onInited();
                }

                @Override
                public void onStart() {
                    LogUtil.info(TAG, "onStart");
                    speechRecognizerListener.onStart();
                }

                @Override
                public void onSpeechStart() {
                    LogUtil.info(TAG, "onSpeechStart");
                    speechRecognizerListener.onSpeechStart();
                }

                @Override
                public void onRmsChanged(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult result) {
                    // Same field-by-field copy as in the voice engine branch, taken from this
                    // backend's result type.
                    SpeechRecognizerResult speechRecognizerResult = new SpeechRecognizerResult();
                    speechRecognizerResult.setDb(result.getDb());
                    speechRecognizerResult.setPartialResult(result.getPartialResult());
                    speechRecognizerResult.setFinalResult(result.getFinalResult());
                    speechRecognizerResult.setErrorCode(result.getErrorCode());
                    speechRecognizerResult.setMsg(result.getMsg());
                    speechRecognizerListener.onRmsChanged(speechRecognizerResult);
                }

                @Override
                public void onSpeechEnd() {
                    LogUtil.info(TAG, "onSpeechEnd");
                    speechRecognizerListener.onSpeechEnd();
                }

                @Override
                public void onPartialResult(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult result) {
                    SpeechRecognizerResult speechRecognizerResult = new SpeechRecognizerResult();
                    speechRecognizerResult.setDb(result.getDb());
                    speechRecognizerResult.setPartialResult(result.getPartialResult());
                    speechRecognizerResult.setFinalResult(result.getFinalResult());
                    speechRecognizerResult.setErrorCode(result.getErrorCode());
                    speechRecognizerResult.setMsg(result.getMsg());
                    speechRecognizerListener.onPartialResult(speechRecognizerResult);
                }

                @Override
                public void onResult(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult result) {
                    LogUtil.info(TAG, "onResult");
                    SpeechRecognizerResult speechRecognizerResult = new SpeechRecognizerResult();
                    speechRecognizerResult.setDb(result.getDb());
                    speechRecognizerResult.setPartialResult(result.getPartialResult());
                    speechRecognizerResult.setFinalResult(result.getFinalResult());
                    speechRecognizerResult.setErrorCode(result.getErrorCode());
                    speechRecognizerResult.setMsg(result.getMsg());
                    speechRecognizerListener.onResult(speechRecognizerResult);
                }

                @Override
                public void onError(int errorCode, String messgae) {
                    LogUtil.error(TAG, "onError: " + errorCode);
                    speechRecognizerListener.onError(errorCode, messgae);
                }
            });
        }
    }

    /**
     * Forwards params unchanged; the second flag is only logged here and plays no part in choosing
     * the call.
     */
    @Override
    public void startRecognize(Map<String, String> params) {
        LogUtil.info(TAG, "startRecognize: " + isVoiceEngineAvailable + ", with param: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            if (voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineSpeechRecognizer.startRecognize(params);
        } else {
            if (aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aipluginSpeechRecognizer.startRecognize(params);
        }
    }

    /**
     * Forwards to the plain stop on the chosen backend; the identification variant below falls
     * back to this same backend call when the second flag is false.
     */
    @Override
    public void stopRecognize() {
        LogUtil.info(TAG, "stopRecognize: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            if (voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineSpeechRecognizer.stopRecognize();
        } else {
            if (aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aipluginSpeechRecognizer.stopRecognize();
        }
    }

    /**
     * Not logged, unlike most other methods here; offset and length go straight to the backend
     * with no range check in this class.
     */
    @Override
    public void writeAudio(byte[] audioBuf, int offset, int length) {
        if (isVoiceEngineAvailable) {
            if (voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineSpeechRecognizer.writeAudio(audioBuf, offset, length);
        } else {
            if (aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aipluginSpeechRecognizer.writeAudio(audioBuf, offset, length);
        }
    }

    /**
     * Plain cancel on the chosen backend, also the fallback for cancelRecognizeWithIdentification
     * when the second flag is false.
     */
    @Override
    public void cancelRecognize() {
        LogUtil.info(TAG, "cancelRecognize: " + isVoiceEngineAvailable + ", with param: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            if (voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineSpeechRecognizer.cancelRecognize();
        } else {
            if (aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aipluginSpeechRecognizer.cancelRecognize();
        }
    }

    /**
     * Forwards the lexicon params as given; no entries are checked or altered in this class.
     */
    @Override
    public void updateLexicon(Map<String, String> params) {
        LogUtil.info(TAG, "updateLexicon: " + isVoiceEngineAvailable + ", with param: " + isAsrSupportInterfaceWithParam);
        if (isVoiceEngineAvailable) {
            if (voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineSpeechRecognizer.updateLexicon(params);
        } else {
            if (aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aipluginSpeechRecognizer.updateLexicon(params);
        }
    }

    /**
     * Destroys the chosen delegate but leaves the field set, so later calls still pass the null
     * check and reach that delegate.
     */
    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            if (voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineSpeechRecognizer.destroy();
        } else {
            if (aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aipluginSpeechRecognizer.destroy();
        }
    }

    @Override
    public void writeAudioOnFailed(byte[] audioBuf, boolean endFlg) {
        // audioBuf must be non-null, because its length is read for the log before the backend
        // flag or delegate is checked.
        LogUtil.info(TAG, "writeAudioOnFailed: " + audioBuf.length);
        if (isVoiceEngineAvailable) {
            if (voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineSpeechRecognizer.writeAudioOnFailed(audioBuf, endFlg);
        } else {
            if (aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aipluginSpeechRecognizer.writeAudioOnFailed(audioBuf, endFlg);
        }
    }

    /**
     * With the second flag false, the identification is ignored and a plain stopRecognize goes to
     * the chosen backend.
     */
    @Override
    public void stopRecognizeWithIdentification(String identification) {
        if (isVoiceEngineAvailable) {
            if (voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                voiceEngineSpeechRecognizer.stopRecognizeWithIdentification(identification);
            } else {
                voiceEngineSpeechRecognizer.stopRecognize();
            }
        } else {
            if (aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                aipluginSpeechRecognizer.stopRecognizeWithIdentification(identification);
            } else {
                aipluginSpeechRecognizer.stopRecognize();
            }
        }
    }

    /**
     * With the second flag false the identification is dropped: for example, on the voice engine,
     * writeAudioWithIdentification(buf, 0, 640, "a") becomes writeAudio(buf, 0, 640).
     */
    @Override
    public void writeAudioWithIdentification(byte[] audioBuf, int offset, int length,
        String identification) {
        if (isVoiceEngineAvailable) {
            if (voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                voiceEngineSpeechRecognizer.writeAudioWithIdentification(audioBuf, offset, length, identification);
            } else {
                voiceEngineSpeechRecognizer.writeAudio(audioBuf, offset, length);
            }
        } else {
            if (aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                aipluginSpeechRecognizer.writeAudioWithIdentification(audioBuf, offset, length, identification);
            } else {
                aipluginSpeechRecognizer.writeAudio(audioBuf, offset, length);
            }
        }
    }

    /**
     * With the second flag false, the identification is ignored and a plain cancelRecognize is
     * sent.
     */
    @Override
    public void cancelRecognizeWithIdentification(String identification) {
        if (isVoiceEngineAvailable) {
            if (voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                voiceEngineSpeechRecognizer.cancelRecognizeWithIdentification(identification);
            } else {
                voiceEngineSpeechRecognizer.cancelRecognize();
            }
        } else {
            if (aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                aipluginSpeechRecognizer.cancelRecognizeWithIdentification(identification);
            } else {
                aipluginSpeechRecognizer.cancelRecognize();
            }
        }
    }

    /**
     * With the second flag false, the identification is ignored and a plain destroy is sent to the
     * chosen backend.
     */
    @Override
    public void destroyWithIdentification(String identification) {
        if (isVoiceEngineAvailable) {
            if (voiceEngineSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                voiceEngineSpeechRecognizer.destroyWithIdentification(identification);
            } else {
                voiceEngineSpeechRecognizer.destroy();
            }
        } else {
            if (aipluginSpeechRecognizer == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            if (isAsrSupportInterfaceWithParam) {
                aipluginSpeechRecognizer.destroyWithIdentification(identification);
            } else {
                aipluginSpeechRecognizer.destroy();
            }
        }
    }
}
