/*
 * Wraps one of two NLU backends behind a single client: the constructor creates either the voice
 * engine CCNluClient or the aiplugine NluAnalyzerServiceClient, and later calls are forwarded to
 * whichever one exists. init stores the caller's connect callback and gives the backend a relay
 * that passes connect and disconnect events on to it. That stored callback also marks the
 * lifecycle: destroy and releaseResources do nothing while it is null, and destroy clears it after
 * tearing the backend down. Analysis methods return the backend's string unchanged, or an empty
 * string when the selected client field is null. updateEvent is forwarded only on the voice engine
 * path.
 */
package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

import android.content.Context;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;
import com.hihonor.voicekit.ccnlu.CCNluClient;
import com.hihonor.voicekit.ccnlu.CCNluConnectCallback;
import com.hihonor.voicekit.ccnlu.callback.CCNluCallback;

/**
 * Nlu analyzer service client
 *
 */
public class NluAnalyzerServiceClient {
    static final private String TAG = "CCNluClientAdapter";

    /**
     * Fixed at construction. It picks which client field every method uses; the other field stays
     * null for the life of the instance.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * Created only when the voice engine path is selected; null otherwise.
     */
    private CCNluClient voiceEngineNluAnalyzerServiceClient;

    /**
     * Created only when the voice engine path is not selected; null otherwise.
     */
    private com.hihonor.aipluginengine.nlu.analyzer.NluAnalyzerServiceClient aiplugineNluAnalyzerServiceClient;

    /**
     * Set by init and cleared by destroy. It is volatile so the relay callbacks created in init
     * read the latest value written from any thread. destroy and releaseResources treat a null
     * value as not initialised.
     */
    private volatile NluAnalyzerServiceConnectCallback nluServiceConnectCallback;

    public NluAnalyzerServiceClient(Context context) {
        // PluginUtils.checkPluginInVoiceEngine decides, for the plugin name centralcontrolnlu,
        // whether the voice engine backend is used.
        this(context, PluginUtils.checkPluginInVoiceEngine(context, "centralcontrolnlu"));
    }

    public NluAnalyzerServiceClient(Context context, boolean useVoiceEngine) {
        this.isVoiceEngineAvailable = useVoiceEngine;
        LogUtil.info(TAG, "use voice engine: " + this.isVoiceEngineAvailable);
        // Exactly one backend client is created here. The flag is final, so an instance never
        // switches backends; using the other backend needs a new instance.
        if (isVoiceEngineAvailable) {
            voiceEngineNluAnalyzerServiceClient = new CCNluClient();
        } else {
            aiplugineNluAnalyzerServiceClient = new com.hihonor.aipluginengine.nlu.analyzer.NluAnalyzerServiceClient();
        }
    }

