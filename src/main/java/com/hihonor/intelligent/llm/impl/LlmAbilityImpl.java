/*
 * Implements the LlmAbility calls as HTTP POSTs to fixed paths under the URL from AccessUrlUtil.
 * completionTemplate, startDocumentQA and startDocumentQAAgain open server-sent-event streams,
 * register them in LlmRequestManager under a fresh request id and return that id; uploadDocument
 * does the same with an OkHttp Call. clearContext, startConversation and checkDocumentStatus post
 * JSON through OkHttpUtils and hand the reply to an LlmCallbackAdapter without registering
 * anything. All calls share one headerBuild: the constructor seeds it with the caller's headers
 * and the device id, and each call overwrites its per-request headers before building an immutable
 * Headers snapshot for that request.
 */
package com.hihonor.intelligent.llm.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;
import com.hihonor.intelligent.adapter.LlmCallbackAdapter;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.interfaces.LlmAbility;
import com.hihonor.intelligent.llm.request.CheckDocumentStatusRequest;
import com.hihonor.intelligent.llm.request.ClearContextRequest;
import com.hihonor.intelligent.llm.request.CompletionTemplateRequest;
import com.hihonor.intelligent.llm.request.StartConversationRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQAAgainRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQARequest;
import com.hihonor.intelligent.llm.request.UploadDocumentRequest;
import com.hihonor.intelligent.llm.result.CheckDocumentStatusResult;
import com.hihonor.intelligent.llm.result.ClearContextResult;
import com.hihonor.intelligent.llm.result.CompletionTemplateResult;
import com.hihonor.intelligent.llm.result.StartConversationResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAAgainResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAResult;
import com.hihonor.intelligent.llm.result.UploadDocumentResult;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.HeaderUtil;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 大语言模型客户端通用能力实现类
 */
public class LlmAbilityImpl extends BaseLlmAbilityImpl implements LlmAbility {

    /**
     * 业务请求URL
     */
    private static final String LLM_ABILITY_COMPLETION_TEMPLATE = "/aicloud-ml/agi/v1/llm-template/sse/completion";
    private static final String LLM_ABILITY_CLEAR_CONTEXT = "/aicloud-ml/agi/v1/conversation/close";
    private static final String LLM_ABILITY_START_CONVERSATION = "/aicloud-ml/agi/v1/conversation/open";
    private static final String LLM_ABILITY_START_DOCUMENT_QA = "/aicloud-ml/agi/v1/doc/sse/qa";
    private static final String LLM_ABILITY_START_DOCUMENT_QA_AGAIN = "/aicloud-ml/agi/v1/doc/sse/qa-again";
    private static final String LLM_ABILITY_UPLOAD_DOCUMENT = "/aicloud-ml/agi/v1/doc/upload";
    private static final String LLM_ABILITY_CHECK_DOCUMENT_STATUS = "/aicloud-ml/agi/v1/doc/status";

    private static final Logger LOG = LoggerFactoryImpl.getLogger(LlmAbilityImpl.class);

    /**
     * 通过云能力参数来初始化
     *
     * @param llmParam 云能力参数
     */
    public LlmAbilityImpl(RequestParams llmParam) {
        // A null llmParam leaves only the device-id header and a null endpoint, which the
        // streaming calls and clearContext then set on their request objects as is.
        if (llmParam != null) {
            for (Map.Entry<String, String> entry : llmParam.getHeaders().entrySet()) {
                // add appends rather than replaces, unlike the set calls in the request methods;
                // these headers stay on the shared builder for the object's lifetime.
                headerBuild.add(entry.getKey(), entry.getValue());
            }
        }
        // The device id is read once here and is sent with every request this instance makes.
        headerBuild.add("x-device-id", DeviceUtil.getUdid());
        endpoint = llmParam != null ? llmParam.getEndpoint() : null;
    }

