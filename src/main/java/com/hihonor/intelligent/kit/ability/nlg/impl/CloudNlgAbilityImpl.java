/*
 * Sends cloud NLG requests over server-sent events and forwards each streamed event or failure to
 * a listener the caller supplies; the four kinds are call summary, note summary, call reply
 * generation and call anti-fraud classification. A public entry method stores the listener and
 * request bean, then a private get* method starts PKI authorization. In the auth callback it
 * builds the JSON body, the headers and the POST request, then opens an event source whose id is
 * registered in RequestManager. The business and scene types fixed in the constructor choose the
 * body builder, the endpoint path, the extra headers and the listener that gets results. Instance
 * fields hold shared state, including a header builder rebuilt per request, so header generation
 * must come before request generation. The public methods wait at most one or two seconds for
 * authorization and return the request id, an empty string or null.
 */
package com.hihonor.intelligent.kit.ability.nlg.impl;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.constant.CloudConstants;
import com.hihonor.intelligent.kit.ability.nlg.constant.NlgErrorCode.CloudNlgErrorCode;
import com.hihonor.intelligent.kit.ability.nlg.constant.SceneType;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallAntiFraudRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallReplyGenerationRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallSummaryRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.NoteSummaryRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud.CallAntiFraudReqBody;
import com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud.CallReplyReqBody;
import com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud.CallTextSummaryReqBody;
import com.hihonor.intelligent.kit.ability.nlg.entity.inner.bean.cloud.NoteTextSummaryReqBody;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextClassificationReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextGenerationReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextClassificationResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextGenerationResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextSummaryResultInfos;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.ICloudNlgAbility;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextClassificationListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextGenerationListener;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.CloudTextSummaryListener;
import com.hihonor.intelligent.kit.utils.CloudUtils;
import com.hihonor.intelligent.kit.utils.RequestManager;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;
import com.hihonor.intelligent.voicekit.VoiceKitContext;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import org.jetbrains.annotations.NotNull;

/**
 * implementation of cloud-nlg
 */
public class CloudNlgAbilityImpl extends BaseNlgAbilityImpl implements ICloudNlgAbility {
    private static final String TAG = "CloudNlgAbilityImpl";
    /**
     * Replaced by genCommonRequestHeader for each request and then read by genCommonRequest, so
     * headers from one request never carry over to the next.
     */
    private Headers.Builder headerBuild = new Headers.Builder();

    /**
     * Set at construction and never changed by this class; together with mSceneType it selects the
     * body builder, the result listener and the error listener. The public methods accept only
     * CALL, and getTextSummary also accepts NOTES.
     */
    private BusinessType mBusinessType;

    /**
     * Chooses the endpoint path and extra headers on its own, and, with mBusinessType, the builder
     * and listener. It is not checked against the public method that was called, so it must match
     * the kind of request the caller makes.
     */
    private SceneType mSceneType;

    /**
     * Stored by getTextSummary for CALL and read later by genCallSummaryRequestBodyStr inside the
     * authorization callback.
     */
    private CallSummaryRequestBean mCallTextSummaryRequestBean;

    /**
     * Stored by getTextSummary for NOTES and read by genNoteSummaryRequestBodyStr, which also
     * reads its cloud params.
     */
    private NoteSummaryRequestBean mNoteTextSummaryRequestBean;

    /**
     * Stored by getTextGeneration and read by genCallReplyGenerationRequestBodyStr when the
     * request is built.
     */
    private CallReplyGenerationRequestBean mCallReplyGenerationRequestBean;

    /**
     * Stored by getTextClassification and read by genCallAntiFraudRequestBodyStr, including its
     * cloud params.
     */
    private CallAntiFraudRequestBean mCallAntiFraudRequestBean;

    /**
     * Each public call overwrites its listener, so with two overlapping calls on one instance,
     * events and errors of both go to the listener set most recently.
     */
    private CloudTextSummaryListener mCloudTextSummaryListener;

    private CloudTextGenerationListener mCloudTextGenerationListener;

    private CloudTextClassificationListener mCloudTextClassificationListener;

    /**
     * Supplies the Endpoint written into every request body and into the RequestParams built for
     * the headers.
     */
    private VoiceKitConfig sdkConfig;

