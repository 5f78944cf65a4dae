/*
 * Times each phase of an OkHttp call and reports the results. OkHttp calls the overridden
 * EventListener callbacks as the call moves on, and each one stores a System.currentTimeMillis()
 * timestamp in a field, where zero means that event has not fired. callEnd leads to onSuccess and
 * callFailed to onFailed. Each of those derives phase durations from the timestamps, commits a
 * statistics record through NetworkKitReporter, passes an EvenListerInfo to an optional
 * IEventReportListener, logs a summary and resets the timestamps with clear. The nested Factory
 * builds a new instance for every Call, so the timestamp fields belong to one call.
 */
package com.hihonor.hm.networkkit.listener;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.common.report.ReportUtils;
import com.hihonor.hm.networkkit.info.EvenListerInfo;
import com.hihonor.hm.networkkit.report.NetworkKitReporter;
import com.hihonor.hm.networkkit.util.DeviceUtils;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Events for this project are collected here
 *
 */
public class NetworkKitEvenListener extends EventListener {

    public static final String EVENT_ID_ERROR = "885601010010";

    public static final String EVENT_ID_SUCCESS = "885601010009";

    /**
     * Event ID under which onSuccessEvent commits its record; it is also the key used to fetch
     * that record's version dimension.
     */
    public static final String EVENT_ID_REQUEST_SUCCESS = "885601010011";

    /**
     * Event ID under which onFailedEvent commits its record and fetches its version dimension.
     */
    public static final String EVENT_ID_REQUEST_FAILURE = "885601010012";

    public final String EVENT_DATA_START_REQ_TIME = "start_req_time";

    public final String EVENT_DATA_END_REQ_TIME = "end_req_time";

    public final String EVENT_DATA_RTT = "rtt";

    public final String EVENT_DATA_SERVER_URL = "server_url";

    public final String EVENT_DATA_STATUS_CODE = "status_code";

    public final String EVENT_DATA_PROTOCOL = "protocol";

    public final String EVENT_DATA_EXCEPTION_MSG = "exception_msg";

    /**
     * This key and the ones below it name the duration values in the reporter's "Duration" sum
     * stats and in the map that onCommonEvent fills.
     */
    public final String CALL_TOTAL_TIME = "call_total_time";

    public final String PROXY_SELECT_TIME = "proxy_select_time";

    public final String QUEUE_WAITING_DURATION = "queue_waiting_duration";

    public final String DNS_RESOLUTION_DURATION = "dns_resolution_duration";

    public final String TCP_CONNECTION_DURATION = "tcp_connection_duration";

    public final String TLS_CONNECTION_DURATION = "tls_connection_duration";

    public final String TOTAL_CONNECTION_DURATION = "total_connection_duration";

    public final String CLIENT_PROCESSING_REQUEST_DURATION = "client_processing_request_duration";

    public final String REQUEST_SENDING_DURATION = "request_sending_duration";

    public final String SERVER_PROCESSING_DURATION = "server_processing_duration";

    public final String RESPONSE_RECEIVING_DURATION = "response_receiving_duration";

    public final String RESPONSE_BODY_PARSING_DURATION = "response_body_parsing_duration";

    /**
     * Log tag used by every NKLogger call in this class.
     */
    public final String TAG = "NetworkKitEvenListener";

    /**
     * 调用开始时间
     */
    public long mCallStartTime;

    /**
     * 调用结束时间
     */
    public long mCallEndTime;

    /**
     * 调用失败时间
     */
    public long mCallFailTime;

    /**
     * 连接开始时间
     */
    public long mConnectStartTime;

    /**
     * 连接结束时间
     */
    public long mConnectEndTime;

    /**
     * 连接失败时间
     */
    public long mConnectFailTime;

    /**
     * DNS解析开始时间
     */
    public long mDnsStartTime;

    /**
     * DNS解析结束时间
     */
    public long mDnsEndTime;

    /**
     * 请求代理开始时间
     */
    public long mProxySelectStartTme;