    @Override
    public String completionTemplate(CompletionTemplateRequest completionTemplateRequest, Bundle bundle, EventListener<CompletionTemplateResult> eventListener){
        LOG.info("completionTemplate");
        // Only null is rejected; an empty business tag is sent as an empty x-business-tag header.
        if (completionTemplateRequest.getBusinessTag() == null) {
            throw new IllegalArgumentException("business tag shall not be null");
        }
        // The endpoint is set on the request object before serialization so that Gson includes it
        // in the JSON body.
        completionTemplateRequest.setEndpoint(endpoint);
        String requestBody = new Gson().toJson(completionTemplateRequest);
        // set replaces any value left on the shared builder by an earlier call, so each request
        // carries its own private-status flag (1 or 0) and tag. build() produces a separate
        // Headers object, so later set calls do not alter headers already built.
        headerBuild.set("x-private-status", completionTemplateRequest.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag",completionTemplateRequest.getBusinessTag());
        // Only uploadDocument puts x-trace-id on this builder. This logs null until an upload has
        // run on this instance, and afterwards logs the latest upload's trace id, which this
        // stream request then also carries.
        LOG.info("traceId:" + headerBuild.get("x-trace-id"));
        Headers header = headerBuild.build();
        RequestBody body = RequestBody.create(JSON_TYPE, requestBody);
        Request request = new Request.Builder()
                .url(AccessUrlUtil.getAccessUrl() + LLM_ABILITY_COMPLETION_TEMPLATE)
                .headers(header)
                .post(body).build();

        OkHttpClient client = OkHttpUtils.getInstance().getLongTimeoutQaOkHttpClient();
        // The id is made locally after the request is built and is not part of it; it serves as
        // the registry key and is returned so the caller can pass it to cancelRequest.
        String requestId = randomRequestId();
        RealEventSource eventSource = new RealEventSource(request, new EventSourceListener() {
            @Override
            public void onOpen(@NotNull EventSource eventSource, @NotNull Response response) {
                LOG.debug("onOpen");
            }

            @Override
            public void onEvent(@NotNull EventSource eventSource, String id, String type, @NotNull String data) {
                LOG.debug("onEvent");
                // Each SSE event yields one result holding the raw data string; the event's id and
                // type are ignored, and with a null listener events are dropped.
                if (eventListener != null) {
                    CompletionTemplateResult result = new CompletionTemplateResult();
                    result.setResult(data);
                    eventListener.onEvent(result);
                }
            }

            @Override
            public void onClosed(@NotNull EventSource eventSource) {
                LOG.debug("onClosed");
                // A normal close only unregisters the id; no completion callback reaches the
                // listener.
                LlmRequestManager.getInstance().remove(requestId);
            }

            @Override
            public void onFailure(@NotNull EventSource eventSource, Throwable t, Response response) {
                LOG.info("completionTemplate onFailure");
                // Delegates to the base-class handler, which reports a single onError only while
                // the id is still registered, then cancels and unregisters it.
                onRealEventSourceFailure(requestId, t, response, eventListener);
            }
        });
        // connect starts the request on the given client; the id is registered right after, so
        // cancelRequest can find the stream by the returned id.
        eventSource.connect(client);
        LlmRequestManager.getInstance().put(requestId, eventSource);
        return requestId;
    }

    @Override
    public void clearContext(ClearContextRequest clearContextRequest, Bundle bundle, EventListener<ClearContextResult> eventListener) {
        LOG.info("clearContext");
        // As in the streaming calls, a null tag throws before any header on the shared builder is
        // changed.
        if (clearContextRequest.getBusinessTag() == null) {
            throw new IllegalArgumentException("business tag shall not be null");
        }
        clearContextRequest.setEndpoint(endpoint);
        String requestBody = new Gson().toJson(clearContextRequest);
        headerBuild.set("x-private-status", clearContextRequest.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag",clearContextRequest.getBusinessTag());
        Headers header = headerBuild.build();
        // No request id is created or registered here, so this call cannot be stopped through
        // cancelRequest; the adapter receives the listener and the result class for the reply.
        OkHttpUtils.getInstance().postWithJson(AccessUrlUtil.getAccessUrl() + LLM_ABILITY_CLEAR_CONTEXT, requestBody, header, new LlmCallbackAdapter<ClearContextResult>(eventListener, ClearContextResult.class));
    }

    @Override
    public void startConversation(StartConversationRequest startConversationRequest, Bundle bundle, EventListener<StartConversationResult> eventListener) {
        LOG.info("startConversation");
        if (startConversationRequest.getBusinessTag() == null) {
            throw new IllegalArgumentException("business tag shall not be null");
        }
        // Unlike clearContext, no endpoint is set on this request before it is serialized.
        String requestBody = new Gson().toJson(startConversationRequest);
        headerBuild.set("x-private-status", startConversationRequest.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag",startConversationRequest.getBusinessTag());
        Headers header = headerBuild.build();
        OkHttpUtils.getInstance().postWithJson(AccessUrlUtil.getAccessUrl() + LLM_ABILITY_START_CONVERSATION, requestBody, header, new LlmCallbackAdapter<StartConversationResult>(eventListener, StartConversationResult.class));
    }

    @Override
    public String uploadDocument(UploadDocumentRequest uploadDocumentRequest, Bundle bundle, EventListener<UploadDocumentResult> listener) {
        LOG.info("uploadDocument");
        // The id is created before validation, so even a rejected request returns an id, and that
        // id matches the one in the reported error.
        String requestId = randomRequestId();
        if (!checkUploadDocumentRequest(uploadDocumentRequest)) {
            // Invalid input is reported through the listener with type 5 and the text "param
            // error" instead of an exception, unlike the other calls, which throw on a null tag.
            listener.onError(new ErrorInfo(requestId, 5, "", "", "param error"));
            return requestId;
        }
        headerBuild.set("x-private-status", uploadDocumentRequest.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag", uploadDocumentRequest.getBusinessTag());
        // Only this call refreshes x-trace-id from HeaderUtil; because the builder is shared, the
        // value stays for later calls made by this instance.
        headerBuild.set("x-trace-id", HeaderUtil.getTraceIdValue());
        Headers header = headerBuild.build();
        // Here the adapter is also given the request id, and the returned Call is registered so
        // cancelRequest can cancel the upload.
        Call call = OkHttpUtils.getInstance().postWithFile(AccessUrlUtil.getAccessUrl() + LLM_ABILITY_UPLOAD_DOCUMENT, uploadDocumentRequest, header, new LlmCallbackAdapter<UploadDocumentResult>(listener, UploadDocumentResult.class, requestId), true);
        LlmRequestManager.getInstance().put(requestId, call);
        return requestId;
    }

    /**
     * Checks run in order and the first failure returns false, logging a warning except for a null
     * request. Example: a tag of "" passes the null check but fails the empty check.
     */
    private boolean checkUploadDocumentRequest(UploadDocumentRequest uploadDocumentRequest) {
        if (uploadDocumentRequest == null) {
            return false;
        }
        if (uploadDocumentRequest.getBusinessTag() == null) {
            LOG.warn("business tag shall not be null");
            return false;
        }
        if(uploadDocumentRequest.getDocument() == null){
            LOG.warn("document info error");
            return false;
        }
        if (TextUtils.isEmpty(uploadDocumentRequest.getBusinessTag())) {
            LOG.warn("businessTag empty");
            return false;
        }
        if (TextUtils.isEmpty(uploadDocumentRequest.getDeviceType())
                || TextUtils.isEmpty(uploadDocumentRequest.getDeviceId())) {
            LOG.warn("device info error");
            return false;
        }

        // A valid request needs a non-empty context id and at least one alive-context entry.
        if (TextUtils.isEmpty(uploadDocumentRequest.getContextId())
                || uploadDocumentRequest.getAliveContextList() == null
                || uploadDocumentRequest.getAliveContextList().isEmpty()
        ) {
            LOG.warn("contextId error");
            return false;
        }
        // A missing or empty resource type defaults to DOCUMENT, and the default is written into
        // the caller's request object.
        if(TextUtils.isEmpty(uploadDocumentRequest.getResType())){
            uploadDocumentRequest.setResType("DOCUMENT");
        }
        return true;
    }

    @Override
    public void checkDocumentStatus(CheckDocumentStatusRequest checkDocumentStatusRequest, Bundle bundle, EventListener<CheckDocumentStatusResult> listener) {
        LOG.info("checkDocumentStatus");
        if (checkDocumentStatusRequest.getBusinessTag() == null) {
            throw new IllegalArgumentException("business tag shall not be null");
        }
        // The request is serialized as given, with no endpoint set on it.
        String requestBody = new Gson().toJson(checkDocumentStatusRequest);
        headerBuild.set("x-private-status", checkDocumentStatusRequest.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag",checkDocumentStatusRequest.getBusinessTag());
        Headers header = headerBuild.build();
        // Like clearContext, this call has no request id, so only the listener learns the outcome.
        OkHttpUtils.getInstance().postWithJson(AccessUrlUtil.getAccessUrl() + LLM_ABILITY_CHECK_DOCUMENT_STATUS, requestBody, header, new LlmCallbackAdapter<CheckDocumentStatusResult>(listener, CheckDocumentStatusResult.class));

    }

    /**
     * Follows the same steps as completionTemplate; only the path and the per-event result type
     * differ.
     */
    @Override
    public String startDocumentQA(StartDocumentQARequest startDocumentQARequest, Bundle bundle, EventListener<StartDocumentQAResult> eventListener) {
        LOG.info("startDocumentQA");
        if (startDocumentQARequest.getBusinessTag() == null) {
            throw new IllegalArgumentException("business tag shall not be null");
        }
        startDocumentQARequest.setEndpoint(endpoint);
        String requestBody = new Gson().toJson(startDocumentQARequest);
        headerBuild.set("x-private-status", startDocumentQARequest.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag",startDocumentQARequest.getBusinessTag());
        LOG.info("traceId:" + headerBuild.get("x-trace-id"));
        Headers header = headerBuild.build();
        RequestBody body = RequestBody.create(JSON_TYPE, requestBody);
        Request request = new Request.Builder()
                .url(AccessUrlUtil.getAccessUrl() + LLM_ABILITY_START_DOCUMENT_QA)
                .headers(header)
                .post(body).build();

        OkHttpClient client = OkHttpUtils.getInstance().getLongTimeoutQaOkHttpClient();
        String requestId = randomRequestId();
        RealEventSource eventSource = new RealEventSource(request, new EventSourceListener() {
            @Override
            public void onOpen(@NotNull EventSource eventSource, @NotNull Response response) {
                LOG.info("onOpen");
            }

            @Override
            public void onEvent(@NotNull EventSource eventSource, String id, String type, @NotNull String data) {
                LOG.debug("onEvent");
                if (eventListener != null) {
                    StartDocumentQAResult result = new StartDocumentQAResult();
                    // The raw event data is passed through unparsed; any JSON in it is left to the
                    // listener.
                    result.setResult(data);
                    eventListener.onEvent(result);
                }
            }

            @Override
            public void onClosed(@NotNull EventSource eventSource) {
                LOG.info("onClosed");
                // Unregistering on close makes a later cancelRequest for this id return the
                // finished code.
                LlmRequestManager.getInstance().remove(requestId);
            }

            @Override
            public void onFailure(@NotNull EventSource eventSource, Throwable t, Response response) {
                LOG.info("startDocumentQA onFailure");
                onRealEventSourceFailure(requestId, t, response, eventListener);
            }
        });
        eventSource.connect(client);
        LlmRequestManager.getInstance().put(requestId, eventSource);
        return requestId;
    }

    /**
     * Same flow as startDocumentQA, posting to the qa-again path and emitting one
     * StartDocumentQAAgainResult per event.
     */
    @Override
    public String startDocumentQAAgain(StartDocumentQAAgainRequest startDocumentQAAgainRequest, Bundle bundle, EventListener<StartDocumentQAAgainResult> eventListener) {
        LOG.info("startDocumentQAAgain");
        if (startDocumentQAAgainRequest.getBusinessTag() == null) {
            throw new IllegalArgumentException("business tag shall not be null");
        }
        startDocumentQAAgainRequest.setEndpoint(endpoint);
        String requestBody = new Gson().toJson(startDocumentQAAgainRequest);
        headerBuild.set("x-private-status", startDocumentQAAgainRequest.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag",startDocumentQAAgainRequest.getBusinessTag());
        LOG.info("traceId:" + headerBuild.get("x-trace-id"));
        Headers header = headerBuild.build();
        RequestBody body = RequestBody.create(JSON_TYPE, requestBody);
        Request request = new Request.Builder()
                .url(AccessUrlUtil.getAccessUrl() + LLM_ABILITY_START_DOCUMENT_QA_AGAIN)
                .headers(header)
                .post(body).build();

        OkHttpClient client = OkHttpUtils.getInstance().getLongTimeoutQaOkHttpClient();
        String requestId = randomRequestId();
        RealEventSource eventSource = new RealEventSource(request, new EventSourceListener() {
            @Override
            public void onOpen(@NotNull EventSource eventSource, @NotNull Response response) {
                LOG.info("onOpen");
            }

            @Override
            public void onEvent(@NotNull EventSource eventSource, String id, String type, @NotNull String data) {
                LOG.debug("onEvent");
                if (eventListener != null) {
                    StartDocumentQAAgainResult result = new StartDocumentQAAgainResult();
                    result.setResult(data);
                    eventListener.onEvent(result);
                }
            }

            @Override
            public void onClosed(@NotNull EventSource eventSource) {
                LOG.info("onClosed");
                LlmRequestManager.getInstance().remove(requestId);
            }

            @Override
            public void onFailure(@NotNull EventSource eventSource, Throwable t, Response response) {
                LOG.info("startDocumentQAAgain onFailure");
                onRealEventSourceFailure(requestId, t, response, eventListener);
            }
        });
        eventSource.connect(client);
        // As in the other streams, registration follows connect and the returned id is the only
        // handle for cancelRequest.
        LlmRequestManager.getInstance().put(requestId, eventSource);
        return requestId;
    }

    @Override
    public int cancelRequest(String requestId) {
        // Returns 0 when an object was cancelled, 1 for an empty id or an unknown entry type, and
        // 2 when the id is no longer registered.
        return super.cancelRequestById(requestId);
    }
}
