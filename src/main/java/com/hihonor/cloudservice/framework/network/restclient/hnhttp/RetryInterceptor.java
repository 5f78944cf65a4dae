/*
 * Runs one request through the rest of the interceptor chain, creating a fresh RequestTask per
 * attempt and retrying after IOException while the request's retry budget allows. Each attempt,
 * successful or not, is reported to the event listener and to DnsUtil together with the DNS
 * resolver type recorded in the task's metrics. cancel can be called from another thread; it flags
 * the interceptor and cancels the task in flight, which ends the loop with an IOException.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.hianalytics.EditableMetrics;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.cloudservice.framework.network.util.ErrorCodeUtil;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.framework.common.Utils;

import java.io.IOException;

/**
 * RetryInterceptor
 */
public class RetryInterceptor implements Interceptor {
    private static final String TAG = "RetryInterceptor";

    /**
     * Counts failed attempts for the lifetime of this instance; it is never reset between
     * intercept calls.
     */
    private int retryTime = 0;

    private volatile boolean canceled;

    private volatile RequestTask requestTask;

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain chainR = (RealInterceptorChain) chain;
        RCEventListener eventListener = chainR.getRCEventListener();
        HttpClient httpClient = chainR.getClient();
        Request request = chain.request();
        String host = request.getUrl().getHost();

        while (!isCanceled()) {
            // Assigned before the canceled check so a cancel racing with task creation is caught
            // and the new task is cancelled too.
            requestTask = httpClient.getFactory(request).newTask();
            if (canceled) {
                requestTask.cancel();
                break;
            }
            long beforeCall = Utils.getCurrentTime(true);
            try {
                eventListener.retryInterceptorStart(request, requestTask);
                Response response = chainR.proceed(request, requestTask);
                eventListener.retryInterceptorEnd(response);
                setDnsType(host);
                // Measures from beforeCall to record the outcome for this host.
                DnsUtil.doRespone(beforeCall, host, response.getCode());
                return response;
            } catch (IOException e) {
                setDnsType(host);
                DnsUtil.doRespone(beforeCall, host, e);
                eventListener.retryInterceptorFailed(e);
                Logger.w(TAG, "intercept IOException, retry " + retryTime + "code = " + ErrorCodeUtil
                        .getErrorCodeFromException(e), e);
                // With getRetryTimeOnConnectionFailure of 2, attempts run at retryTime 0 and 1,
                // then the third failure at retryTime 2 fails the check and is rethrown, giving
                // three attempts.
                if (!isRetry(request, httpClient)) {
                    throw e;
                }
                retryTime++;
            }
        }
        // Reached only when the loop ends through cancellation.
        throw new IOException("Canceled");
    }

    /**
     * 取消
     */
    public void cancel() {
        this.canceled = true;
        // Reads the volatile field once so the null check and the cancel act on the same task.
        RequestTask requestTaskTemp = this.requestTask;
        if (requestTaskTemp != null) {
            requestTaskTemp.cancel();
        }
    }

    /**
     * 是否被取消
     *
     * @return true已经取消的
     */
    public boolean isCanceled() {
        // Also reports true when the current task was cancelled by other code.
        return canceled || (requestTask != null && requestTask.isCanceled());
    }

    /**
     * Needs a positive budget not yet used up, plus either weak-network retry enabled on the
     * client or an available network.
     */
    private boolean isRetry(Request request, HttpClient httpClient) {
        return request.getRetryTimeOnConnectionFailure() > 0 && retryTime < request
                .getRetryTimeOnConnectionFailure()
                && (httpClient.isWeakNetworkRetryEnable() || NetworkUtil.isNetworkAvailable(ContextUtil
                .getContext()));
    }

    private void setDnsType(String host) {
        // Uses the task of the current attempt; metrics that are not EditableMetrics are left
        // untouched.
        RequestFinishedInfo requestFinishedInfo = getRequestTask().getRequestFinishedInfo();
        if (requestFinishedInfo == null) {
            return;
        }
        RequestFinishedInfo.Metrics metricsTemp = requestFinishedInfo.getMetrics();
        if (metricsTemp instanceof EditableMetrics) {
            ((EditableMetrics) metricsTemp).setDnsType(DNManager.getInstance().getResolverAlph(host));
        }
    }

    public RequestTask getRequestTask() {
        return requestTask;
    }
}