    /**
     * Constructor with parameters
     *
     * @param sdkConfig     application SDK configuration
     * @param businessType  business type
     * @param sceneType     cloud scene type
     */
    public CloudNlgAbilityImpl(VoiceKitConfig sdkConfig, BusinessType businessType, SceneType sceneType) {
        // The three arguments fix the behaviour of the instance for its lifetime; no code here
        // reassigns them later.
        this.sdkConfig = sdkConfig;
        mBusinessType = businessType;
        mSceneType = sceneType;
    }

    /**
     * Returns the id from getCommonSummary, or an empty string in two cases. If the bean for the
     * business is missing, BUSINESS_REQUEST_INFOS_NULL is reported to the listener first. If the
     * business is neither CALL nor NOTES, the case is only logged and the listener hears nothing.
     */
    @Override
    public String getTextSummary(@NonNull TextSummaryReqInfos requestInfos, @NonNull CloudTextSummaryListener listener) {
        // Stored before validation so that the error branches below and the later stream callbacks
        // can reach it.
        mCloudTextSummaryListener = listener;
        switch (mBusinessType) {
            case CALL:
                mCallTextSummaryRequestBean = requestInfos.getCallTextSummaryRequestBean();
                if (Objects.isNull(mCallTextSummaryRequestBean)) {
                    LogUtil.error(TAG, "business[call] is not suitable for request infos is null");
                    mCloudTextSummaryListener.onError(new ErrorInfo(CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
                            CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage()));
                    return "";
                }
                // For CALL, the summary body is built only when mSceneType is CALL_SUMMARIZATION;
                // the scene, not this method, picks the builder in genRequestBody.
                return getCommonSummary();
            case NOTES:
                mNoteTextSummaryRequestBean = requestInfos.getNoteTextSummaryRequestBean();
                if (Objects.isNull(mNoteTextSummaryRequestBean)) {
                    LogUtil.error(TAG, "business[note] is not suitable for request infos is null");
                    mCloudTextSummaryListener.onError(new ErrorInfo(CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
                            CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage()));
                    return "";
                }
                return getCommonSummary();
            default:
                LogUtil.error(TAG, "business is not support" + mBusinessType.getBusinessTag());
                return "";
        }
    }

    /**
     * Only the CALL business is accepted; any other returns an empty string after logging, without
     * notifying the listener.
     */
    @Override
    public String getTextGeneration(@NonNull TextGenerationReqInfos requestInfos,
            @NonNull CloudTextGenerationListener listener) {
        mCloudTextGenerationListener = listener;
        switch (mBusinessType) {
            case CALL:
                // The bean comes from getCallResponseGenerationRequestBean and goes into the field
                // that genCallReplyGenerationRequestBodyStr reads.
                mCallReplyGenerationRequestBean = requestInfos.getCallResponseGenerationRequestBean();
                if (Objects.isNull(mCallReplyGenerationRequestBean)) {
                    LogUtil.error(TAG, "business[call] is not suitable for request infos is null");
                    mCloudTextGenerationListener.onError(new ErrorInfo(CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
                            CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage()));
                    return "";
                }
                return getCallReplyGeneration();
            default:
                LogUtil.error(TAG, "business is not support" + mBusinessType.getBusinessTag());
                return "";
        }
    }

    /**
     * Mirrors getTextGeneration for the anti-fraud bean; its private path waits up to 2000 ms for
     * authorization instead of 1000 ms.
     */
    @Override
    public String getTextClassification(@NonNull TextClassificationReqInfos requestInfos,
            @NonNull CloudTextClassificationListener listener) {
        mCloudTextClassificationListener = listener;
        switch (mBusinessType) {
            case CALL:
                mCallAntiFraudRequestBean = requestInfos.getCallAntiFraudRequestBean();
                if (Objects.isNull(mCallAntiFraudRequestBean)) {
                    LogUtil.error(TAG, "business[call] is not suitable for request infos is null");
                    mCloudTextClassificationListener.onError(new ErrorInfo(CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getCode(),
                            CloudNlgErrorCode.BUSINESS_REQUEST_INFOS_NULL.getMessage()));
                    return "";
                }
                return getCallAntiFraud();
            default:
                LogUtil.error(TAG, "business is not support" + mBusinessType.getBusinessTag());
                return "";
        }
    }