    /**
     * 请求代理结束时间
     */
    public long mProxySelectEndTime;

    /**
     * 请求体结束时间
     */
    public long mReqBodyEndTime;

    /**
     * Wall-clock ms when the request headers started to go out. It is the end point of client
     * processing and the start point of request sending.
     */
    public long mReqHeaderStartTime;

    /**
     * 请求头结束时间
     */
    public long mReqHeaderEndTime;

    /**
     * 请求失败时间
     */
    public long mReqFailTime;

    /**
     * 读取响应体结束时间
     */
    public long mRespBodyEndTime;

    /**
     * 读取响应失败时间
     */
    public long mRespFailTime;

    /**
     * 读取响应头开始时间
     */
    public long mRespHeaderStartTime;

    /**
     * 读取响应头结束时间
     */
    public long mRespHeaderEndTime;

    /**
     * 安全连接开始时间
     */
    public long mSecureConnectStartTime;

    /**
     * 安全连接结束时间
     */
    public long mSecureConnectEndTime;

    /**
     * 调用总耗时
     */
    public long callTotalTime;

    /**
     * 路由选择时间
     */
    public long proxySelectTime;

    /**
     * 队列等待时间
     */
    public long queueWaitingDuration;

    /**
     * DNS解析时间
     */
    public long dnsResolutionDuration;

    /**
     * TCP连接时间
     */
    public long tcpConnectionDuration;

    /**
     * TLS连接时间
     */
    public long tlsConnectionDuration;

    /**
     * 连接总时长（连接开始到连接结束）
     */
    public long totalConnectionDuration;

    /**
     * 客户端处理请求时长（连接结束到请求头发送开始）
     */
    public long clientProcessingRequestDuration;

    /**
     * 请求发送时长（请求头发送开始到请求体发送结束）
     */
    public long requestSendingDuration;

    /**
     * 服务器处理时长（请求体发送结束到响应开始时间）
     */
    public long serverProcessingDuration;

    /**
     * 响应接收时长（响应头开始到响应体结束）
     */
    public long responseReceivingDuration;

    /**
     * 响应体解析时间（响应体应答结束到调用结束时间）
     */
    public long responseBodyParsingDuration;

    /**
     * 请求响应
     */
    public Response mResponse;

    /**
     * Passed to NetworkKitReporter.getInstance and DeviceUtils.getNetWorkType when a record is
     * built.
     */
    public Context mContext;

    /**
     * Optional receiver of the computed durations. When it is null, onEventListenerInfo returns
     * without building anything.
     */
    public IEventReportListener mEventReportListener;

    /**
     * Stores the context only. The report listener, if any, is attached later through
     * setReportEventListener, which Factory.create does.
     */
    public NetworkKitEvenListener(Context context) {
        this.mContext = context;
    }

    /**
     * The end timestamp must be set before onSuccess, because callTotalTime and
     * responseBodyParsingDuration subtract from it.
     */
    @Override
    public void callEnd(@NonNull Call call) {
        mCallEndTime = System.currentTimeMillis();
        // onSuccess acts only if responseHeadersEnd stored a response. If it did not, nothing is
        // reported and the timestamps are not cleared.
        this.onSuccess();
    }

