/*
 * Exposes one voice-control interface on top of one of two backing engines, the voicekit voice
 * engine or the AI plugin engine. The constructor that was called decides which engine is used: it
 * fills one of the two delegate fields and leaves the other null. Every operation logs its name,
 * checks the voice-engine delegate first and the AI-engine delegate second, and passes its
 * arguments unchanged to whichever is set. The listener and callbacks that callers pass in are
 * wrapped in anonymous adapters of the chosen engine's own interface types, which relay each event
 * back. If neither delegate is set, void calls do nothing and queries return false or zero.
 */
package com.hihonor.intelligent.voicesdk.adapter.voiceservice.service.voicecontrol;

import android.content.Intent;
import android.os.Bundle;

import com.hihonor.voicekit.voiceservice.common.RecognizeReportEvent;
import com.hihonor.voicekit.voiceservice.common.Session;
import com.hihonor.voicekit.voiceservice.common.VoiceKitMessage;
import com.hihonor.voicekit.voiceservice.common.VoicekitCallbackInfo;
import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoiceControlListener;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoicekitCallback;
import com.hihonor.voicekit.voiceservice.service.VoiceServiceImpl;

import java.util.List;
import java.util.Map;

public class VoiceControlImpl implements VoiceControlInterface {
    /**
     * Log tag passed to every LogUtil.info call below, so all entries from this adapter can be
     * filtered together.
     */
    private static final String TAG = "VoiceControlImpl";

    /**
     * Delegate from the voicekit voice engine. Only the VoiceServiceImpl constructor sets it, and
     * every method gives it priority over the AI-engine delegate.
     */
    private com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoiceControlInterface voiceControlInVoiceEngine;
    /**
     * Delegate from the AI plugin engine. Only the aipluginengine constructor sets it, and methods
     * use it only when the voice-engine delegate is null.
     */
    private com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlInterface voiceControlInAiEngine;

    /**
     * Takes the delegate from the voice engine's factory method and leaves the AI-engine field
     * null. The argument is dereferenced at once, so a null service throws here. If
     * createVoiceControlImpl returns null, both fields stay null and every later call falls
     * through to its default.
     */
    public VoiceControlImpl(VoiceServiceImpl voiceService) {
        voiceControlInVoiceEngine = voiceService.createVoiceControlImpl();
    }

    /**
     * Same as the other constructor, but for the AI plugin engine. Only voiceControlInAiEngine is
     * assigned, so all calls route to the AI engine unless that factory returned null.
     */
    public VoiceControlImpl(com.hihonor.aipluginengine.voiceservice.service.VoiceServiceImpl aiVoiceService) {
        voiceControlInAiEngine = aiVoiceService.createVoiceControlImpl();
    }