    /**
     * get common summary service
     *
     * @return returns a string containing the current request id.
     */
    private String getCommonSummary() {
        LogUtil.info(TAG, "getCommonSummary");
        // The latch lets this thread wait for the asynchronous authorization callback; requestId
        // is filled only when a request was actually sent.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<String> requestId = new AtomicReference<>();
        // The callback builds the body first and then the headers from it, because the header step
        // reads businessScene and, for notes, privateStatus from that JSON. Only then does it
        // build the request, which reads the rebuilt header builder.
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), resp -> {
            // A code of 0 is the only success; any other code reaches the listener as local error
            // code 3, with the auth code as the business code and the auth description.
            if (resp.getCode() == 0) {
                String requestBody = genRequestBody();
                genCommonRequestHeader(resp, requestBody);
                Request request = genCommonRequest(requestBody);
                // A null request means the scene has no endpoint or the request builder rejected
                // the URL; both are reported as SCENE_NOT_SUPPORT and requestId stays null.
                if (Objects.isNull(request)) {
                    LogUtil.error(TAG, "request is null for current scene is not support");
                    mCloudTextSummaryListener.onError(new ErrorInfo(CloudNlgErrorCode.SCENE_NOT_SUPPORT.getCode(),
                            "", "", CloudNlgErrorCode.SCENE_NOT_SUPPORT.getMessage()));
                } else {
                    requestId.set(requestNlgService(request));
                }
            } else {
                LogUtil.error(TAG,
                        "errorCode:" + resp.getCode() + ", " + resp.getDesc());
                LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", resp.getDesc()));
                // failed to obtain the intelligent token of unified Access. The cloud service fails to be called.
                mCloudTextSummaryListener.onError(
                        new ErrorInfo(3, "", String.valueOf(resp.getCode()), resp.getDesc()));
            }
            // Counted down on every branch, so the waiting thread is released as soon as the
            // callback finishes.
            countDownLatch.countDown();
        });

        try {
            // The await result is not checked. If the callback has not finished within 1000 ms,
            // the method returns requestId as it stands, null unless already set, and the callback
            // may still send the request afterwards.
            countDownLatch.await(1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.warning(TAG, "request cloud nlg service time out[note|text_summary]");
        }
        // Null when authorization failed, the request could not be built or the wait ended first.
        return requestId.get();
    }

    /**
     * get CallReplyGeneration service
     *
     * @return returns a string containing the current request id.
     */
    private String getCallReplyGeneration() {
        LogUtil.info(TAG, "getCallReplyGeneration");
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<String> requestId = new AtomicReference<>();
        // Same flow as getCommonSummary, except that token and scene errors go to the text
        // generation listener.
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), resp -> {
            if (resp.getCode() == 0) {
                String requestBody = genRequestBody();
                genCommonRequestHeader(resp, requestBody);
                Request request = genCommonRequest(requestBody);
                if (Objects.isNull(request)) {
                    LogUtil.error(TAG, "request is null for current scene is not support");
                    mCloudTextGenerationListener.onError(new ErrorInfo(CloudNlgErrorCode.SCENE_NOT_SUPPORT.getCode(),
                            "", "", CloudNlgErrorCode.SCENE_NOT_SUPPORT.getMessage()));
                } else {
                    requestId.set(requestNlgService(request));
                }
            } else {
                LogUtil.error(TAG,
                        "errorCode:" + resp.getCode() + ", " + resp.getDesc());
                LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", resp.getDesc()));
                // failed to obtain the intelligent token of unified Access. The cloud service fails to be called.
                mCloudTextGenerationListener.onError(
                        new ErrorInfo(3, "", String.valueOf(resp.getCode()), resp.getDesc()));
            }
            countDownLatch.countDown();
        });
        try {
            // Same 1000 ms bound as the summary path; a slower callback leaves the returned id
            // null.
            countDownLatch.await(1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.warning(TAG, "request cloud nlg service time out");
        }
        return requestId.get();
    }

    /**
     * get call antifraud service
     *
     * @return returns a string containing the current request id.
     */
    private String getCallAntiFraud() {
        LogUtil.info(TAG, "getCallAntiFraud");
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<String> requestId = new AtomicReference<>();
        // Same flow again, with errors reported to the classification listener.
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), resp -> {
            if (resp.getCode() == 0) {
                String requestBody = genRequestBody();
                genCommonRequestHeader(resp, requestBody);
                Request request = genCommonRequest(requestBody);
                if (Objects.isNull(request)) {
                    LogUtil.error(TAG, "request is null for current scene is not support");
                    mCloudTextClassificationListener.onError(new ErrorInfo(CloudNlgErrorCode.SCENE_NOT_SUPPORT.getCode(),
                            "", "", CloudNlgErrorCode.SCENE_NOT_SUPPORT.getMessage()));
                } else {
                    requestId.set(requestNlgService(request));
                }
            } else {
                LogUtil.error(TAG,
                        "errorCode:" + resp.getCode() + ", " + resp.getDesc());
                LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", resp.getDesc()));
                // failed to obtain the intelligent token of unified Access. The cloud service fails to be called.
                mCloudTextClassificationListener.onError(
                        new ErrorInfo(3, "", String.valueOf(resp.getCode()), resp.getDesc()));
            }
            countDownLatch.countDown();
        });
        try {
            // Waits up to 2000 ms, twice the bound of the other two paths, before returning the id
            // or null.
            countDownLatch.await(2000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.warning(TAG, "request cloud nlg service time out");
        }
        return requestId.get();
    }

    /**
     * request cloud service
     *
     * @param request cloud request
     * @return returns a string containing the current request id.
     */
    private String requestNlgService(Request request) {
        // A new client is built for each request. The read timeout applies to each socket read, so
        // a long stream stays open while data keeps arriving within 60 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                // The connection timeout interval is 10 seconds
                .connectTimeout(10L, TimeUnit.SECONDS)
                // The server read timeout interval is 60 seconds.
                .readTimeout(60L, TimeUnit.SECONDS)
                .build();
        // The id is generated locally, not by the server; it keys RequestManager and tags the log
        // lines of every callback below.
        final String requestId = CloudUtils.genRandomRequestId();
        LogUtil.info(TAG, "start request cloud nlg service[" + requestId + "]"
                + "[" + mBusinessType.getBusinessTag() + "]");
        // The okhttp event source calls the listener methods below when the stream opens, delivers
        // an event, closes or fails.
        RealEventSource realEventSource = new RealEventSource(request, new EventSourceListener() {
            @Override
            public void onOpen(@NotNull EventSource eventSource, @NotNull Response response) {
                LogUtil.info(TAG, "requestId[" + requestId + "]onOpen" + mBusinessType.getBusinessTag());
            }

            @Override
            public void onEvent(@NotNull EventSource eventSource, String id, String type, @NotNull String data) {
                LogUtil.debug(TAG, "requestId[" + requestId + "]onEvent" + mBusinessType.getBusinessTag()
                        + "|" + mSceneType.getSceneTypeTag());
                // Each event's data string is passed on unparsed to the listener chosen by
                // business and scene.
                onBusinessEventResult(data);
            }

            @Override
            public void onClosed(@NotNull EventSource eventSource) {
                LogUtil.info(TAG, "requestId[" + requestId + "]onClosed");
                // On a normal end of stream the id is removed, so a later failure callback for it
                // is ignored by onRealEventSourceFailure.
                RequestManager.getInstance().remove(requestId);
            }

            @Override
            public void onFailure(@NotNull EventSource eventSource, Throwable t, Response response) {
                LogUtil.warning(TAG, "requestId[" + requestId + "]onFailure");
                // Error reporting, cancelling and removal are all left to
                // onRealEventSourceFailure, which checks the id first.
                onRealEventSourceFailure(requestId, t, response);
            }
        });
        // The id is registered before connect starts the call, because
        // onRealEventSourceFailure handles only ids that are present in RequestManager.
        RequestManager.getInstance().put(requestId,realEventSource);
        // connect enqueues the call on the client's dispatcher and returns at once, so the id is
        // returned before any event arrives.
        realEventSource.connect(okHttpClient);
        return requestId;
    }

    /**
     * On cloud service return results
     *
     * @param responseResult cloud service responseResult
     */
    private void onBusinessEventResult(String responseResult) {
        // Wraps the raw data in the result type of the scene and forwards it. A null listener,
        // meaning the matching public method was never called on this instance, drops the event
        // silently.
        LogUtil.warning(TAG, "onBusinessEventResult");
        switch (mBusinessType) {
            case CALL:
                // Example: CALL with CALL_ANTIFRAUD sends each data string as a
                // TextClassificationResultInfos to the classification listener.
                switch (mSceneType) {
                    case CALL_SUMMARIZATION:
                        if (mCloudTextSummaryListener != null) {
                            TextSummaryResultInfos textSummaryResultInfos = new TextSummaryResultInfos();
                            textSummaryResultInfos.setResult(responseResult);
                            mCloudTextSummaryListener.onEvent(textSummaryResultInfos);
                        }
                        break;
                    case CALL_REPLY_GENERATION:
                        if (mCloudTextGenerationListener != null) {
                            TextGenerationResultInfos textGenerationResultInfos = new TextGenerationResultInfos();
                            textGenerationResultInfos.setResult(responseResult);
                            mCloudTextGenerationListener.onEvent(textGenerationResultInfos);
                        }
                        break;
                    case CALL_ANTIFRAUD:
                        if (mCloudTextClassificationListener != null) {
                            TextClassificationResultInfos textClassificationResultInfos =
                                    new TextClassificationResultInfos();
                            textClassificationResultInfos.setResult(responseResult);
                            mCloudTextClassificationListener.onEvent(textClassificationResultInfos);
                        }
                        break;
                    default: {
                        LogUtil.warning(TAG, "sceneType is invalid");
                    }
                }
                break;
            case NOTES:
                // NOTES supports only NOTE_SUMMARIZATION; any other scene only logs.
                switch (mSceneType) {
                    case NOTE_SUMMARIZATION:
                        if (mCloudTextSummaryListener != null) {
                            TextSummaryResultInfos textSummaryResultInfos = new TextSummaryResultInfos();
                            textSummaryResultInfos.setResult(responseResult);
                            mCloudTextSummaryListener.onEvent(textSummaryResultInfos);
                        }
                        break;
                    default: {
                        LogUtil.warning(TAG, "sceneType is invalid");
                        LogUtil.warning(TAG, "businessType is invalid");
                    }
                }
                break;
            default: {
                LogUtil.warning(TAG, "businessType is invalid");
            }
        }
    }

    /**
     * Generate request parameters
     *
     * @return A JSON of entity classes corresponding to different scenarios
     */
    private String genRequestBody() {
        // Picks the body builder from business and scene. Unsupported pairs, e.g. NOTES with
        // CALL_ANTIFRAUD, log a warning and fall through to the empty string at the end.
        switch (mBusinessType) {
            case CALL:
                switch (mSceneType) {
                    case CALL_SUMMARIZATION:
                        return genCallSummaryRequestBodyStr();
                    case CALL_REPLY_GENERATION:
                        return genCallReplyGenerationRequestBodyStr();
                    case CALL_ANTIFRAUD:
                        return genCallAntiFraudRequestBodyStr();
                    default:
                        LogUtil.warning(TAG, mBusinessType.getBusinessTag()
                                + mSceneType.getSceneTypeTag() + ":this scene type is not support");
                }
            // Reached only after the inner default has logged; it stops execution from falling
            // into the NOTES case.
            break;
            case NOTES:
                switch (mSceneType) {
                    case NOTE_SUMMARIZATION:
                        return genNoteSummaryRequestBodyStr();
                    default:
                        LogUtil.warning(TAG, mBusinessType.getBusinessTag()
                        + mSceneType.getSceneTypeTag() + ":this scene type is not support");
                }
            break;
            default:
                LogUtil.warning(TAG, mBusinessType.getBusinessTag()
                        + mSceneType.getSceneTypeTag() + ":this scene type is not support");
        }
        // The empty string is passed on as both the request body and the source for header fields.
        return "";
    }

    /**
     * Generate call summary request parameter
     *
     * @return call summary request parameter
     */
    private String genCallSummaryRequestBodyStr() {
        // Serializes the endpoint, the source data and the CALL business tag with Gson; the tag is
        // later copied into the x-business-tag header.
        CallTextSummaryReqBody callTextSummaryReqBody = new CallTextSummaryReqBody();
        callTextSummaryReqBody.setEndpoint(sdkConfig.getEndpoint());
        callTextSummaryReqBody.setSrcData(mCallTextSummaryRequestBean.getSrcData());
        callTextSummaryReqBody.setBusinessScene(BusinessType.CALL.getBusinessTag());
        return new Gson().toJson(callTextSummaryReqBody);
    }

    /**
     * Generate note summary request parameter
     *
     * @return note summary request parameter
     */
    private String genNoteSummaryRequestBodyStr() {
        // Copies the note parameters from getNoteSummaryCloudParams; the template id field is
        // filled from getTemplateLang.
        NoteTextSummaryReqBody noteTextSummaryReqBody = new NoteTextSummaryReqBody();
        noteTextSummaryReqBody.setEndpoint(sdkConfig.getEndpoint());
        noteTextSummaryReqBody.setCompletionType(
                mNoteTextSummaryRequestBean.getNoteSummaryCloudParams().getCompletionType());
        noteTextSummaryReqBody.setTemplateId(
                mNoteTextSummaryRequestBean.getNoteSummaryCloudParams().getTemplateLang());
        noteTextSummaryReqBody.setSrcIdentity(
                mNoteTextSummaryRequestBean.getNoteSummaryCloudParams().getSrcIdentity());
        noteTextSummaryReqBody.setConversationId(
                mNoteTextSummaryRequestBean.getNoteSummaryCloudParams().getConversationId());
        noteTextSummaryReqBody.setSrcData(mNoteTextSummaryRequestBean.getSrcData());
        // genCommonRequestHeader reads businessScene back from this JSON, so every body builder
        // sets it.
        noteTextSummaryReqBody.setBusinessScene(BusinessType.NOTES.getBusinessTag());
        return new Gson().toJson(noteTextSummaryReqBody);
    }

    /**
     * Generate call reply generation request parameter
     *
     * @return call reply generation request parameter
     */
    private String genCallReplyGenerationRequestBodyStr() {
        // Carries the source data, template id, reply contents, session id from the cloud params,
        // maximum round and local reply history, plus the CALL tag.
        CallReplyReqBody callReplyReqBody = new CallReplyReqBody();
        callReplyReqBody.setEndpoint(sdkConfig.getEndpoint());
        callReplyReqBody.setSrcData(mCallReplyGenerationRequestBean.getSrcData());
        callReplyReqBody.setTemplateId(mCallReplyGenerationRequestBean.getTemplateId());
        callReplyReqBody.setCallReplyContentInfosList(mCallReplyGenerationRequestBean.getRequestReplyContent());
        callReplyReqBody.setSessionId(
                mCallReplyGenerationRequestBean.getCallReplyGenerationCloudParams().getSessionId());
        callReplyReqBody.setMaxRound(mCallReplyGenerationRequestBean.getMaxRound());
        callReplyReqBody.setLocalRspHistoryContent(mCallReplyGenerationRequestBean.getLocalRspHistoryContent());
        callReplyReqBody.setBusinessScene(BusinessType.CALL.getBusinessTag());
        return new Gson().toJson(callReplyReqBody);
    }

    /**
     * Generate call antifraud request parameter
     *
     * @return call antifraud request parameter
     */
    private String genCallAntiFraudRequestBodyStr() {
        // Includes the session id and the think flag from getCallAntiFraudCloudParams, along with
        // the source data, the template id and the CALL tag.
        CallAntiFraudReqBody callAntiFraudReqBody = new CallAntiFraudReqBody();
        callAntiFraudReqBody.setEndpoint(sdkConfig.getEndpoint());
        callAntiFraudReqBody.setSrcData(mCallAntiFraudRequestBean.getSrcData());
        callAntiFraudReqBody.setTemplateId(mCallAntiFraudRequestBean.getTemplateId());
        callAntiFraudReqBody.setSessionId(
                mCallAntiFraudRequestBean.getCallAntiFraudCloudParams().getSessionId());
        callAntiFraudReqBody.setUsingThink(
                mCallAntiFraudRequestBean.getCallAntiFraudCloudParams().getUsingThink());
        callAntiFraudReqBody.setBusinessScene(BusinessType.CALL.getBusinessTag());
        return new Gson().toJson(callAntiFraudReqBody);
    }

    /**
     * Generate request by scene type
     *
     * @param requestBody request parameters
     * @return cloud request
     */
    private Request genCommonRequest(String requestBody) {
        // Builds a POST to the access base URL plus a path for the scene; e.g.
        // CALL_REPLY_GENERATION posts to AccessUrlUtil.getAccessUrl() followed by
        // /aicloud/nlg-service/generation/callreply.
        String requestUrl;
        switch (mSceneType) {
            case CALL_SUMMARIZATION:
                requestUrl = AccessUrlUtil.getAccessUrl() + "/aicloud/nlg-service/summary/callsummarization";
                break;
            case CALL_REPLY_GENERATION:
                requestUrl = AccessUrlUtil.getAccessUrl() + "/aicloud/nlg-service/generation/callreply";
                break;
            case CALL_ANTIFRAUD:
                requestUrl = AccessUrlUtil.getAccessUrl() + "/aicloud/nlg-service/classification/callantifraud";
                break;
            case NOTE_SUMMARIZATION:
                // Notes use a different service path prefix from the three call scenes.
                requestUrl = AccessUrlUtil.getAccessUrl() + "/aicloud-ml/agi/v1/llm-template/sse/completion";
                break;
            default:
                LogUtil.warning(TAG, "current scene has not support");
                return null;
        }
        // Uses the builder just replaced by genCommonRequestHeader, so that method must run first
        // for the current body.
        Headers headers = this.headerBuild.build();
        final RequestBody body = RequestBody.create(requestBody, CloudConstants.JSON_TYPE_VALUE);
        try {
            // okhttp rejects a malformed URL with IllegalArgumentException; the catch turns it
            // into a null request, which callers report as SCENE_NOT_SUPPORT.
            return new Request.Builder()
                    .url(requestUrl)
                    .headers(headers)
                    .post(body)
                    .build();
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "generate request error." + e);
            return null;
        }
    }

    /**
     * Generate extra information in the request header
     *
     * @param resp cloud authorization information and public parameters
     * @param requestBody request parameters
     */
    private void genCommonRequestHeader(IntelligentAccessAuthResp resp, String requestBody) {
        // A fresh builder per request keeps headers of an earlier request out of this one.
        headerBuild = new Headers.Builder();
        // The body is parsed back into a JsonObject so the header fields can be read without
        // touching the request beans.
        JsonObject jsonObject = new Gson().fromJson(requestBody, JsonObject.class);
        switch (mSceneType) {
            case CALL_SUMMARIZATION:
                LogUtil.info(TAG, "CALL_SUMMARIZATION has no extra infos for request header");
                break;
            case CALL_REPLY_GENERATION:
                LogUtil.info(TAG, "CALL_REPLY_GENERATION has no extra infos for request header");
                break;
            case CALL_ANTIFRAUD:
                LogUtil.info(TAG, "CALL_ANTIFRAUD has no extra infos for request header");
                break;
            case NOTE_SUMMARIZATION:
                // Only the note scene adds a header of its own, copied from the privateStatus
                // property of the serialized body.
                String privateStatus = jsonObject.get("privateStatus").getAsString();
                headerBuild.add("x-private-status", privateStatus);
                break;
            default:
                LogUtil.warning(TAG, "current scene has no extra infos for request header");
        }
        // Here the RequestParams only carries the endpoint and the auth headers; its header map is
        // what gets copied into the builder.
        RequestParams requestParams = new RequestParams();
        if (sdkConfig != null) {
            requestParams.setEndpoint(sdkConfig.getEndpoint());
        } else {
            LogUtil.warning(TAG, "sdkConfig is null");
            requestParams.setEndpoint(new Endpoint());
        }
        // Headers from the authorization response are copied one by one; okhttp's add appends and
        // never replaces a header of the same name.
        requestParams.setHeaders(resp.getRequestHeaders());
        for (Map.Entry<String,String> entry:requestParams.getHeaders().entrySet()) {
            headerBuild.add(entry.getKey(),entry.getValue());
        }
        // The device id header is added to every request, whatever the scene.
        String deviceId = DeviceUtil.getUdid();
        headerBuild.add("x-device-id", deviceId);
        // The business tag header comes from the body's businessScene, e.g. the CALL tag for all
        // three call scenes.
        String businessTag = jsonObject.get("businessScene").getAsString();
        this.headerBuild.add("x-business-tag", businessTag);
        // x-trace-id is looked up among the copied auth headers; get returns null if it is absent,
        // and that is only logged.
        LogUtil.info(TAG, "current request trace id is:" + this.headerBuild.get("x-trace-id"));
    }

    /**
     * RealEventSource onFailure,error handling, return exception, and release cloud service resources
     *
     * @param requestId requestId
     * @param t         throwable
     * @param response  response
     */
    private void onRealEventSourceFailure(String requestId, Throwable t, Response response) {
        // Skip requests that have already been released.
        if (!RequestManager.getInstance().containsKey(requestId)) {
            // This branch runs on a second failure, or on a failure after onClosed removed the id;
            // nothing is reported then.
            LogUtil.info(TAG, "current request id[" + requestId + "] is not existed");
            return;
        }
        // The throwable is only logged; the error passed to the listener is built from the
        // response below.
        if (!Objects.isNull(t)) {
            LogUtil.error(TAG, "request cloud-nlgservice error message:" + t.getMessage()
                    + "; className:" + t.getClass().getName()
                    + "; stacktrace:" + Arrays.toString(t.getStackTrace()));
        }
        // With no HTTP response, the listener gets local code 1, empty HTTP and business codes,
        // and the fixed description "response is null".
        if (Objects.isNull(response)) {
            onBusinessEventFailed(1, "", "", "response is null");
            // Cancel the request and remove it from the queue.
            cancelRequestById(requestId);
            RequestManager.getInstance().remove(requestId);
            return;
        }
        try {
            // The failure body is expected to be a JSON object with string fields code and
            // message. For status 400 with body {"code":"X","message":"Y"}, the listener gets
            // local code 2, HTTP code 400, business code X and description Y.
            ResponseBody responseBody = response.body();
            String description = response.message();
            String businessCode;
            if (!Objects.isNull(responseBody)) {
                // string() reads the whole body, which can be consumed only once, so it is read a
                // single time here.
                String responseBodyStr = responseBody.string();
                LogUtil.info(TAG, "response result is:" + responseBodyStr);
                JsonObject asJsonObject = JsonParser.parseString(responseBodyStr).getAsJsonObject();
                // A body that is not a JSON object, or lacks code or message, throws here and goes
                // to the catch below.
                businessCode = asJsonObject.get("code").getAsString();
                description = asJsonObject.get("message").getAsString();
                LogUtil.error(TAG, "cloud-nlgservice response error[code: "
                        + response.code() + ", businessCode: " + businessCode + ", msg: " + description + "]");
            } else {
                // Without a body, the HTTP reason phrase from message() remains the description
                // and the business code is empty.
                businessCode = "";
                LogUtil.error(TAG, "cloud-nlgservice responseBody null error[code: "
                        + response.code() + ", businessCode: " + businessCode + ", msg: " + description + "]");
            }
            onBusinessEventFailed(2, String.valueOf(response.code()), businessCode, description);
        } catch (Exception e) {
            // Any parse problem still reports local code 2, but with empty codes and a fixed
            // description.
            LogUtil.error(TAG, "cloud-nlgservice response parse error["
                    + "code: " + response.code() + ", msg: " + response.message() + "]");
            onBusinessEventFailed(2, "", "", "cloud-nlgservice response parse error");
        }
        // Cancel the request and remove it from the queue.
        LogUtil.info(TAG, "[reason: failure] cancel request result is :" + cancelRequestById(requestId));
        // Removal comes after the cancel, so the guard at the top skips any further failure
        // callback for this id.
        RequestManager.getInstance().remove(requestId);
    }

    /**
     * Publish error information
     *
     * @param errorCode    local errorCode
     * @param message      http response code
     * @param businessCode error code returned by the service
     * @param description   description
     */
    private void onBusinessEventFailed(int errorCode, String message, String businessCode,
                                       String description) {
        // Routes the error through the same business and scene mapping as onBusinessEventResult.
        // The message parameter carries the HTTP status as a string, or an empty string when none
        // is known.
        LogUtil.warning(TAG, "onBusinessEventFailed");
        switch (mBusinessType) {
            case CALL:
                switch (mSceneType) {
                    case CALL_SUMMARIZATION:
                        if (mCloudTextSummaryListener != null) {
                            mCloudTextSummaryListener.onError(
                                    new ErrorInfo(errorCode, message, businessCode, description));
                        }
                        break;
                    case CALL_REPLY_GENERATION:
                        if (mCloudTextGenerationListener != null) {
                            mCloudTextGenerationListener.onError(
                                    new ErrorInfo(errorCode, message, businessCode, description));
                        }
                        break;
                    case CALL_ANTIFRAUD:
                        if (mCloudTextClassificationListener != null) {
                            mCloudTextClassificationListener.onError(
                                    new ErrorInfo(errorCode, message, businessCode, description));
                        }
                        break;
                    default: {
                        LogUtil.warning(TAG, "sceneType is invalid");
                    }
                }
                break;
            case NOTES:
                switch (mSceneType) {
                    case NOTE_SUMMARIZATION:
                    // A missing listener drops the error without any log line.
                    if (mCloudTextSummaryListener != null) {
                        mCloudTextSummaryListener.onError(new ErrorInfo(errorCode, message, businessCode, description));
                    }
                    break;
                    default: {
                        LogUtil.warning(TAG, "sceneType is invalid");
                        LogUtil.warning(TAG, "businessType is invalid");
                    }
                }
                break;
                default: {
                    LogUtil.warning(TAG, "businessType is invalid");
                }
            }
    }
}
