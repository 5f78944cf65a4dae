/*
 * Exposes the LLM request methods by first getting auth headers through AuthUtil.authAsyncByPki
 * and then handing each request to a freshly built LlmAbilityImpl. Every request method repeats
 * the same callback. On auth code 0 it builds RequestParams from the configured endpoint plus the
 * auth response headers and delegates. On any other code it reports the failure to the caller's
 * listener instead. Methods that return a request id block the caller on a CountDownLatch for up
 * to REQUEST_TIMEOUT, so the id produced inside the callback can be returned, while the void
 * methods return at once. The only shared state is the configuration given to the constructor.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelliAccessAuthCallback;
import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.LlmAbility;
import com.hihonor.intelligent.llm.impl.LlmAbilityImpl;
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
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Llm
 *
 */
public class LlmAbilityWrapper extends RequestWrapper implements LlmAbility {
    /**
     * Upper bound, in milliseconds, on how long an id-returning method waits for the auth
     * callback; 1000 means a caller blocks at most one second before getting whatever id has been
     * set by then.
     */
    private static final long REQUEST_TIMEOUT = 1000L;
    private static final String TAG = "LlmAbilityWrapper";
    /**
     * Source of the endpoint for every request. It is read inside each auth callback, so a null
     * here falls back to a default Endpoint rather than failing.
     */
    private VoiceKitConfig sdkConfig;