    /**
     * Determine is connected or not.
     *
     * @return connect status
     */
    public boolean hasConnected() {
        LogUtil.info(TAG, "hasConnected called");
        // Returns false instead of throwing when the selected client is missing. Otherwise the
        // status comes straight from the backend, and the stored callback is not consulted.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return false;
            }
            return voiceEngineNluAnalyzerServiceClient.hasConnected();
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return false;
            }
            return aiplugineNluAnalyzerServiceClient.hasConnected();
        }
    }

    /**
     * Initialize algorithm model, and get result of model load
     *
     * @param context  context
     * @param connect The callback of connect state.
     * @return init result
     */
    public boolean init(Context context, NluAnalyzerServiceConnectCallback connect) {
        LogUtil.info(TAG, "init nlu analyzer sdk");
        // Both arguments are checked before anything is stored, so a rejected call leaves any
        // earlier callback in place.
        if (context == null || connect == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }
        // Stored before the backend init runs, so a connect event delivered during init already
        // finds it. It also replaces the callback from any earlier init.
        this.nluServiceConnectCallback = connect;
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return false;
            }
            // The backend's init result is returned unchanged. The relay does not capture connect;
            // it reads the field on every event. Events arriving after destroy are therefore
            // dropped, and a later init redirects them to the new callback.
            return voiceEngineNluAnalyzerServiceClient.init(context, new CCNluConnectCallback() {
                @Override
                public void onServiceConnect(int status, String message) {
                    // Copying the volatile field to a local makes the null check and the call use
                    // the same object, even if destroy clears the field between them.
                    NluAnalyzerServiceConnectCallback currentCallback = nluServiceConnectCallback;
                    if (currentCallback != null) {
                        currentCallback.onServiceConnect(status, message);
                    }
                }

                @Override
                public void onServiceDisconnected() {
                    NluAnalyzerServiceConnectCallback currentCallback = nluServiceConnectCallback;
                    if (currentCallback != null) {
                        currentCallback.onServiceDisconnected();
                    }
                }
            });
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return false;
            }
            // Same relay as the voice engine branch, built on the aiplugine connect callback type.
            return aiplugineNluAnalyzerServiceClient.init(context, new com.hihonor.aipluginengine.nlu.analyzer.NluAnalyzerServiceConnectCallback() {
                @Override
                public void onServiceConnect(int status, String message) {
                    NluAnalyzerServiceConnectCallback currentCallback = nluServiceConnectCallback;
                    if (currentCallback != null) {
                        currentCallback.onServiceConnect(status, message);
                    }
                }

                @Override
                public void onServiceDisconnected() {
                    NluAnalyzerServiceConnectCallback currentCallback = nluServiceConnectCallback;
                    if (currentCallback != null) {
                        currentCallback.onServiceDisconnected();
                    }
                }
            });
        }
    }

    /**
     * Destroy algorithm model
     */
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        // Null here means no callback has been stored by init, or destroy already ran. A repeated
        // destroy therefore only logs a warning and leaves the backend alone.
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        LogUtil.info(TAG, "start releaseModelResources");
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // Tears down the voice engine backend; the aiplugine branch below does the same for
            // the other client.
            voiceEngineNluAnalyzerServiceClient.destroy();
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aiplugineNluAnalyzerServiceClient.destroy();
        }
        // Reached only after the backend destroy call; the early returns above leave the field
        // set. Clearing it turns later destroy and releaseResources calls into no-ops and mutes
        // the relays created in init.
        nluServiceConnectCallback = null;
    }

    /**
     * Release resources held for the given user.
     *
     * @param userId Uniquely identifies the user id
     */
    public void releaseResources(String userId) {
        LogUtil.info(TAG, "releaseResources");
        // Uses the same guard as destroy, so it is skipped before init and after destroy. Unlike
        // destroy, it leaves the callback set, so it can be called more than once.
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        LogUtil.info(TAG, "start releaseResources");
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            // userId is passed through without any check here.
            voiceEngineNluAnalyzerServiceClient.releaseResources(userId);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aiplugineNluAnalyzerServiceClient.releaseResources(userId);
        }
    }

    /**
     * Gallery nlu analyze result
     *
     * @param request  request
     * @return analyze result
     */
    public String analyzeGalleryIntention(String request) {
        LogUtil.info(TAG, "analyzeGalleryIntention start.");
        // Unlike destroy and releaseResources, this does not check whether init has run. It only
        // needs the selected client to exist and returns an empty string otherwise. The methods
        // below follow the same pattern.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.analyzeGalleryIntention(request);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.analyzeGalleryIntention(request);
        }
    }

    /**
     * Init assistant
     *
     * @return init result
     */
    public String initAssistant() {
        LogUtil.info(TAG, "initAssistant");
        // Takes no request; the backend's reply string is returned as is.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.initAssistant();
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.initAssistant();
        }
    }

    /**
     * AI Assistant nlu analyze result
     *  @param request  request
     * @return analyze result
     */
    public String analyzeAssistant(String request) {
        LogUtil.info(TAG, "analyzeAssistant");
        // Single-argument form: the result comes back only as the return value, with no callback
        // involved.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.analyzeAssistant(request);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.analyzeAssistant(request);
        }
    }

    /**
     * AI Assistant nlu analyze result
     *
     * @param request  request
     * @param callback callback of event param
     * @return analyze result
     */
    public String analyzeAssistant(String request, final NluAnalyzerCallback callback) {
        LogUtil.info(TAG, "analyzeAssistant with callback");
        // The selected client is checked before the callback is wrapped, so a missing client
        // returns an empty string without any callback event.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            // Each backend event is forwarded one-to-one to the caller's callback. The captured
            // callback is used without a null check, so passing a non-null callback is a
            // precondition.
            return voiceEngineNluAnalyzerServiceClient.analyzeAssistant(request, new CCNluCallback() {
                @Override
                public void onStart() {
                    callback.onStart();
                }

                @Override
                public void onEnd() {
                    callback.onEnd();
                }

                @Override
                public void onPartialResult(String partialResult) {
                    callback.onPartialResult(partialResult);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            // Same one-to-one forwarding, built on the aiplugine callback interface.
            return aiplugineNluAnalyzerServiceClient.analyzeAssistant(request, new com.hihonor.aipluginengine.nlu.analyzer.callback.NluAnalyzerCallback() {
                @Override
                public void onStart() {
                    callback.onStart();
                }

                @Override
                public void onEnd() {
                    callback.onEnd();
                }

                @Override
                public void onPartialResult(String partialResult) {
                    callback.onPartialResult(partialResult);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * update event nlu analyze result callback
     *
     * @param request request
     * @param callback callback
     * @return update result
     */
    public String updateEvent(String request, final NluAnalyzerCallback callback) {
        LogUtil.info(TAG, "updateEvent with callback");
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            // Forwards onStart, onEnd, onPartialResult and onError exactly as analyzeAssistant
            // with a callback does.
            return voiceEngineNluAnalyzerServiceClient.updateEvent(request, new CCNluCallback() {
                @Override
                public void onStart() {
                    callback.onStart();
                }

                @Override
                public void onEnd() {
                    callback.onEnd();
                }

                @Override
                public void onPartialResult(String partialResult) {
                    callback.onPartialResult(partialResult);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            // only the voice engine client supports event updates
            LogUtil.error(TAG, "aiPlugin client not support");
            // The caller's callback receives no events on this path; the empty string returned
            // here is the only result.
            return "";
        }
    }

    /**
     * Stop the inference of the big model
     *
     * @return stop result
     */
    public String stopBigModelInfer() {
        LogUtil.info(TAG, "stopBigModelInfer");
        // Takes no request and returns the backend's reply, or an empty string when the selected
        // client is missing.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.stopBigModelInfer();
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.stopBigModelInfer();
        }
    }

    /**
     * Participle contact
     *
     * @param request request
     * @return participle result
     */
    public String participleContact(String request) {
        LogUtil.info(TAG, "participleContact");
        // The request goes to the backend unchanged, and its string result is returned directly.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.participleContact(request);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.participleContact(request);
        }
    }

    /**
     * preStartService
     *
     * @param request request
     */
    public void preStartService(String request) {
        LogUtil.info(TAG, "preStartService");
        // The method returns nothing, so a missing client shows up only in the log.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineNluAnalyzerServiceClient.preStartService(request);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aiplugineNluAnalyzerServiceClient.preStartService(request);
        }
    }

    /**
     * NLU Dialog Analyze Result
     *
     * @param json - dialog request.
     * @return Dialog Analyzer Result.
     */
    public String analyzeDialog(String json) {
        LogUtil.info(TAG, "start analyzeDialog");
        // The json request is forwarded untouched; no parsing or validation happens in this class.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.analyzeDialog(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.analyzeDialog(json);
        }
    }

    /**
     * NLU normalizeChinese
     *
     * @param json - request.
     * @return normalizeChinese result
     */
    public String normalizeChinese(String json) {
        LogUtil.info(TAG, "start normalizeChinese");
        // Pass-through like analyzeDialog; the backend's string result is returned without change.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.normalizeChinese(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.normalizeChinese(json);
        }
    }

    /**
     *  Get normalized entity.
     *
     * @param json   request.
     * @return extend entity.
     */
    public String getNormalizedExtendEntity(String json) {
        LogUtil.info(TAG, "getNormalizedExtendEntity start:");
        // Pass-through; the caller receives the backend's string, or an empty string when the
        // selected client is missing.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.getNormalizedExtendEntity(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.getNormalizedExtendEntity(json);
        }
    }

    /**
     * Get smooth text.
     *
     * @param json request
     * @return smooth text result.
     */
    public String getSmoothText(String json) {
        LogUtil.info(TAG, "getSmoothText start:");
        // Same pass-through shape: the json request goes to the backend and its string result
        // comes back unchanged.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.getSmoothText(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.getSmoothText(json);
        }
    }

    /**
     * timeInferring.
     *
     * @param json request
     * @return time inferring result.
     */
    public String timeInferring(String json) {
        LogUtil.info(TAG, "timeInferring start:");
        // Last pass-through: the json request is handed to the backend, whose string result is
        // returned directly.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.timeInferring(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.timeInferring(json);
        }
    }
}