    @Override
    public void init(Intent intent, VoiceControlListener voiceControlListener) {
        if (voiceControlInVoiceEngine != null) {
            LogUtil.info(TAG, "init in VoiceEngine");
            // The voice engine expects its own listener interface, so this anonymous adapter
            // implements it and forwards each event with the same arguments to the adapter-level
            // listener.
            voiceControlInVoiceEngine.init(intent, new com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoiceControlListener() {
                @Override
                public void onInited() {
                    // Every relay method checks the caller's listener before forwarding, so init
                    // may be passed a null listener. Engine events are then dropped silently
                    // instead of throwing inside the engine's callback thread.
                    if (voiceControlListener != null) {
                        voiceControlListener.onInited();
                    }
                }

                @Override
                public void startRecord() {
                    if (voiceControlListener != null) {
                        voiceControlListener.startRecord();
                    }
                }

                @Override
                public void stopRecord() {
                    if (voiceControlListener != null) {
                        voiceControlListener.stopRecord();
                    }
                }

                @Override
                public void onSpeechStart() {
                    if (voiceControlListener != null) {
                        voiceControlListener.onSpeechStart();
                    }
                }

                @Override
                public void onRmsChanged(int rmsDB) {
                    // The level value is forwarded as received. No scaling or clamping is done
                    // here.
                    if (voiceControlListener != null) {
                        voiceControlListener.onRmsChanged(rmsDB);
                    }
                }

                @Override
                public void onSpeechEnd() {
                    if (voiceControlListener != null) {
                        voiceControlListener.onSpeechEnd();
                    }
                }

                public void onPartialResult(VoiceKitMessage voiceKitMessage) {
                    if (voiceControlListener != null) {
                        // VoiceKitMessage comes from the shared voicekit common package, so the
                        // same object can be handed to the caller without conversion.
                        voiceControlListener.onPartialResult(voiceKitMessage);
                    }
                }

                public void onResult(VoiceKitMessage voiceKitMessage) {
                    if (voiceControlListener != null) {
                        voiceControlListener.onResult(voiceKitMessage);
                    }
                }

                public void onUiResult(VoiceKitMessage voiceKitMessage) {
                    if (voiceControlListener != null) {
                        voiceControlListener.onUiResult(voiceKitMessage);
                    }
                }

                @Override
                public void onBusinessAbort() {
                    if (voiceControlListener != null) {
                        voiceControlListener.onBusinessAbort();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // The error code and message reach the caller exactly as the engine reported
                    // them. No mapping between the engine's codes and adapter codes happens here.
                    if (voiceControlListener != null) {
                        voiceControlListener.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void onReportUpload(List<RecognizeReportEvent> list) {
                    if (voiceControlListener != null) {
                        // The report list is passed by reference, so the caller sees the same list
                        // instance the engine supplied.
                        voiceControlListener.onReportUpload(list);
                    }
                }

                @Override
                public void onDmInited() {
                    if (voiceControlListener != null) {
                        voiceControlListener.onDmInited();
                    }
                }

                @Override
                public void onNluResult(String s) {
                    if (voiceControlListener != null) {
                        // The NLU result string is forwarded as is. An empty or null string from
                        // the engine reaches the caller unchanged.
                        voiceControlListener.onNluResult(s);
                    }
                }

                @Override
                public void onServiceConnected() {
                    if (voiceControlListener != null) {
                        voiceControlListener.onServiceConnected();
                    }
                }
            });
        } else if (voiceControlInAiEngine != null) {
            LogUtil.info(TAG, "init in AiEngine");
            // Same relay as above, written against the AI plugin engine's listener interface. Its
            // callbacks use the same VoiceKitMessage and RecognizeReportEvent types, so both
            // engines deliver identical payload types to the caller.
            voiceControlInAiEngine.init(intent, new com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlListener() {
                public void onInited() {
                    if (voiceControlListener != null) {
                        voiceControlListener.onInited();
                    }
                }

                public void startRecord() {
                    if (voiceControlListener != null) {
                        voiceControlListener.startRecord();
                    }
                }

                public void stopRecord() {
                    if (voiceControlListener != null) {
                        voiceControlListener.stopRecord();
                    }
                }

                public void onSpeechStart() {
                    if (voiceControlListener != null) {
                        voiceControlListener.onSpeechStart();
                    }
                }

                public void onRmsChanged(int rmsDB) {
                    if (voiceControlListener != null) {
                        // As in the voice-engine relay, the level is passed through untouched.
                        voiceControlListener.onRmsChanged(rmsDB);
                    }
                }

                public void onSpeechEnd() {
                    if (voiceControlListener != null) {
                        voiceControlListener.onSpeechEnd();
                    }
                }

                public void onPartialResult(VoiceKitMessage voiceKitMessage) {
                    if (voiceControlListener != null) {
                        voiceControlListener.onPartialResult(voiceKitMessage);
                    }
                }

                public void onResult(VoiceKitMessage voiceKitMessage) {
                    if (voiceControlListener != null) {
                        voiceControlListener.onResult(voiceKitMessage);
                    }
                }

                public void onUiResult(VoiceKitMessage voiceKitMessage) {
                    if (voiceControlListener != null) {
                        voiceControlListener.onUiResult(voiceKitMessage);
                    }
                }

                public void onBusinessAbort() {
                    if (voiceControlListener != null) {
                        voiceControlListener.onBusinessAbort();
                    }
                }

                public void onError(int errorCode, String errorMsg) {
                    if (voiceControlListener != null) {
                        // Error codes from the AI engine are forwarded without translation, so
                        // callers see each engine's own code space.
                        voiceControlListener.onError(errorCode, errorMsg);
                    }
                }

                public void onReportUpload(List<RecognizeReportEvent> list) {
                    if (voiceControlListener != null) {
                        voiceControlListener.onReportUpload(list);
                    }
                }

                public void onDmInited() {
                    if (voiceControlListener != null) {
                        voiceControlListener.onDmInited();
                    }
                }

                public void onNluResult(String s) {
                    if (voiceControlListener != null) {
                        voiceControlListener.onNluResult(s);
                    }
                }

                public void onServiceConnected() {
                    if (voiceControlListener != null) {
                        // Last relay of the AI-engine adapter. Like the others it is a no-op when
                        // init received a null listener.
                        voiceControlListener.onServiceConnected();
                    }
                }
            });
        }
    }

    @Override
    public boolean isReady() {
        LogUtil.info(TAG, "isReady");
        if (voiceControlInVoiceEngine != null) {
            return voiceControlInVoiceEngine.isReady();
        } else if (voiceControlInAiEngine != null) {
            return voiceControlInAiEngine.isReady();
        }

        return false;
    }

    @Override
    public boolean isRecognizing() {
        LogUtil.info(TAG, "isRecognizing");
        if (voiceControlInVoiceEngine != null) {
            return voiceControlInVoiceEngine.isRecognizing();
        } else if (voiceControlInAiEngine != null) {
            return voiceControlInAiEngine.isRecognizing();
        }

        return false;
    }

    @Override
    public void recognizeVoice(Intent intent) {
        LogUtil.info(TAG, "recognizeVoice");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.recognizeVoice(intent);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.recognizeVoice(intent);
        }
    }

    @Override
    public void recognizeText(Intent intent) {
        LogUtil.info(TAG, "recognizeText");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.recognizeText(intent);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.recognizeText(intent);
        }
    }

    @Override
    public void switchRecognizeEngine(Intent intent) {
        LogUtil.info(TAG, "switchRecognizeEngine");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.switchRecognizeEngine(intent);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.switchRecognizeEngine(intent);
        }
    }