    public LlmAbilityWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * Returns the request id from LlmAbilityImpl.completionTemplate, or null when auth fails or
     * the callback has not finished within REQUEST_TIMEOUT. Results and errors go to the listener,
     * not the return value.
     */
    @Override
    public String completionTemplate(CompletionTemplateRequest completionTextRequest, Bundle bundle, EventListener<CompletionTemplateResult> completionTextResponseEventListener) {
        LogUtil.info(TAG, "completionTemplate");
        // One count: the auth callback releases it once, on success or failure, so the wait below
        // ends as soon as the outcome is known.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // Holds the id written by the callback, which may run on another thread. It starts as
        // null, which is what the caller gets if nothing is written.
        AtomicReference<String> requestId = new AtomicReference<>();
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), new IntelliAccessAuthCallback() {
            @Override
            public void onResult(IntelligentAccessAuthResp intelligentAccessAuthResp) {
                // A code of 0 is the only outcome treated as successful auth; any other value,
                // including negative ones, takes the error branch.
                if (intelligentAccessAuthResp.getCode() == 0) {
                    RequestParams requestParams = new RequestParams();
                    // Without a config the request still goes out with a default-constructed
                    // Endpoint, so a missing config shows up only as a log warning rather than an
                    // exception here.
                    if (sdkConfig != null) {
                        requestParams.setEndpoint(sdkConfig.getEndpoint());
                    } else {
                        LogUtil.warning(TAG, "sdkConfig is null");
                        requestParams.setEndpoint(new Endpoint());
                    }
                    // The auth response headers are fetched fresh per request, so each call
                    // carries the headers from its own auth round.
                    requestParams.setHeaders(intelligentAccessAuthResp.getRequestHeaders());
                    // A new LlmAbilityImpl is built per call because its RequestParams, and so its
                    // headers, differ each time; no instance is kept on the wrapper.
                    LlmAbilityImpl llmAbility = new LlmAbilityImpl(requestParams);
                    String reqId = llmAbility.completionTemplate(completionTextRequest, bundle, completionTextResponseEventListener);
                    requestId.set(reqId);
                } else {
                    LogUtil.error(TAG, "errorCode:" + intelligentAccessAuthResp.getCode() + ", " + intelligentAccessAuthResp.getDesc());
                    LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", intelligentAccessAuthResp.getDesc()));
                    // Auth failure is reported through the same listener as request errors,
                    // carrying the auth code as a string and its description, so the caller needs
                    // no separate auth handling. No request id is set in this branch.
                    completionTextResponseEventListener.onError(new ErrorInfo(
                            3,
                            "",
                            String.valueOf(intelligentAccessAuthResp.getCode()),
                            intelligentAccessAuthResp.getDesc()));
                }
                // Runs after either branch, so the waiting caller is released whether auth
                // succeeded or failed. If the delegated call throws, this line is skipped and the
                // caller waits the full timeout.
                countDownLatch.countDown();
            }
        });

        try {
            // The boolean result is ignored. On timeout the method carries on and returns the
            // reference as it stands, which is null unless the callback has already set it.
            // Example: auth answers after 1500 ms, so the caller gets null at 1000 ms, while the
            // callback still runs later, delegates the request and reports to the listener.
            countDownLatch.await(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Reached on interruption, not on timeout; the method then returns at once with
            // whatever id is present.
            LogUtil.warning(TAG, "request time out");
        }

        return requestId.get();
    }


    /**
     * Returns before auth completes. Both the outcome of the clear and any auth failure arrive
     * only through the listener.
     */
    @Override
    public void clearContext(ClearContextRequest clearContextRequest, Bundle bundle, EventListener<ClearContextResult> clearContextResponseEventListener) {
        LogUtil.info(TAG, "clearContext");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), new IntelliAccessAuthCallback() {
            @Override
            public void onResult(IntelligentAccessAuthResp intelligentAccessAuthResp) {
                if (intelligentAccessAuthResp.getCode() == 0) {
                    RequestParams requestParams = new RequestParams();
                    if (sdkConfig != null) {
                        requestParams.setEndpoint(sdkConfig.getEndpoint());
                    } else {
                        LogUtil.warning(TAG, "sdkConfig is null");
                        requestParams.setEndpoint(new Endpoint());
                    }
                    requestParams.setHeaders(intelligentAccessAuthResp.getRequestHeaders());
                    LlmAbilityImpl llmAbility = new LlmAbilityImpl(requestParams);
                    llmAbility.clearContext(clearContextRequest, bundle, clearContextResponseEventListener);
                } else {
                    LogUtil.error(TAG, "errorCode:" + intelligentAccessAuthResp.getCode() + ", " + intelligentAccessAuthResp.getDesc());
                    LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", intelligentAccessAuthResp.getDesc()));
                    clearContextResponseEventListener.onError(new ErrorInfo(
                            3,
                            "",
                            String.valueOf(intelligentAccessAuthResp.getCode()),
                            intelligentAccessAuthResp.getDesc()));
                }
            }
        });

    }

    /**
     * Same flow as clearContext: no waiting and no id returned, with the outcome delivered through
     * the listener after auth.
     */
    @Override
    public void startConversation(StartConversationRequest startConversationRequest, Bundle bundle, EventListener<StartConversationResult> startConversationResultEventListener) {
        LogUtil.info(TAG, "startConversation");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), new IntelliAccessAuthCallback() {
            @Override
            public void onResult(IntelligentAccessAuthResp intelligentAccessAuthResp) {
                if (intelligentAccessAuthResp.getCode() == 0) {
                    RequestParams requestParams = new RequestParams();
                    if (sdkConfig != null) {
                        requestParams.setEndpoint(sdkConfig.getEndpoint());
                    } else {
                        LogUtil.warning(TAG, "sdkConfig is null");
                        requestParams.setEndpoint(new Endpoint());
                    }
                    requestParams.setHeaders(intelligentAccessAuthResp.getRequestHeaders());
                    LlmAbilityImpl llmAbility = new LlmAbilityImpl(requestParams);
                    llmAbility.startConversation(startConversationRequest, bundle, startConversationResultEventListener);
                } else {
                    LogUtil.error(TAG, "errorCode:" + intelligentAccessAuthResp.getCode() + ", " + intelligentAccessAuthResp.getDesc());
                    LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", intelligentAccessAuthResp.getDesc()));
                    startConversationResultEventListener.onError(new ErrorInfo(
                            3,
                            "",
                            String.valueOf(intelligentAccessAuthResp.getCode()),
                            intelligentAccessAuthResp.getDesc()));
                }
            }
        });

    }

    /**
     * Same blocking pattern as completionTemplate, written with a lambda callback. Returns the id
     * from LlmAbilityImpl.uploadDocument, or null on auth failure or after REQUEST_TIMEOUT.
     */
    @Override
    public String uploadDocument(UploadDocumentRequest request, Bundle params, EventListener<UploadDocumentResult> responseListener) {
        LogUtil.info(TAG, "uploadDocument");
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<String> requestId = new AtomicReference<>();
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), intelligentAccessAuthResp -> {
            if (intelligentAccessAuthResp.getCode() == 0) {
                RequestParams requestParams = new RequestParams();
                if (sdkConfig != null) {
                    requestParams.setEndpoint(sdkConfig.getEndpoint());
                } else {
                    LogUtil.warning(TAG, "sdkConfig is null");
                    requestParams.setEndpoint(new Endpoint());
                }
                requestParams.setHeaders(intelligentAccessAuthResp.getRequestHeaders());
                LlmAbilityImpl llmAbility = new LlmAbilityImpl(requestParams);
                String reqId = llmAbility.uploadDocument(request, params, responseListener);
                requestId.set(reqId);
            } else {
                LogUtil.error(TAG, "errorCode:" + intelligentAccessAuthResp.getCode() + ", " + intelligentAccessAuthResp.getDesc());
                LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", intelligentAccessAuthResp.getDesc()));
                responseListener.onError(new ErrorInfo(
                        3,
                        "",
                        String.valueOf(intelligentAccessAuthResp.getCode()),
                        intelligentAccessAuthResp.getDesc()));
            }
            countDownLatch.countDown();
        });

        try {
            countDownLatch.await(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.warning(TAG, "request time out");
        }

        return requestId.get();
    }

    /**
     * Non-blocking like clearContext; the status arrives only through the listener.
     */
    @Override
    public void checkDocumentStatus(CheckDocumentStatusRequest request, Bundle params, EventListener<CheckDocumentStatusResult> responseListener) {
        LogUtil.info(TAG, "checkDocumentStatus");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), intelligentAccessAuthResp -> {
            if (intelligentAccessAuthResp.getCode() == 0) {
                RequestParams requestParams = new RequestParams();
                if (sdkConfig != null) {
                    requestParams.setEndpoint(sdkConfig.getEndpoint());
                } else {
                    LogUtil.warning(TAG, "sdkConfig is null");
                    requestParams.setEndpoint(new Endpoint());
                }
                requestParams.setHeaders(intelligentAccessAuthResp.getRequestHeaders());
                LlmAbilityImpl llmAbility = new LlmAbilityImpl(requestParams);
                llmAbility.checkDocumentStatus(request, params, responseListener);
            } else {
                LogUtil.error(TAG, "errorCode:" + intelligentAccessAuthResp.getCode() + ", " + intelligentAccessAuthResp.getDesc());
                LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", intelligentAccessAuthResp.getDesc()));
                responseListener.onError(new ErrorInfo(
                        3,
                        "",
                        String.valueOf(intelligentAccessAuthResp.getCode()),
                        intelligentAccessAuthResp.getDesc()));
            }
        });
    }

    /**
     * Blocks up to REQUEST_TIMEOUT for the id from LlmAbilityImpl.startDocumentQA, as
     * completionTemplate does.
     */
    @Override
    public String startDocumentQA(StartDocumentQARequest startDocumentQARequest, Bundle bundle, EventListener<StartDocumentQAResult> startDocumentQAResultEventListener) {
        LogUtil.info(TAG, "startDocumentQA");
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<String> requestId = new AtomicReference<>();
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), new IntelliAccessAuthCallback() {
            @Override
            public void onResult(IntelligentAccessAuthResp intelligentAccessAuthResp) {
                if (intelligentAccessAuthResp.getCode() == 0) {
                    RequestParams requestParams = new RequestParams();
                    if (sdkConfig != null) {
                        requestParams.setEndpoint(sdkConfig.getEndpoint());
                    } else {
                        LogUtil.warning(TAG, "sdkConfig is null");
                        requestParams.setEndpoint(new Endpoint());
                    }
                    requestParams.setHeaders(intelligentAccessAuthResp.getRequestHeaders());
                    LlmAbilityImpl llmAbility = new LlmAbilityImpl(requestParams);
                    String reqId = llmAbility.startDocumentQA(startDocumentQARequest, bundle, startDocumentQAResultEventListener);
                    requestId.set(reqId);
                } else {
                    LogUtil.error(TAG, "errorCode:" + intelligentAccessAuthResp.getCode() + ", " + intelligentAccessAuthResp.getDesc());
                    LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", intelligentAccessAuthResp.getDesc()));
                    startDocumentQAResultEventListener.onError(new ErrorInfo(
                            3,
                            "",
                            String.valueOf(intelligentAccessAuthResp.getCode()),
                            intelligentAccessAuthResp.getDesc()));
                }
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.warning(TAG, "request time out");
        }

        return requestId.get();
    }

    /**
     * Same auth-then-delegate flow and bounded wait as startDocumentQA. Returns null if no id is
     * produced in time or auth fails.
     */
    @Override
    public String startDocumentQAAgain(StartDocumentQAAgainRequest startDocumentQAAgainRequest, Bundle bundle, EventListener<StartDocumentQAAgainResult> startDocumentQAAgainResultEventListener) {
        LogUtil.info(TAG, "startDocumentQAAgain");
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<String> requestId = new AtomicReference<>();
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), new IntelliAccessAuthCallback() {
            @Override
            public void onResult(IntelligentAccessAuthResp intelligentAccessAuthResp) {
                if (intelligentAccessAuthResp.getCode() == 0) {
                    RequestParams requestParams = new RequestParams();
                    if (sdkConfig != null) {
                        requestParams.setEndpoint(sdkConfig.getEndpoint());
                    } else {
                        LogUtil.warning(TAG, "sdkConfig is null");
                        requestParams.setEndpoint(new Endpoint());
                    }
                    requestParams.setHeaders(intelligentAccessAuthResp.getRequestHeaders());
                    LlmAbilityImpl llmAbility = new LlmAbilityImpl(requestParams);
                    String reqId = llmAbility.startDocumentQAAgain(startDocumentQAAgainRequest, bundle, startDocumentQAAgainResultEventListener);
                    requestId.set(reqId);
                } else {
                    LogUtil.error(TAG, "errorCode:" + intelligentAccessAuthResp.getCode() + ", " + intelligentAccessAuthResp.getDesc());
                    LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", intelligentAccessAuthResp.getDesc()));
                    startDocumentQAAgainResultEventListener.onError(new ErrorInfo(
                            3,
                            "",
                            String.valueOf(intelligentAccessAuthResp.getCode()),
                            intelligentAccessAuthResp.getDesc()));
                }
                countDownLatch.countDown();
            }
        });

        try {
            countDownLatch.await(REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.warning(TAG, "request time out");
        }

        return requestId.get();
    }

    /**
     * Left empty: each request gets its auth outcome through the callback passed to authAsyncByPki
     * rather than through this method.
     */
    @Override
    public void onAuthSuccessed(Map<String, String> requestHeader) {

    }

    /**
     * Empty for the same reason; auth failures are routed to each request's listener instead.
     */
    @Override
    public void onAuthFailed(Exception e) {

    }

    /**
     * Cancels by id on a new LlmAbilityImpl built from empty RequestParams. No auth round runs and
     * no endpoint or headers are set; the int comes straight from the impl.
     */
    @Override
    public int cancelRequest(String reqId) {
        RequestParams requestParams = new RequestParams();
        LlmAbilityImpl llmAbility = new LlmAbilityImpl(requestParams);
        return llmAbility.cancelRequest(reqId);
    }
}