    /**
     * OkHttp does not call callEnd on this path, so mCallEndTime usually stays 0 and the failure
     * math falls back to mCallFailTime.
     */
    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        mCallFailTime = System.currentTimeMillis();
        NKLogger.e(TAG, "callFailed:exception=" + ioe.getMessage());
        // Passes the Call itself, because no Response may exist on the failure path.
        this.onFailed(call, ioe);
    }

    @Override
    public void callStart(@NonNull Call call) {
        // Baseline for callTotalTime and queueWaitingDuration. Both end up as raw epoch values if
        // this callback never ran.
        mCallStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress,
        @NonNull Proxy proxy,
        @Nullable Protocol protocol) {
        // Stays 0 when OkHttp reuses a pooled connection. The duration code treats that 0 as "no
        // connect phase".
        mConnectEndTime = System.currentTimeMillis();
    }

    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress
        inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol,
        @NonNull IOException ioe) {
        // Used only by calculatingFailedTime, as the connect end point when the connection never
        // completed.
        mConnectFailTime = System.currentTimeMillis();
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress,
        @NonNull Proxy proxy) {
        // Start point of both the TCP duration and the total connection duration.
        mConnectStartTime = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName,
        @NonNull List<InetAddress> inetAddressList) {
        // If this stays 0, commonCalculatingTime reports the DNS duration as 0.
        mDnsEndTime = System.currentTimeMillis();
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        // Stays 0 when no lookup happens. Queue waiting then measures up to a proxy-selection
        // timestamp.
        mDnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void proxySelectEnd(@NonNull Call call, @NonNull HttpUrl url, @NonNull List<Proxy>
        proxies) {
        // Preferred end point of queue waiting when no DNS start was recorded.
        mProxySelectEndTime = System.currentTimeMillis();
    }

    @Override
    public void proxySelectStart(@NonNull Call call, @NonNull HttpUrl url) {
        // Start point of proxySelectTime.
        mProxySelectStartTme = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        // Stays 0 for requests without a body. The calculations then use mReqHeaderEndTime as the
        // point where sending ended.
        mReqBodyEndTime = System.currentTimeMillis();
    }

    @Override
    public void requestFailed(@NonNull Call call, @NonNull IOException ioe) {
        // On the failure path it is the last fallback for where sending ended, after the body end
        // and the header end.
        mReqFailTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        // Stands in for the body end when the request has no body.
        mReqHeaderEndTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        // Also marks the end of the client-processing interval.
        mReqHeaderStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        // Stays 0 if the body was never read. The calculations then end response receiving at the
        // header end.
        mRespBodyEndTime = System.currentTimeMillis();
    }

    @Override
    public void responseFailed(@NonNull Call call, @NonNull IOException ioe) {
        // On the failure path it is the fallback end of response receiving when neither response
        // timestamp is set.
        mRespFailTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        mRespHeaderEndTime = System.currentTimeMillis();
        // Keeping the response is what lets onSuccess run. onSuccessEvent reads the URL, method,
        // code and protocol from it.
        mResponse = response;
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        // Start point of response receiving, and the end point of server processing.
        mRespHeaderStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        // If this stays 0, the TLS duration is 0.
        mSecureConnectEndTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        // When set, it also ends the TCP interval, so the TCP time excludes the handshake.
        mSecureConnectStartTime = System.currentTimeMillis();
    }

    /**
     * onSuccess event
     */
    public final void onSuccess() {
        // Exceptions from any step are caught and logged. A failure before clear leaves the
        // timestamps in place.
        try {
            // With no response recorded, callEnd produces no report.
            if (mResponse != null) {
                this.calculatingSuccessTime();
                this.onSuccessEvent();
                this.onEventListenerInfo(true);
                this.onLog("正常结束");
                // Only the raw timestamps are reset here. The derived durations and mResponse keep
                // their values.
                this.clear();
            }
        } catch (Exception e) {
            NKLogger.e(TAG, e.toString());
        }
    }

    /**
     * onFailed event
     *
     * @param call 请求
     * @param ioe 抛出的异常
     */
    public final void onFailed(Call call, Exception ioe) {
        // Runs the same sequence as onSuccess but without a response check. Exceptions are logged,
        // and a throw skips clear.
        try {
            this.calculatingFailedTime();
            this.onFailedEvent(call, ioe);
            this.onEventListenerInfo(false);
            this.onLog("失败结束");
            this.clear();
        } catch (Exception e) {
            NKLogger.e(TAG, e.toString());
        }
    }

    /**
     * Fills the durations for a completed call. The shared phases come from commonCalculatingTime,
     * and the remaining ones are plain differences between timestamps.
     */
    public final void calculatingSuccessTime() throws Exception {
        this.commonCalculatingTime();

        // 调用总耗时
        this.callTotalTime = this.mCallEndTime - this.mCallStartTime;
        // 连接总时长
        this.totalConnectionDuration = this.mConnectEndTime - this.mConnectStartTime;
        // 客户端处理请求时长
        long endDate =
            this.mConnectEndTime == 0 ? this.mReqHeaderStartTime : this.mConnectEndTime;
        // Example: connectEnd 1030 and header start 1050 give 20. With a reused connection
        // (connectEnd 0) the end point becomes the header start itself, so the result is 0.
        this.clientProcessingRequestDuration = this.mReqHeaderStartTime - endDate;
        // 请求发送时长
        long requestBEndDate =
            this.mReqBodyEndTime == 0 ? this.mReqHeaderEndTime : this.mReqBodyEndTime;
        // For a GET with header start 1050, header end 1052 and no body end, the result is 2.
        this.requestSendingDuration = requestBEndDate - this.mReqHeaderStartTime;
        // 服务器处理时长
        long serverStartDate = this.mRespHeaderStartTime;
        long serverEndDate =
            this.mReqBodyEndTime == 0 ? this.mReqHeaderEndTime : this.mReqBodyEndTime;
        // Response header start 1200 minus send end 1052 gives 148 ms of server time.
        this.serverProcessingDuration = serverStartDate - serverEndDate;
        // 响应接收时长
        long responseReceivingEndTime =
            this.mRespBodyEndTime == 0 ? this.mRespHeaderEndTime : this.mRespBodyEndTime;
        // The header start and the body end are the same for this value and the next, so 1200 to a
        // body end of 1260 gives 60.
        this.responseReceivingDuration = responseReceivingEndTime - serverStartDate;
        // 响应体解析时间
        long responseBodyParsingDuration =
            this.mRespBodyEndTime == 0 ? this.mRespHeaderEndTime : this.mRespBodyEndTime;
        // Call end 1265 minus body end 1260 gives 5.
        this.responseBodyParsingDuration = this.mCallEndTime - responseBodyParsingDuration;
    }

    /**
     * Fills the durations for a failed call. Each end point falls back through a chain of earlier
     * timestamps, so a phase that never started or finished tends to give 0 rather than a raw
     * epoch value.
     */
    public final void calculatingFailedTime() throws Exception {
        this.commonCalculatingTime();

        // 调用总耗时
        long callEndTime = this.mCallEndTime == 0 ? this.mCallFailTime : this.mCallEndTime;
        // callFailed does not set mCallEndTime, so on that path this is the fail time minus the
        // start time.
        this.callTotalTime = callEndTime - this.mCallStartTime;
        // 连接总时长
        long countConnectEndTime =
            this.mConnectEndTime == 0 ? this.mConnectFailTime == 0 ? this.mConnectStartTime
                : this.mConnectFailTime : this.mConnectEndTime;
        // Connect 1000 and a connect fail at 1040 give 40. If neither an end nor a failure was
        // recorded, the end point falls back to the start, giving 0.
        this.totalConnectionDuration = countConnectEndTime - this.mConnectStartTime;
        // 客户端处理请求时长
        long startDate =
            this.mReqHeaderStartTime == 0 ? this.mConnectEndTime == 0 ? this.mConnectFailTime
                : this.mConnectEndTime : this.mReqHeaderStartTime;
        long endDate =
            this.mConnectEndTime == 0 ? this.mConnectFailTime == 0 ? startDate
                : this.mConnectFailTime : this.mConnectEndTime;
        // If the connect failed at 1040 and no headers were sent, both ends resolve to 1040,
        // giving 0.
        this.clientProcessingRequestDuration = startDate - endDate;
        // 请求发送时长
        long requestBEndDate =
            this.mReqBodyEndTime == 0 ? this.mReqHeaderEndTime == 0 ? this.mReqFailTime
                : this.mReqHeaderEndTime : this.mReqBodyEndTime;
        // Send end point: body end, then header end, then request failure time.
        this.requestSendingDuration = requestBEndDate - this.mReqHeaderStartTime;
        // 服务器处理时长
        long serverStartDate =
            this.mRespHeaderStartTime == 0 ? this.mReqBodyEndTime == 0 ? this.mReqHeaderEndTime == 0
                ? this.mReqFailTime : this.mReqHeaderEndTime : this.mReqBodyEndTime
                : this.mRespHeaderStartTime;
        long serverEndTime =
            this.mReqBodyEndTime == 0 ? this.mReqHeaderEndTime == 0 ? this.mReqFailTime
                : this.mReqHeaderEndTime : this.mReqBodyEndTime;
        // Without a response header start, both operands resolve along the same chain, so the
        // server time is 0.
        this.serverProcessingDuration = serverStartDate - serverEndTime;
        // 响应接收时长
        long responseReceivingEndTime =
            this.mRespBodyEndTime == 0 ? this.mRespHeaderEndTime == 0 ? this.mRespFailTime
                : this.mRespHeaderEndTime : this.mRespBodyEndTime;
        long responseReceivingStartTime = this.mRespHeaderStartTime == 0
            ? this.mReqBodyEndTime == 0 ? this.mReqHeaderEndTime == 0 ? this.mReqFailTime
            : this.mReqHeaderEndTime : this.mReqBodyEndTime : this.mRespHeaderStartTime;
        // Start point: response header start, else where sending ended. End point: body end,
        // header end, then response failure time.
        this.responseReceivingDuration = responseReceivingEndTime
            - responseReceivingStartTime;
        // 响应体解析时间
        long responseBodyParsingDuration = this.mCallEndTime == 0
            ? this.mRespBodyEndTime == 0 ? this.mRespHeaderEndTime == 0 ? this.mRespFailTime
            : this.mRespHeaderEndTime : this.mRespBodyEndTime : this.mCallEndTime;
        // 无任何响应时间时以调用结束时间为准
        long responseBodyParsingEndTime = this.mRespBodyEndTime == 0
            ? this.mRespHeaderEndTime == 0 ? this.mRespFailTime == 0 ? this.mCallEndTime
            : this.mRespFailTime : this.mRespHeaderEndTime
            : this.mRespBodyEndTime;
        // When mCallEndTime is 0, as it is after callFailed, both chains pick the same timestamp,
        // so the result is 0.
        this.responseBodyParsingDuration = responseBodyParsingDuration
            - responseBodyParsingEndTime;
    }

    /**
     * Builds the success record from mResponse, so it must run only after a response was stored.
     */
    public final void onSuccessEvent() throws Exception {
        String mCurrentUrl = this.mResponse.request().url().toString();
        // The URL passes through ReportUtils.removeUrlParams. A null result skips the report
        // without error.
        String url = ReportUtils.removeUrlParams(mCurrentUrl);
        if (url == null) {
            NKLogger.d(TAG, "The request url is null.");
            return;
        }
        // The record is counted by URL, method, status code, protocol and network type, and it
        // sums all twelve durations under "Duration".
        NetworkKitReporter.getInstance(mContext).newCommitter(EVENT_ID_REQUEST_SUCCESS)
            .addCountStat("Url", url)
            .addCountStat("Method", this.mResponse.request().method())
            .addCountStat("Code", "code_" + this.mResponse.code())
            .addCountStat("Protocol", this.mResponse.protocol().toString())
            .addCountStat("NetworkType", DeviceUtils.getNetWorkType(mContext))
            .addSumStat("Duration", CALL_TOTAL_TIME, callTotalTime) // 调用总体耗时
            .addSumStat("Duration", PROXY_SELECT_TIME, proxySelectTime) // 路由选择时间
            .addSumStat("Duration", QUEUE_WAITING_DURATION, queueWaitingDuration) // 队列等待时间
            .addSumStat("Duration", DNS_RESOLUTION_DURATION, dnsResolutionDuration) // DNS解析时间
            .addSumStat("Duration", TCP_CONNECTION_DURATION, tcpConnectionDuration) // TCP连接时间
            .addSumStat("Duration", TLS_CONNECTION_DURATION, tlsConnectionDuration) // TLS连接时间
            .addSumStat("Duration", TOTAL_CONNECTION_DURATION,
                totalConnectionDuration) // 连接总时长
            .addSumStat("Duration", CLIENT_PROCESSING_REQUEST_DURATION,
                clientProcessingRequestDuration) // 客户端处理请求时长
            .addSumStat("Duration", REQUEST_SENDING_DURATION,
                requestSendingDuration) // 请求发送时长
            .addSumStat("Duration", SERVER_PROCESSING_DURATION,
                serverProcessingDuration) // 服务器处理时长
            .addSumStat("Duration", RESPONSE_RECEIVING_DURATION,
                responseReceivingDuration) // 响应接收时长
            .addSumStat("Duration", RESPONSE_BODY_PARSING_DURATION,
                responseBodyParsingDuration) // 响应体解析时间
            .addStatInfoList(
                NetworkKitReporter.getInstance(mContext).getVersionDimension(
                    EVENT_ID_REQUEST_SUCCESS))
            .commit();
        // Runs only when commit() returned without throwing.
        NKLogger.d(TAG, "Success report to database.");
    }

    /**
     * Reads the URL and method from the Call, because the failure path may have no response.
     */
    public final void onFailedEvent(Call call, Exception ioe) throws Exception {
        String mCurrentUrl = call.request().url().toString();
        // As in the success path, a null URL skips the report.
        String url = ReportUtils.removeUrlParams(mCurrentUrl);
        if (url == null) {
            NKLogger.d(TAG, "The request url is null.");
            return;
        }
        // Counts by exception class name, for example "SocketTimeoutException". The only duration
        // in this record is callTotalTime.
        NetworkKitReporter.getInstance(mContext).newCommitter(EVENT_ID_REQUEST_FAILURE)
            .addCountStat("Url", url)
            .addCountStat("Method", call.request().method())
            .addCountStat("NetworkType", DeviceUtils.getNetWorkType(mContext))
            .addCountStat("ExceptionType", ioe.getClass().getSimpleName())
            .addSumStat("Duration", CALL_TOTAL_TIME, callTotalTime) // 调用总体耗时
            .addStatInfoList(
                NetworkKitReporter.getInstance(mContext).getVersionDimension(
                    EVENT_ID_REQUEST_FAILURE)).commit();
        // Runs only when commit() returned without throwing.
        NKLogger.d(TAG, "Fail report to database.");
    }

    /**
     * Copies the twelve current durations into the caller's map under the key constants, boxing
     * each value as a Long. The map must accept puts.
     */
    public final void onCommonEvent(Map<String, Object> map) throws Exception {
        // 调用总体耗时
        map.put(CALL_TOTAL_TIME, callTotalTime);
        // 路由选择时间
        map.put(PROXY_SELECT_TIME, proxySelectTime);
        // 队列等待时间
        map.put(QUEUE_WAITING_DURATION, queueWaitingDuration);
        // DNS解析时间
        map.put(DNS_RESOLUTION_DURATION, dnsResolutionDuration);
        // TCP连接时间
        map.put(TCP_CONNECTION_DURATION, tcpConnectionDuration);
        // TLS连接时间
        map.put(TLS_CONNECTION_DURATION, tlsConnectionDuration);
        // 连接总时长
        map.put(TOTAL_CONNECTION_DURATION, totalConnectionDuration);
        // 客户端处理请求时长
        map.put(CLIENT_PROCESSING_REQUEST_DURATION, clientProcessingRequestDuration);
        // 请求发送时长
        map.put(REQUEST_SENDING_DURATION, requestSendingDuration);
        // 服务器处理时长
        map.put(SERVER_PROCESSING_DURATION, serverProcessingDuration);
        // 响应接收时长
        map.put(RESPONSE_RECEIVING_DURATION, responseReceivingDuration);
        // 响应体解析时间
        map.put(RESPONSE_BODY_PARSING_DURATION, responseBodyParsingDuration);
    }

    /**
     * Passes the same twelve durations as the report to the optional listener. The flag chooses
     * between onSuccessInfo and onFailInfo.
     */
    public final void onEventListenerInfo(Boolean isSuccess) throws Exception {
        if (mEventReportListener == null) {
            return;
        }
        EvenListerInfo evenListerInfo = new EvenListerInfo.Builder()
            .setCallTotalTime(callTotalTime) // 调用总体耗时
            .setProxySelectTime(proxySelectTime) // 路由选择时间
            .setQueueWaitingDuration(queueWaitingDuration) // 队列等待时间
            .setDnsResolutionDuration(dnsResolutionDuration) // DNS解析时间
            .setTcpConnectionDuration(tcpConnectionDuration) // TCP连接时间
            .setTlsConnectionDuration(tlsConnectionDuration) // TLS连接时间
            .setTotalConnectionDuration(totalConnectionDuration) // 连接总时长
            .setClientProcessingRequestDuration(clientProcessingRequestDuration) // 客户端处理请求时长
            .setRequestSendingDuration(requestSendingDuration) // 请求发送时长
            .setServerProcessingDuration(serverProcessingDuration) // 服务器处理时长
            .setResponseReceivingDuration(responseReceivingDuration) // 响应接收时长
            .setResponseBodyParsingDuration(responseBodyParsingDuration) // 响应体解析时间
            .build();
        // The Boolean is unboxed here. onSuccess passes true and onFailed passes false.
        if (isSuccess) {
            mEventReportListener.onSuccessInfo(evenListerInfo);
        } else {
            mEventReportListener.onFailInfo(evenListerInfo);
        }
    }

    /**
     * Writes a multi-line debug summary of every duration in ms. The text argument is appended at
     * the end as the call's final status.
     */
    public final void onLog(String text) throws Exception {
        StringBuilder logText = new StringBuilder();
        logText.append(">>>>Message generalization<<<<")
            .append("\n ").append("调用请求总体耗时（调用开始到结束）:").append(callTotalTime)
            .append("(ms)")
            .append("\n 路由选择时间（从路由代理开始到结束）：").append(proxySelectTime).append("(ms)")
            .append("\n 队列等待时长（从Call开始到DNS解析开始）：").append(queueWaitingDuration)
            .append("(ms)")
            .append("\n DNS解析时长（DNS从开始到结束）：").append(dnsResolutionDuration)
            .append("(ms)")
            .append("\n TCP连接时长（连接开始到TLS的开始）：").append(tcpConnectionDuration)
            .append("(ms)")
            .append("\n TLS连接时长（TLS开始到TLS结束）：").append(tlsConnectionDuration)
            .append("(ms)")
            .append("\n 连接总时长（连接开始到连接结束）：").append(totalConnectionDuration)
            .append("(ms)")
            .append("\n 客户端处理请求时长（连接结束到请求头发送开始）：").append(clientProcessingRequestDuration)
            .append("(ms)")
            .append("\n 请求发送时长（请求头发送开始到请求体发送结束）：").append(requestSendingDuration)
            .append("(ms)")
            .append("\n 服务器处理时长（请求体发送结束到响应开始时间）：").append(serverProcessingDuration)
            .append("(ms)")
            .append("\n 响应应答时间（响应接收时长,响应头开始到响应体结束）：").append(responseReceivingDuration)
            .append("(ms)")
            .append("\n 响应体解析时间（响应体应答结束到调用结束时间）：").append(responseBodyParsingDuration)
            .append("(ms)")
            .append("\n 请求结束状态：")
            .append(text);
        // Logged at debug level, after the report and the listener callback.
        NKLogger.d(TAG, logText.toString());
    }

    /**
     * Sets every raw timestamp back to 0, the value the duration code reads as "event not seen".
     * It leaves the derived durations and mResponse as they are.
     */
    public final void clear() {
        mCallStartTime = 0;
        mCallEndTime = 0;
        mCallFailTime = 0;
        mConnectStartTime = 0;
        mConnectEndTime = 0;
        mConnectFailTime = 0;
        mDnsStartTime = 0;
        mDnsEndTime = 0;
        mProxySelectStartTme = 0;
        mProxySelectEndTime = 0;
        mReqBodyEndTime = 0;
        mReqHeaderStartTime = 0;
        mReqHeaderEndTime = 0;
        mReqFailTime = 0;
        mRespBodyEndTime = 0;
        mRespFailTime = 0;
        mRespHeaderStartTime = 0;
        mRespHeaderEndTime = 0;
        mSecureConnectStartTime = 0;
        mSecureConnectEndTime = 0;
    }

    /**
     * Computes the four phases the success and failure paths share: proxy selection, queue
     * waiting, DNS and TCP/TLS. The callers add the rest afterwards.
     */
    public final void commonCalculatingTime() throws Exception {
        // 路由选择时间
        this.proxySelectTime = this.mProxySelectEndTime - this.mProxySelectStartTme;
        // 队列等待时间
        long startDate = this.mDnsStartTime != 0
            ? this.mDnsStartTime : this.mProxySelectEndTime == 0 ? this.mProxySelectStartTme == 0
            ? this.mCallStartTime : this.mProxySelectStartTme : this.mProxySelectEndTime;
        // Call start 1000, proxy start 1002, proxy end 1003 and DNS start 1004 give 4. Without
        // DNS, the end point is the proxy end (1003), giving 3.
        this.queueWaitingDuration = startDate - this.mCallStartTime;
        // DNS解析时间
        long endDnsDate = this.mDnsEndTime == 0 ? this.mDnsStartTime : this.mDnsEndTime;
        // If the lookup never finished, the end point falls back to the DNS start, giving 0.
        this.dnsResolutionDuration = endDnsDate - this.mDnsStartTime;
        // TCP连接时间
        long startTcpDate = this.mSecureConnectStartTime != 0
            ? this.mSecureConnectStartTime : this.mConnectEndTime == 0 ? this.mConnectStartTime
            : this.mConnectEndTime;
        // With TLS, the TCP time runs from connect start to TLS start. For plain HTTP it runs to
        // connect end. With neither, it is 0.
        this.tcpConnectionDuration = startTcpDate - this.mConnectStartTime;
        // TLS连接时间
        long endTlsDate = this.mSecureConnectEndTime == 0
            ? this.mSecureConnectStartTime : this.mSecureConnectEndTime;
        // If the handshake never finished, the end point falls back to its start, giving 0.
        this.tlsConnectionDuration = endTlsDate - this.mSecureConnectStartTime;
    }

    /**
     * Sets the listener that receives the timing info of the call.
     *
     * @param reportEventListener listener for the timing info
     */
    public void setReportEventListener(@NonNull IEventReportListener reportEventListener) {
        // Replaces any listener set before. Only reports made after this call go to the new one.
        this.mEventReportListener = reportEventListener;
    }

    /**
     * OkHttp calls create once for each Call, so each call gets its own timestamp fields.
     */
    public static class Factory implements EventListener.Factory {

        public Context mContext;
        /**
         * The listener is copied into each listener at creation, so setting it later affects only
         * calls created afterwards.
         */
        public IEventReportListener mEventLReportListener;

        public Factory(Context context) {
            this.mContext = context;
        }

        @NonNull
        @Override
        public EventListener create(@NonNull Call call) {
            // Every listener shares the factory's context.
            NetworkKitEvenListener evenListener = new NetworkKitEvenListener(this.mContext);
            // With no factory listener set, the created listener reports only through
            // NetworkKitReporter and the log.
            if (mEventLReportListener != null) {
                evenListener.setReportEventListener(mEventLReportListener);
            }
            return evenListener;
        }

        /**
         * Sets the listener handed to every created event listener.
         *
         * @param reportEventListener listener for the timing info
         */
        public void setReportEventListener(@NonNull IEventReportListener reportEventListener) {
            // Stored for later create calls. Listeners that already exist keep whatever listener
            // they were given.
            this.mEventLReportListener = reportEventListener;
        }
    }
}