    @Override
    public void uploadDataToObs(String filePath, Map<String, String> fileMap, String key, VoicekitCallback voicekitCallback) {
        LogUtil.info(TAG, "uploadDataToObs");
        if (voiceControlInVoiceEngine != null) {
            // Adapter from the voice engine's callback interface back to the adapter-level
            // VoicekitCallback. VoicekitCallbackInfo is shared, so the info object is passed
            // straight through.
            voiceControlInVoiceEngine.uploadDataToObs(filePath, fileMap, key, new com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoicekitCallback() {
                public void onCallback(VoicekitCallbackInfo voicekitCallbackInfo) {
                    if (voicekitCallback != null) {
                        voicekitCallback.onCallback(voicekitCallbackInfo);
                    }
                }
            });
        } else if (voiceControlInAiEngine != null) {
            // Same wrapping for the AI plugin engine's callback type.
            voiceControlInAiEngine.uploadDataToObs(filePath, fileMap, key, new com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoicekitCallback() {
                public void onCallback(VoicekitCallbackInfo voicekitCallbackInfo) {
                    if (voicekitCallback != null) {
                        voicekitCallback.onCallback(voicekitCallbackInfo);
                    }
                }
            });
        }
    }

    @Override
    public void postOperationMessage(Intent intent, VoicekitCallback callBack) {
        LogUtil.info(TAG, "postOperationMessage");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.postOperationMessage(intent, new com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoicekitCallback() {
                public void onCallback(VoicekitCallbackInfo voicekitCallbackInfo) {
                    if (callBack != null) {
                        callBack.onCallback(voicekitCallbackInfo);
                    }
                }
            });
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.postOperationMessage(intent, new com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoicekitCallback() {
                public void onCallback(VoicekitCallbackInfo voicekitCallbackInfo) {
                    if (callBack != null) {
                        callBack.onCallback(voicekitCallbackInfo);
                    }
                }
            });
        }
    }

    @Override
    public void cancelRecognize() {
        LogUtil.info(TAG, "cancelRecognize");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.cancelRecognize();
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.cancelRecognize();
        }
    }

    @Override
    public void cancelRecognizeAndBusiness() {
        LogUtil.info(TAG, "cancelRecognizeAndBusiness");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.cancelRecognizeAndBusiness();
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.cancelRecognizeAndBusiness();
        }
    }

    @Override
    public void stopRecognize() {
        LogUtil.info(TAG, "stopRecognize");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.stopRecognize();
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.stopRecognize();
        }
    }

    @Override
    public void writeAudio(byte[] buffer, int offset, int length) {
        LogUtil.info(TAG, "writeAudio");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.writeAudio(buffer, offset, length);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.writeAudio(buffer, offset, length);
        }
    }

    @Override
    public void release() {
        LogUtil.info(TAG, "release");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.release();
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.release();
        }
    }

    @Override
    public void renewSession(Intent intent) {
        LogUtil.info(TAG, "renewSession");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.renewSession(intent);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.renewSession(intent);
        }
    }

    @Override
    public void stopBusiness(Intent intent) {
        LogUtil.info(TAG, "stopBusiness");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.stopBusiness(intent);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.stopBusiness(intent);
        }
    }

    @Override
    public void updateVoiceContext(String s) {
        LogUtil.info(TAG, "updateVoiceContext");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.updateVoiceContext(s);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.updateVoiceContext(s);
        }
    }

    @Override
    public void updateVoiceEvent(String s) {
        LogUtil.info(TAG, "updateVoiceEvent");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.updateVoiceEvent(s);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.updateVoiceEvent(s);
        }
    }

    @Override
    public void uploadClientInfo(Session clientSession, String clientInfo) {
        LogUtil.info(TAG, "uploadClientInfo");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.uploadClientInfo(clientSession, clientInfo);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.uploadClientInfo(clientSession, clientInfo);
        }
    }

    @Override
    public void updateSwitch(Intent intent) {
        LogUtil.info(TAG, "updateSwitch");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.updateSwitch(intent);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.updateSwitch(intent);
        }
    }

    @Override
    public void updateLexicon(Map<String, String> fileMap) {
        LogUtil.info(TAG, "updateLexicon");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.updateLexicon(fileMap);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.updateLexicon(fileMap);
        }
    }

    @Override
    public void updateNluSceneHotwords(String nluHotwordsList) {
        LogUtil.info(TAG, "updateNluSceneHotwords");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.updateNluSceneHotwords(nluHotwordsList);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.updateNluSceneHotwords(nluHotwordsList);
        }
    }

    @Override
    public void uploadContactInfo(Bundle bundle) {
        LogUtil.info(TAG, "uploadContactInfo");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.uploadContactInfo(bundle);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.uploadContactInfo(bundle);
        }
    }

    @Override
    public void uploadAppInfo(String appInfo) {
        LogUtil.info(TAG, "uploadAppInfo");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.uploadAppInfo(appInfo);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.uploadAppInfo(appInfo);
        }
    }

    @Override
    public void deleteContactInfo() {
        LogUtil.info(TAG, "deleteContactInfo");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.deleteContactInfo();
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.deleteContactInfo();
        }
    }

    @Override
    public void deleteAppInfo() {
        LogUtil.info(TAG, "deleteAppInfo");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.deleteAppInfo();
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.deleteAppInfo();
        }
    }

    @Override
    public void refreshData(Intent intent) {
        LogUtil.info(TAG, "refreshData");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.refreshData(intent);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.refreshData(intent);
        }
    }

    @Override
    public long getDialogId() {
        LogUtil.info(TAG, "getDialogId");
        if (voiceControlInVoiceEngine != null) {
            return voiceControlInVoiceEngine.getDialogId();
        } else if (voiceControlInAiEngine != null) {
            return voiceControlInAiEngine.getDialogId();
        }

        return 0L;
    }

    @Override
    public int getInteractionId() {
        LogUtil.info(TAG, "getInteractionId");
        if (voiceControlInVoiceEngine != null) {
            return voiceControlInVoiceEngine.getInteractionId();
        } else if (voiceControlInAiEngine != null) {
            return voiceControlInAiEngine.getInteractionId();
        }

        return 0;
    }

    @Override
    public void handleBusinessFinished(Session session) {
        LogUtil.info(TAG, "handleBusinessFinished");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.handleBusinessFinished(session);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.handleBusinessFinished(session);
        }
    }

    @Override
    public void uploadHotWords(Bundle bundle) {
        LogUtil.info(TAG, "uploadHotWords");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.uploadHotWords(bundle);
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.uploadHotWords(bundle);
        }
    }

    @Override
    public void cancelStreamResult() {
        LogUtil.info(TAG, "cancelStreamResult");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.cancelStreamResult();
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.cancelStreamResult();
        }
    }

    @Override
    public void clearContext() {
        LogUtil.info(TAG, "clearContext");
        if (voiceControlInVoiceEngine != null) {
            voiceControlInVoiceEngine.clearContext();
        } else if (voiceControlInAiEngine != null) {
            voiceControlInAiEngine.clearContext();
        }
    }
}
