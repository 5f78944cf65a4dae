/*
 * Runs one HTTP or WebSocket request, either on the caller's thread through execute or on a pooled
 * thread through enqueue, by passing it down an ordered list of interceptors. The executed flag is
 * checked and set under the object's lock, so each instance starts only once; clone gives a fresh
 * one. A call timer built from the request's call timeout cancels the call when it fires. Cancel
 * state lives in the retry interceptor, and that interceptor's request task supplies the
 * finished-info record attached to the request on success and failure.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.cache.CacheInterceptor;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.BaseRequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.netdiag.NetDiagInterceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.okhttp.MultiHostChangeInterceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.route.RouteInterceptor;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.timeout.AsyncTimeout;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;
import com.hihonor.framework.common.Logger;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public class BuildInSubmit implements Submit {
    private static final String TAG = "BuildInSubmit";
    private HttpClient client;
    private Request request;
    private WebSocket webSocket;
    @GuardedBy("this")
    private boolean executed;
    private RCEventListener rcEventListener;
    /**
     * The same instance goes into the interceptor chain, so cancel() here reaches the running
     * request and isCanceled() reads its state.
     */
    private RetryInterceptor retryInterceptor;
    private final AsyncTimeout asyncTimeout;

    public BuildInSubmit(HttpClient client, Request request, WebSocket webSocket) {
        this.client = client;
        this.request = request;
        this.webSocket = webSocket;
        this.rcEventListener = client.getEventListenerFactory().create(this);
        this.retryInterceptor = new RetryInterceptor();
        // When the timer fires before exit, the call is canceled through the same path as a user
        // cancel.
        asyncTimeout = new AsyncTimeout() {
            @Override
            public void timedOut() {
                BuildInSubmit.this.cancel();
            }
        };
        // The timeout is in milliseconds; enter() and exit() in execute and AsyncSubmit.run
        // bracket the timed part.
        asyncTimeout.timeout(request.getCallTimeout(), TimeUnit.MILLISECONDS);
    }

    @Override
    public Response execute() throws IOException {
            // Check and set happen under one lock so two racing threads cannot both run the call.
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already Executed");
                }
                executed = true;
            }
            asyncTimeout.enter();
            rcEventListener.callStart();
            try {
                Response response = getResponseWithInterceptorChain();
                rcEventListener.callEnd(response);
                asyncTimeout.exit();
                return response;

            } catch (Exception e) {
                // If the timer had fired, e is replaced by an InterruptedIOException("timeout")
                // caused by e, and the listener sees that replacement.
                Exception exitException = timeoutExit(e);
                rcEventListener.callFailed(exitException);
                if (exitException instanceof InterruptedIOException) {
                    throw (InterruptedIOException) exitException;
                }
                // Precise rethrow lets this compile: the try block can throw only IOException or
                // unchecked exceptions.
                throw e;
            }
    }

    @Override
    public void enqueue(Callback callback) {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        // callStart fires before the null check, so a null callback still leaves the call marked
        // executed and started.
        this.rcEventListener.callStart();
        if (callback != null) {
            RequestThreadPoolManager.getInstance().execute(new AsyncSubmit(callback));
        } else {
            throw new NullPointerException("ResultCallback cannot be null");
        }
    }

    @Override
    public void cancel() {
        // Also reached from the timer's timedOut.
        rcEventListener.cancel();
        retryInterceptor.cancel();
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public boolean isCanceled() {
        return retryInterceptor.isCanceled();
    }

    @Override
    public Submit clone() {
        // The copy shares client, request and webSocket but gets its own listener, retry
        // interceptor, timer and an unset executed flag.
        return new BuildInSubmit(client, request, webSocket);
    }

    private Response getResponseWithInterceptorChain() throws IOException {
        if (client.getTrustManager() == null || client.getSslSocketFactory() == null) {
            throw new IOException("The trustManager or sslSocketFactory of httpClient is null");
        }
        rcEventListener.acquireRequestStart();
        // This local shadows the field but holds the same object, since request() returns the
        // field.
        Request request = request();
        rcEventListener.acquireRequestEnd(request);
        // A cancel that lands before the chain is built fails fast without building it.
        if (isCanceled()) {
            throw new IOException("Canceled");
        }

        // Order is client interceptors, retry, then for plain HTTP only cache, route, host change
        // and the optional diagnostics, then client network interceptors, and last the server
        // call.
        List<Interceptor> interceptors = new ArrayList<>(client.getInterceptors());
        interceptors.add(retryInterceptor);
        if (webSocket == null){
            interceptors.add(new CacheInterceptor(client.getCache()));
            interceptors.add(new RouteInterceptor());
            interceptors.add(new MultiHostChangeInterceptor());
            if (HttpClientGlobalInstance.getInstance().isNetDiagnosisSdkLoaded()){
                interceptors.add(new NetDiagInterceptor());
            }
        }
        interceptors.addAll(client.getNetworkInterceptors());
        interceptors.add(new CallServerInterceptor(webSocket));

        RealInterceptorChain realInterceptorChain = new RealInterceptorChain(client, request, interceptors,
                rcEventListener, 0, null);
        try {
            Response response = realInterceptorChain.proceed(request);
            // This branch reads getRequestTask() without a null check; the task comes from the
            // retry interceptor during proceed.
            RequestFinishedInfo requestFinishedInfo = retryInterceptor.getRequestTask().getRequestFinishedInfo();
            if (requestFinishedInfo instanceof BaseRequestFinishedInfo) {
                ((BaseRequestFinishedInfo) requestFinishedInfo).setResponse(response);
            }
            this.request.getRequestExtraInfo().setRequestFinishedInfo(requestFinishedInfo);
            return response;
        } catch (Exception exception) {
            // The task can be null here when the chain failed before the retry interceptor ran,
            // for example in a client interceptor.
            if (retryInterceptor.getRequestTask() != null) {
                RequestFinishedInfo requestFinishedInfo = retryInterceptor.getRequestTask().getRequestFinishedInfo();
                if (requestFinishedInfo instanceof BaseRequestFinishedInfo) {
                    ((BaseRequestFinishedInfo) requestFinishedInfo).setException(exception);
                }
                this.request.getRequestExtraInfo().setRequestFinishedInfo(requestFinishedInfo);
            }
            throw exception;
        }
    }

    /**
     * Leaves the call timeout; if it had already fired, wraps the given exception in a timeout exception.
     *
     * @param throwableException the exception that ended the call, may be null
     * @return the given exception, or an InterruptedIOException if the call timed out
     */
    @Nullable
    public Exception timeoutExit(@Nullable Exception throwableException) {
        // exit() returns true when the timer already fired. Example: 5000 ms timeout, the chain
        // fails with an IOException after 6000 ms, so the result is
        // InterruptedIOException("timeout") with that IOException as its cause.
        if (!asyncTimeout.exit()) {
            return throwableException;
        }
        InterruptedIOException interruptedIOException = new InterruptedIOException("timeout");
        if (throwableException != null) {
            interruptedIOException.initCause(throwableException);
        }
        return interruptedIOException;
    }

    @Override
    public Request request() {
        return request;
    }

    public class AsyncSubmit implements Runnable {
        private Callback callback;

        public AsyncSubmit(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Entering on the pool thread means time spent waiting in the queue is not counted.
            asyncTimeout.enter();
            Response finalResponse = null;
            boolean isCallbackStarted = false;
            try {
                finalResponse = getResponseWithInterceptorChain();
                // A cancel that arrives after the response is built becomes a failure: the thrown
                // IOException is caught below, the response is closed and onFailure is called.
                if (!isCanceled()) {
                    // Set before onResponse so an exception thrown by the callback itself is only
                    // logged and never also reported through onFailure.
                    isCallbackStarted = true;
                    callback.onResponse(get(), finalResponse);
                    rcEventListener.callEnd(finalResponse);
                    asyncTimeout.exit();
                } else {
                    throw new IOException("Canceled");
                }
            } catch (Exception e) {
                e = timeoutExit(e);

                // Any failure after a response was obtained, including one thrown by onResponse,
                // closes that response.
                if (finalResponse != null) {
                    try {
                        finalResponse.close();
                    } catch (IOException ioException) {
                        Logger.w(TAG, "close response catch IOException", e);
                    }
                }
                if (isCallbackStarted) {
                    Logger.w(TAG, "catch Exception", e);
                } else {
                    callback.onFailure(get(), e);
                    rcEventListener.callFailed(e);
                }
            }
        }

        /**
         * Hands callbacks the outer call, not this runnable.
         */
        public Submit get() {
            return BuildInSubmit.this;
        }
    }
}
