/*
 * Records per-call timing and result data from OkHttp event callbacks, forwards every event to
 * delegate listeners, and reports the finished metrics. callStart creates a builder keyed by the
 * Call in a concurrent map. Each phase callback then stamps its time on that builder, and
 * appendMetrics can merge in values supplied from elsewhere. setCallEndLock and setCallEndUnlock
 * let other code make the terminal callback wait up to 2000 ms for such values. callEnd,
 * callFailed or canceled then removes the builder, builds it, and hands the result to delegates
 * that implement RequestMetricsListener. Success and failure also commit a reporter event and
 * notify the deprecated report listener, while cancel does neither. The nested Factory builds one
 * such listener per call, together with one delegate from each wrapped factory.
 */
package com.hihonor.hm.networkkit.listener;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.networkkit.info.EvenListerInfo;
import com.hihonor.hm.networkkit.listener.model.Metrics;
import com.hihonor.hm.networkkit.report.NetworkKitReporter;
import com.hihonor.hm.networkkit.util.DeviceUtils;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打点事件监听器，在其中获取指标数据并上报
 */
public class NetworkKitEventListener extends EventListener implements MetricsAppendable,
        CallEndLockable {
    /**
     * 请求成功打点事件id
     */
    public static final String EVENT_ID_REQUEST_SUCCESS = "885601010011";
    /**
     * 失败打点类型事件id
     */
    public static final String EVENT_ID_REQUEST_FAILURE = "885601010012";
    /**
     * tag
     */
    public static final String TAG = "NKEventListener";
    /**
     * Stat names for the sum stats that commitSuccessEvent records under the "Duration" group. Of
     * these, only CALL_TOTAL_TIME is also sent with the failure event.
     */
    public static final String CALL_TOTAL_TIME = "call_total_time";
    public static final String QUEUE_WAITING_DURATION = "queue_waiting_duration";
    public static final String DNS_RESOLUTION_DURATION = "dns_resolution_duration";
    public static final String TCP_CONNECTION_DURATION = "tcp_connection_duration";
    public static final String TLS_CONNECTION_DURATION = "tls_connection_duration";
    public static final String TOTAL_CONNECTION_DURATION = "total_connection_duration";
    public static final String CLIENT_PROCESSING_REQUEST_DURATION = "client_processing_request_duration";
    public static final String REQUEST_SENDING_DURATION = "request_sending_duration";
    public static final String SERVER_PROCESSING_DURATION = "server_processing_duration";
    public static final String RESPONSE_RECEIVING_DURATION = "response_receiving_duration";
    public static final String RESPONSE_BODY_PARSING_DURATION = "response_body_parsing_duration";
    public static final String PROXY_SELECT_TIME = "proxy_select_time";

    /**
     * Used to read the current network type through DeviceUtils when a call ends, and to get the
     * NetworkKitReporter instance when committing events.
     */
    public final Context mContext;
    /**
     * HASH表用来存MetricsBuilder，包括call、dns、connect、request、response生命周期
     * map中的key是call，初始容量10
     */
    @NonNull
    public final ConcurrentHashMap<Call, RealMetrics.Builder> mMetricsBuilderMap = new ConcurrentHashMap<>(10);
    /**
     * Delegates that receive each event after this listener has stamped its own time, in list
     * order. A null value means no forwarding at all. When set, it is a read-only view of the
     * caller's list.
     */
    @Nullable
    public final List<EventListener> mDelegateList;
    /**
     * Deprecated per-call callback. It is filled in by setReportEventListener, often from the
     * Factory, and while it is null postEventReportListener returns at once.
     */
    public IEventReportListener mEventReportListener;

    /**
     * 确保在callEnd前能拿到metricsBuilder中的URL
     * map中的key是call，初始容量10
     */
    public final ConcurrentHashMap<Call, Object> mCallEndUrlLocks = new ConcurrentHashMap<>(10);

    /**
     * 构造器
     *
     * @param context   context
     * @param delegates delegates
     */
    public NetworkKitEventListener(Context context, @Nullable List<EventListener> delegates) {
        // Delegates are fixed at construction, and no method adds or removes them later.
        this.mContext = context;
        // 为空时不再创建对象
        this.mDelegateList =
                (delegates == null) ? null : Collections.unmodifiableList(delegates);
    }

    /**
     * 设置事件报告监听器
     *
     * @param listener listener
     */
    @Deprecated
    public void setReportEventListener(@NonNull IEventReportListener listener) {
        // Only the last listener set is kept, and it is read when a call succeeds or fails.
        this.mEventReportListener = listener;
    }

    /**
     * 整个请求的开始
     *
     * @param call call
     */
    @Override
    public void callStart(@NonNull Call call) {
        // callStart is the only place that creates a builder, so the other phase callbacks and
        // appendMetrics do nothing for a call until it has run. If a builder already exists for
        // the call, it is reused rather than replaced.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder == null) {
            metricsBuilder = new RealMetrics.Builder();
            mMetricsBuilderMap.put(call, metricsBuilder);
        }
        // Every stamp in this class comes from System.currentTimeMillis, so any span between two
        // stamps is in wall-clock milliseconds.
        metricsBuilder.setCallStartTime(System.currentTimeMillis());
        // URL and method come from the request as the call was created. appendMetrics may later
        // replace them with non-empty values, and the terminal callback waits for that when a lock
        // is set.
        metricsBuilder.setUrl(call.request().url().toString());
        metricsBuilder.setMethod(call.request().method());
        // The delegate is notified only after this listener has recorded its own data, so a
        // delegate that calls appendMetrics from callStart finds the builder already present.
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.callStart(call);
            }
        }
    }

    /**
     * 整个请求的结束
     *
     * @param call call
     */
    @Override
    public void callEnd(@NonNull Call call) {
        // The builder stays in the map through the wait below, so metrics appended meanwhile reach
        // it. It is removed after the wait, so whichever of callEnd, callFailed or canceled removes
        // it is the only one that builds metrics for this call. Removal also keeps finished calls
        // out of the map.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        // The builder is null when callStart never ran on this listener for this call, or when
        // another terminal callback already removed it. Delegates are then still notified, but
        // they get no metrics, and onSuccess(null) only logs.
        if (metricsBuilder != null) {
            metricsBuilder.setCallEndTime(System.currentTimeMillis());
            metricsBuilder.setNetworkType(DeviceUtils.getNetWorkType(mContext));
        }
        // A lock exists only between setCallEndLock and setCallEndUnlock. wait releases the
        // monitor and returns either on notify from setCallEndUnlock or after 2000 ms, whichever
        // comes first.
        Object lockObject = mCallEndUrlLocks.get(call);
        if (lockObject != null) {
            synchronized (lockObject) {
                try {
                    // 最多等待2秒，等待metrics中的URL更新
                    lockObject.wait(2000);
                } catch (InterruptedException e) {
                    // After an interrupt, the call end goes on to build metrics from whatever the
                    // builder holds at that point.
                    NKLogger.e(TAG, "wait lock timeout");
                } finally {
                    // 使用完移除
                    mCallEndUrlLocks.remove(call);
                }
            }
        }
        // The builder is removed only after the wait, so values that appendMetrics wrote during
        // the wait are part of the built metrics.
        metricsBuilder = mMetricsBuilderMap.remove(call);
        RealMetrics metrics = null;
        if (metricsBuilder != null) {
            metrics = metricsBuilder.build();
        }
        // Each delegate first gets callEnd, then the same built metrics object through
        // onMetricsObtained, if it implements RequestMetricsListener.
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.callEnd(call);
                checkAndCallMetricsListener(eventListener, metrics);
            }
        }
        // Reporting runs after every delegate. An exception thrown by a delegate leaves this
        // method before onSuccess, while exceptions from reporting are caught inside onSuccess.
        onSuccess(metrics);
    }

    /**
     * 整个请求失败
     *
     * @param call call
     * @param ioe  ioe
     */
    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        // Same sequence as callEnd: stamp the end time and network type, wait on any lock, remove
        // and build the builder, then notify delegates. Only the reporting differs.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.setCallEndTime(System.currentTimeMillis());
            metricsBuilder.setNetworkType(DeviceUtils.getNetWorkType(mContext));
        }
        // The wait follows the same rules as in callEnd, up to 2000 ms or until setCallEndUnlock
        // notifies.
        Object lockObject = mCallEndUrlLocks.get(call);
        if (lockObject != null) {
            synchronized (lockObject) {
                try {
                    // 最多等待2秒，等待metrics中的URL更新
                    lockObject.wait(2000);
                } catch (InterruptedException e) {
                    NKLogger.e(TAG, "wait lock timeout");
                } finally {
                    // 使用完移除
                    mCallEndUrlLocks.remove(call);
                }
            }
        }
        // Whichever terminal callback runs first takes the builder, and a later one for the same
        // call builds nothing.
        metricsBuilder = mMetricsBuilderMap.remove(call);
        RealMetrics metrics = null;
        if (metricsBuilder != null) {
            metrics = metricsBuilder.build();
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                // Delegates see the original IOException before the failure is logged and
                // reported.
                eventListener.callFailed(call, ioe);
                checkAndCallMetricsListener(eventListener, metrics);
            }
        }
        // ioe.getMessage() may be null, which then shows as "null" in the log.
        NKLogger.e(TAG, "callFailed:exception=" + ioe.getMessage());
        // onFailed records the simple class name of ioe as the failure's exception type.
        onFailed(ioe, metrics);
    }

    /**
     * 整个请求被取消
     *
     * @param call call
     */
    @Override
    public void canceled(@NonNull Call call) {
        // A cancel stamps the end time and network type just like a success or failure, so
        // delegates get complete metrics.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.setCallEndTime(System.currentTimeMillis());
            metricsBuilder.setNetworkType(DeviceUtils.getNetWorkType(mContext));
        }
        // Cancel waits on the same lock as callEnd and callFailed, so appended values still reach
        // the metrics.
        Object lockObject = mCallEndUrlLocks.get(call);
        if (lockObject != null) {
            synchronized (lockObject) {
                try {
                    // 最多等待2秒，等待metrics中的URL更新
                    lockObject.wait(2000);
                } catch (InterruptedException e) {
                    NKLogger.e(TAG, "wait lock timeout");
                } finally {
                    // 使用完移除
                    mCallEndUrlLocks.remove(call);
                }
            }
        }
        // Removing the builder here leaves nothing for a callEnd or callFailed that arrives later
        // for the same call.
        metricsBuilder = mMetricsBuilderMap.remove(call);
        RealMetrics metrics = null;
        if (metricsBuilder != null) {
            metrics = metricsBuilder.build();
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.canceled(call);
                checkAndCallMetricsListener(eventListener, metrics);
            }
        }
        // Cancel commits no reporter event and does not call the report listener. Only delegates
        // receive the metrics.
        NKLogger.w(TAG, "User Canceled.");
    }

    /**
     * 整个请求域名解析的开始
     *
     * @param call call
     * @param s    s
     */
    @Override
    public void dnsStart(@NonNull Call call, @NonNull String s) {
        // DNS events fire only when a new connection needs a lookup. For a call served by a pooled
        // connection, the DNS stamps are never set here.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.setDnsStartTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.dnsStart(call, s);
            }
        }
    }

    /**
     * 整个请求域名解析的结束
     *
     * @param call  call
     * @param s     s
     * @param list  list
     */
    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String s, @NonNull List<InetAddress> list) {
        // With several lookups in one call, each end overwrites the previous stamp through the
        // setter.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.setDnsEndTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.dnsEnd(call, s, list);
            }
        }
    }

    /**
     * 整个请求代理选择的开始
     *
     * @param call call
     * @param httpUrl httpUrl
     */
    @Override
    public void proxySelectStart(@NonNull Call call, @NonNull HttpUrl httpUrl) {
        // Proxy selection is forwarded only, and no time is recorded for it.
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.proxySelectStart(call, httpUrl);
            }
        }
    }

    /**
     * 整个请求代理选择的结束
     *
     * @param call call
     * @param httpUrl httpUrl
     * @param list list
     */
    @Override
    public void proxySelectEnd(@NonNull Call call, @NonNull HttpUrl httpUrl, @NonNull List<Proxy> list) {
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.proxySelectEnd(call, httpUrl, list);
            }
        }
    }

    /**
     * 整个请求的connect开始
     *
     * @param call           call
     * @param socketAddress  socketAddress
     * @param proxy          proxy
     */
    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress socketAddress,
                             @NonNull Proxy proxy) {
        // This fires once for each connect attempt, so with retried routes the setter is called
        // again with each attempt's start time.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.setConnectStartTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.connectStart(call, socketAddress, proxy);
            }
        }
    }

    /**
     * 整个请求的connect结束
     *
     * @param call           call
     * @param socketAddress  socketAddress
     * @param proxy          proxy
     * @param protocol       protocol
     */
    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress socketAddress,
                           @NonNull Proxy proxy, @Nullable Protocol protocol) {
        // The protocol argument is not stored here. The protocol comes from responseHeadersEnd or
        // appendMetrics instead.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.setConnectEndTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.connectEnd(call, socketAddress, proxy, protocol);
            }
        }
    }

    /**
     * 整个请求的connectFailed
     *
     * @param call           call
     * @param socketAddress  socketAddress
     * @param proxy          proxy
     * @param protocol       protocol
     * @param ioException    ioException
     */
    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress socketAddress,
                              @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioException) {
        // A failed attempt closes the connect span with the same setter as connectEnd, so a call
        // whose connect fails still has a connect end time.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.setConnectEndTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.connectFailed(call, socketAddress, proxy, protocol, ioException);
            }
        }
    }

    /**
     * 连接获取
     *
     * @param call       call
     * @param connection connection
     */
    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        // Acquiring and releasing a connection are forwarded only, with no stamp of their own.
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.connectionAcquired(call, connection);
            }
        }
    }

    /**
     * 连接释放
     *
     * @param call       call
     * @param connection connection
     */
    @Override
    public void connectionReleased(@NonNull Call call, @NonNull Connection connection) {
        // Forwarded only, with no effect on the builder.
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.connectionReleased(call, connection);
            }
        }
    }

    /**
     * 整个请求的安全连接开始
     *
     * @param call call
     */
    @Override
    public void secureConnectStart(@NonNull Call call) {
        // The TLS span is stamped only for secure connections. For plain HTTP, both secure stamps
        // stay unset unless appendMetrics provides them.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.setSecureConnectStartTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.secureConnectStart(call);
            }
        }
    }

    /**
     * 整个请求的安全连接结束
     *
     * @param call      call
     * @param handshake handshake
     */
    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        // The handshake is forwarded to delegates but not recorded.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.setSecureConnectEndTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.secureConnectEnd(call, handshake);
            }
        }
    }

    /**
     * 整个请求req的header开始
     *
     * @param call call
     */
    @Override
    public void requestHeadersStart(@NonNull Call call) {
        // Marks the start of request sending, which begins with the headers.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.setRequestSendingStartTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.requestHeadersStart(call);
            }
        }
    }

    /**
     * 整个请求req的header结束
     *
     * @param call    call
     * @param request request
     */
    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            // Sets the sending end right after the headers. For a request with a body,
            // requestBodyEnd replaces it later with the time the body finished.
            metricsBuilder.setRequestSendingEndTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.requestHeadersEnd(call, request);
            }
        }
    }

    /**
     * 整个requestBody结束
     *
     * @param call        call
     * @param byteCount   byteCount
     */
    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            // This overwrites the end set in requestHeadersEnd, so a request with a body ends its
            // sending span when the body is written.
            metricsBuilder.setRequestSendingEndTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.requestBodyEnd(call, byteCount);
            }
        }
    }

    /**
     * 整个requestFailed
     *
     * @param call call
     * @param ioe  ioe
     */
    @Override
    public void requestFailed(@NonNull Call call, @NonNull IOException ioe) {
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            // A failed send still closes the sending span, at the moment of failure.
            metricsBuilder.setRequestSendingEndTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.requestFailed(call, ioe);
            }
        }
    }

    /**
     * 整个responseHeaders开始
     *
     * @param call call
     */
    @Override
    public void responseHeadersStart(@NonNull Call call) {
        // Marks the start of receiving, at the moment the response headers begin to arrive.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            metricsBuilder.setResponseReceivingStartTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.responseHeadersStart(call);
            }
        }
    }

    /**
     * 整个responseHeaders结束
     *
     * @param call     call
     * @param response response
     */
    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            // The response code and protocol are captured from the headers, and
            // protocol.toString() gives OkHttp's protocol name, such as "http/1.1" or "h2". The
            // receiving end is provisional until responseBodyEnd.
            metricsBuilder.setResponseReceivingEndTime(System.currentTimeMillis());
            metricsBuilder.setResponseCode(response.code());
            metricsBuilder.setProtocol(response.protocol().toString());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.responseHeadersEnd(call, response);
            }
        }
    }

    /**
     * 整个responseBody结束
     *
     * @param call      call
     * @param byteCount byteCount
     */
    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            // Replaces the header-end stamp, so for a response whose body is read, the receiving
            // span ends when the body is fully consumed.
            metricsBuilder.setResponseReceivingEndTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.responseBodyEnd(call, byteCount);
            }
        }
    }

    /**
     * 整个responseFailed
     *
     * @param call call
     * @param ioe  ioe
     */
    @Override
    public void responseFailed(@NonNull Call call, @NonNull IOException ioe) {
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            // A failed read closes the receiving span at the moment of failure.
            metricsBuilder.setResponseReceivingEndTime(System.currentTimeMillis());
        }
        if (mDelegateList != null) {
            for (EventListener eventListener : mDelegateList) {
                eventListener.responseFailed(call, ioe);
            }
        }
    }

    /**
     * 将新的metrics合并到缓存中,空值不处理,非空时覆盖原值
     *
     * @param call    call
     * @param metrics metrics
     */
    @Override
    public void appendMetrics(@NonNull Call call, @NonNull Metrics metrics) {
        // Merging only happens while a builder exists, between callStart and its removal by a
        // terminal callback. Otherwise the supplied metrics are dropped.
        RealMetrics.Builder metricsBuilder = mMetricsBuilderMap.get(call);
        if (metricsBuilder != null) {
            // An empty string or a zero number means "not provided", so the existing value stays.
            // For example, metrics holding a URL, code 0 and only a DNS end time replace the URL
            // and DNS end time and leave everything else.
            if (!TextUtils.isEmpty(metrics.getUrl())) {
                metricsBuilder.setUrl(metrics.getUrl());
            }
            if (!TextUtils.isEmpty(metrics.getMethod())) {
                metricsBuilder.setMethod(metrics.getMethod());
            }
            if (!TextUtils.isEmpty(metrics.getNetworkType())) {
                metricsBuilder.setNetworkType(metrics.getNetworkType());
            }
            // Because 0 means absent, this path cannot reset a code that is already set back to 0.
            if (metrics.getCode() != 0) {
                metricsBuilder.setResponseCode(metrics.getCode());
            }
            if (!TextUtils.isEmpty(metrics.getProtocol())) {
                metricsBuilder.setProtocol(metrics.getProtocol());
            }
            // Each timestamp replaces the one stamped by the event callbacks when non-zero, so an
            // outside source can correct a phase boundary.
            if (0 != metrics.getCallStartTimeMillis()) {
                metricsBuilder.setCallStartTime(metrics.getCallStartTimeMillis());
            }
            if (0 != metrics.getCallEndTimeMillis()) {
                metricsBuilder.setCallEndTime(metrics.getCallEndTimeMillis());
            }
            if (0 != metrics.getDnsStartTimeMillis()) {
                metricsBuilder.setDnsStartTime(metrics.getDnsStartTimeMillis());
            }
            if (0 != metrics.getDnsEndTimeMillis()) {
                metricsBuilder.setDnsEndTime(metrics.getDnsEndTimeMillis());
            }
            if (0 != metrics.getConnectStartTimeMillis()) {
                metricsBuilder.setConnectStartTime(metrics.getConnectStartTimeMillis());
            }
            if (0 != metrics.getConnectEndTimeMillis()) {
                metricsBuilder.setConnectEndTime(metrics.getConnectEndTimeMillis());
            }
            if (0 != metrics.getSecureConnectStartTimeMillis()) {
                metricsBuilder.setSecureConnectStartTime(metrics.getSecureConnectStartTimeMillis());
            }
            if (0 != metrics.getSecureConnectEndTimeMillis()) {
                metricsBuilder.setSecureConnectEndTime(metrics.getSecureConnectEndTimeMillis());
            }
            if (0 != metrics.getRequestSendingStartTimeMillis()) {
                metricsBuilder.setRequestSendingStartTime(metrics.getRequestSendingStartTimeMillis());
            }
            if (0 != metrics.getRequestSendingEndTimeMillis()) {
                metricsBuilder.setRequestSendingEndTime(metrics.getRequestSendingEndTimeMillis());
            }
            if (0 != metrics.getResponseReceivingStartTimeMillis()) {
                metricsBuilder.setResponseReceivingStartTime(metrics.getResponseReceivingStartTimeMillis());
            }
            if (0 != metrics.getResponseReceivingEndTimeMillis()) {
                metricsBuilder.setResponseReceivingEndTime(metrics.getResponseReceivingEndTimeMillis());
            }
        }
    }

    /**
     * Must run before the terminal callback looks up the lock, or that callback will not wait.
     * Calling it again for the same call replaces the stored lock object.
     */
    @Override
    public void setCallEndLock(@NonNull Call call) {
        Object lockObject = new Object();
        this.mCallEndUrlLocks.put(call, lockObject);
    }

    @Override
    public void setCallEndUnlock(@NonNull Call call) {
        // The lock is removed before notifying, so a terminal callback that looks it up after this
        // point skips the wait entirely.
        Object lockObject = this.mCallEndUrlLocks.remove(call);
        if (lockObject != null) {
            synchronized (lockObject) {
                // 唤醒在callEnd中等待的线程
                NKLogger.d(TAG, "notify lock");
                // notify wakes a single waiting thread, and only the terminal callback that holds
                // this call's lock waits on it.
                lockObject.notify();
            }
        }
    }

    /**
     * 请求成功时回调
     *
     * @param metrics 请求的详细指标
     */
    public final void onSuccess(@Nullable Metrics metrics) {
        // Both steps share one try, so an exception in commitSuccessEvent also skips the report
        // listener. The exception is logged, not rethrown.
        try {
            commitSuccessEvent(metrics);
            postEventReportListener(true, metrics);
        } catch (Exception e) {
            NKLogger.e(TAG, e.toString());
        }
    }

    /**
     * 请求失败时回调
     */
    public final void onFailed(Exception exception, @Nullable Metrics metrics) {
        // Mirrors onSuccess for the failure path, with the same catch-and-log handling.
        try {
            commitFailEvent(exception, metrics);
            postEventReportListener(false, metrics);
        } catch (Exception e) {
            NKLogger.e(TAG, e.toString());
        }
    }

    /**
     * Does nothing for delegates that are not RequestMetricsListener and when no builder was
     * available, so such delegates only ever get non-null metrics.
     */
    public final void checkAndCallMetricsListener(@NonNull EventListener eventListener,
                                                  @Nullable RealMetrics metrics) {
        if (!(eventListener instanceof RequestMetricsListener) || metrics == null) {
            return;
        }
        RequestMetricsListener listener = (RequestMetricsListener) eventListener;
        listener.onMetricsObtained(metrics);
    }

    /**
     * 打点事件
     *
     * @param metrics 保存指标数据
     */
    public final void commitSuccessEvent(Metrics metrics) {
        // When no metrics were built, nothing is committed for this call.
        if (metrics == null) {
            NKLogger.d(TAG, "The Metrics is null.");
            return;
        }
        // 总的打点上报一个事件
        NetworkKitReporter.getInstance(mContext).newCommitter(EVENT_ID_REQUEST_SUCCESS)
                .addCountStat("Url", metrics.getSecureUrl())
                .addCountStat("Method", metrics.getMethod())
                .addCountStat("Code", "code_" + metrics.getCode())
                .addCountStat("Protocol", metrics.getProtocol() == null ? "Unknown" : metrics.getProtocol())
                .addCountStat("NetworkType", metrics.getNetworkType())
                .addSumStat("Duration", CALL_TOTAL_TIME, metrics.getDuration().getCallTotalMs())
                .addSumStat("Duration", QUEUE_WAITING_DURATION, metrics.getDuration().getQueueWaitingMs())
                .addSumStat("Duration", DNS_RESOLUTION_DURATION, metrics.getDuration().getDnsLookupMs())
                .addSumStat("Duration", TCP_CONNECTION_DURATION, metrics.getDuration().getTcpConnectionMs())
                .addSumStat("Duration", TLS_CONNECTION_DURATION, metrics.getDuration().getSslHandshakeMs())
                .addSumStat("Duration", TOTAL_CONNECTION_DURATION, metrics.getDuration().getConnectionMs())
                .addSumStat("Duration", CLIENT_PROCESSING_REQUEST_DURATION,
                        metrics.getDuration().getClientProcessingMs())
                .addSumStat("Duration", REQUEST_SENDING_DURATION, metrics.getDuration().getRequestSendingMs())
                .addSumStat("Duration", SERVER_PROCESSING_DURATION, metrics.getDuration().getServerProcessingMs())
                .addSumStat("Duration", RESPONSE_RECEIVING_DURATION, metrics.getDuration().getResponseReceivingMs())
                .addSumStat("Duration", RESPONSE_BODY_PARSING_DURATION,
                        metrics.getDuration().getResponseReturningMs())
                .addStatInfoList(NetworkKitReporter.getInstance(mContext).getVersionDimension(EVENT_ID_REQUEST_SUCCESS))
                .commit();
        // Logged only after commit() returns, so an exception in the committer chain skips this
        // line and is logged by onSuccess instead.
        NKLogger.d(TAG, "SuccessEvent add to database.");
    }

    /**
     * 打fail点
     *
     * @param metrics 保存指标数据
     */
    public final void commitFailEvent(Exception exception, @Nullable Metrics metrics) {
        // Same null guard as the success path.
        if (metrics == null) {
            NKLogger.d(TAG, "The metrics is null.");
            return;
        }
        // The failure event has fewer fields: URL, method, network type, exception class name (for
        // example "SocketTimeoutException") and total call time. No response code, protocol or
        // phase durations are sent.
        NetworkKitReporter.getInstance(mContext).newCommitter(EVENT_ID_REQUEST_FAILURE)
                .addCountStat("Url", metrics.getSecureUrl())
                .addCountStat("Method", metrics.getMethod())
                .addCountStat("NetworkType", metrics.getNetworkType())
                .addCountStat("ExceptionType", exception.getClass().getSimpleName())
                .addSumStat("Duration", CALL_TOTAL_TIME, metrics.getDuration().getCallTotalMs())
                .addStatInfoList(NetworkKitReporter.getInstance(mContext).getVersionDimension(EVENT_ID_REQUEST_FAILURE))
                .commit();
        // Reached only when the whole committer chain has run without throwing.
        NKLogger.d(TAG, "FailEvent add to database.");
    }

    /**
     * 统计信息提供给用户的回调方法
     *
     * @param isSuccess 请求结果标志
     * @param metrics   保存指标数据
     */
    @Deprecated
    public final void postEventReportListener(Boolean isSuccess, Metrics metrics) throws Exception {
        // Throws Exception so that errors here propagate to the catch in onSuccess or onFailed.
        if (mEventReportListener == null) {
            return;
        }
        // Copies the same duration values that commitSuccessEvent reports into the info object
        // handed to the callback.
        EvenListerInfo info = new EvenListerInfo.Builder()
                .setCallTotalTime(metrics.getDuration().getCallTotalMs())
                .setQueueWaitingDuration(metrics.getDuration().getQueueWaitingMs())
                .setDnsResolutionDuration(metrics.getDuration().getDnsLookupMs())
                .setTcpConnectionDuration(metrics.getDuration().getTcpConnectionMs())
                .setTlsConnectionDuration(metrics.getDuration().getSslHandshakeMs())
                .setTotalConnectionDuration(metrics.getDuration().getConnectionMs())
                .setClientProcessingRequestDuration(metrics.getDuration().getClientProcessingMs())
                .setRequestSendingDuration(metrics.getDuration().getRequestSendingMs())
                .setServerProcessingDuration(metrics.getDuration().getServerProcessingMs())
                .setResponseReceivingDuration(metrics.getDuration().getResponseReceivingMs())
                .setResponseBodyParsingDuration(metrics.getDuration().getResponseReturningMs())
                .build();
        // isSuccess is a boxed Boolean that is unboxed here. onSuccess passes true and onFailed
        // passes false.
        if (isSuccess) {
            mEventReportListener.onSuccessInfo(info);
        } else {
            mEventReportListener.onFailInfo(info);
        }
    }

    /**
     * NetworkKitEventListener的工厂
     * <p>1 每次请求开始时通过create创建NetworkKitEventListener</p>
     * <p>2 构造器中传入的EventListener.Factory集合会一并创建各自的Listener，并由NetworkKitEventListener转发事件</p>
     */
    public static class Factory implements EventListener.Factory {
        /**
         * Passed unchanged to each listener this factory creates.
         */
        public final Context mContext;
        @Nullable
        public final List<EventListener.Factory> mDelegateFactories;
        /**
         * Passed to every listener created after it is set. Listeners created before keep whatever
         * they had.
         */
        public IEventReportListener mEventLReportListener;

        /**
         * 构造器
         *
         * @param context   context
         * @param factories list
         */
        public Factory(Context context, @Nullable List<EventListener.Factory> factories) {
            // Same null handling as the listener constructor, so a null list here leads to
            // listeners with no delegates.
            mContext = context;
            // 为空时不再创建对象
            mDelegateFactories =
                    (factories == null) ? null : Collections.unmodifiableList(factories);
        }

        /**
         * 设置事件报告监听器
         *
         * @param listener listener
         */
        @Deprecated
        public void setReportEventListener(@NonNull IEventReportListener listener) {
            // Takes effect for calls created after this point.
            mEventLReportListener = listener;
        }

        /**
         * 每一次发起call都会调用Factory
         * <p>1 根据工厂list创建对应Listener</p>
         * <p>2 返回NetworkKitEventListener，原有Listener作为其代理继续收到事件</p>
         *
         * @param call Call
         * @return NetworkKitEventListener
         */
        @NonNull
        @Override
        public EventListener create(@NonNull Call call) {
            // 根据工厂list,创建对应数量Listener
            List<EventListener> delegateList = null;
            // The delegates are built fresh for each call, in factory order. With no factories,
            // delegateList stays null and the listener forwards nothing.
            if (mDelegateFactories != null) {
                delegateList = new ArrayList<EventListener>(mDelegateFactories.size());
                for (EventListener.Factory factory : mDelegateFactories) {
                    delegateList.add(factory.create(call));
                }
            }
            // 返回NetworkKitEventListener,并将以前的Listener传入
            NetworkKitEventListener listener = new NetworkKitEventListener(mContext, delegateList);
            // Skipped when no report listener is set, so the created listener's own field stays
            // null.
            if (mEventLReportListener != null) {
                listener.setReportEventListener(mEventLReportListener);
            }
            return listener;
        }
    }
}
