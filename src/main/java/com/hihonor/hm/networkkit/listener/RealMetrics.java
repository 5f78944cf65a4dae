/*
 * Holds one HTTP call's URL, protocol, method, network type, response code and twelve event
 * timestamps in final fields, plus a Duration of phase lengths derived from those timestamps.
 * Builder collects the raw values through chained setters. build computes every phase, stores the
 * Duration on the builder and passes the builder to the private constructor, which copies each
 * field. The phases use timeDiff, which gives 0 when either timestamp is 0 or the end comes before
 * the start, and validTime, which takes the first positive timestamp so a call that skipped DNS,
 * connect or TLS still gets queue-wait and connect figures.
 */
package com.hihonor.hm.networkkit.listener;

import androidx.annotation.NonNull;

import com.hihonor.hm.networkkit.listener.model.Metrics;

/**
 * 请求度量实现类
 */
public class RealMetrics implements Metrics {
    public static final String TAG = "RealMetrics";
    /**
     * 请求地址
     */
    public final String url;

    /**
     * 请求协议
     */
    public final String protocol;

    /**
     * 请求的方法类型
     */
    public final String method;

    /**
     * 网络状态类型
     */
    public final String networkType;

    /**
     * 请求返回码
     */
    public final int responseCode;

    /**
     * 请求开始时间
     */
    public final long callStartTime;

    /**
     * 请求结束时间
     */
    public final long callEndTime;

    /**
     * 连接开始时间
     */
    public final long connectStartTime;

    /**
     * 连接结束时间
     */
    public final long connectEndTime;

    /**
     * DNS解析开始时间
     */
    public final long dnsStartTime;

    /**
     * DNS解析结束时间
     */
    public final long dnsEndTime;

    /**
     * 安全连接开始时间
     */
    public final long secureConnectStartTime;

    /**
     * 安全连接结束时间
     */
    public final long secureConnectEndTime;

    /**
     * 请求发送开始时间
     */
    public final long requestSendingStartTime;

    /**
     * 请求发送结束时间
     */
    public final long requestSendingEndTime;

    /**
     * 响应开始时间
     */
    public final long responseReceivingStartTime;

    /**
     * 响应结束时间
     */
    public final long responseReceivingEndTime;

    /**
     * 请求持续时间
     */
    public final Metrics.Duration duration;

    /**
     * 构造方法
     */
    private RealMetrics(Builder builder) {
        // Only build calls this private constructor, and it fills the builder's duration first, so
        // the Duration copied here is not null.
        this.duration = builder.duration;

        this.url = builder.url;
        this.protocol = builder.protocol;
        this.method = builder.method;
        this.networkType = builder.networkType;
        this.responseCode = builder.responseCode;

        // Raw timestamps are copied unchanged; 0 means the event was never recorded.
        this.callStartTime = builder.callStartTime;
        this.callEndTime = builder.callEndTime;
        this.connectStartTime = builder.connectStartTime;
        this.connectEndTime = builder.connectEndTime;
        this.dnsStartTime = builder.dnsStartTime;
        this.dnsEndTime = builder.dnsEndTime;
        this.secureConnectStartTime = builder.secureConnectStartTime;
        this.secureConnectEndTime = builder.secureConnectEndTime;
        this.requestSendingStartTime = builder.requestSendingStartTime;
        this.requestSendingEndTime = builder.requestSendingEndTime;
        this.responseReceivingStartTime = builder.responseReceivingStartTime;
        this.responseReceivingEndTime = builder.responseReceivingEndTime;
    }

    @Override
    @NonNull
    public Metrics.Duration getDuration() {
        // Returns the Duration object computed in build itself, not a copy.
        return duration;
    }

    @Override
    @NonNull
    public String getUrl() {
        // The full URL, including any query string; getSecureUrl returns it without the query.
        return url;
    }

    @Override
    @NonNull
    public String getSecureUrl() {
        // Cuts at the first '?': a url ending in /list?page=2 yields one ending in /list. A '?' at
        // index 0, or no '?' at all, returns the url whole.
        int index = url.indexOf("?");
        if (index > 0) {
            return url.substring(0, index);
        } else {
            return url;
        }
    }

    @Override
    @NonNull
    public String getProtocol() {
        return protocol;
    }

    @Override
    @NonNull
    public String getMethod() {
        return method;
    }

    @Override
    @NonNull
    public String getNetworkType() {
        return networkType;
    }

    @Override
    public int getCode() {
        // Whatever value setResponseCode received, or 0 if it was never called.
        return responseCode;
    }

    @Override
    public long getCallStartTimeMillis() {
        return callStartTime;
    }

    @Override
    public long getCallEndTimeMillis() {
        return callEndTime;
    }

    @Override
    public long getDnsStartTimeMillis() {
        return dnsStartTime;
    }

    @Override
    public long getDnsEndTimeMillis() {
        return dnsEndTime;
    }

    @Override
    public long getConnectStartTimeMillis() {
        return connectStartTime;
    }

    @Override
    public long getConnectEndTimeMillis() {
        return connectEndTime;
    }

    @Override
    public long getSecureConnectStartTimeMillis() {
        return secureConnectStartTime;
    }

    @Override
    public long getSecureConnectEndTimeMillis() {
        return secureConnectEndTime;
    }

    @Override
    public long getRequestSendingStartTimeMillis() {
        return requestSendingStartTime;
    }

    @Override
    public long getRequestSendingEndTimeMillis() {
        return requestSendingEndTime;
    }

    @Override
    public long getResponseReceivingStartTimeMillis() {
        return responseReceivingStartTime;
    }

    @Override
    public long getResponseReceivingEndTimeMillis() {
        return responseReceivingEndTime;
    }

    /**
     * 建造者模式，用于创建{@link RealMetrics}
     */
    public static class Builder {
        /**
         * Every field starts at its Java default: strings are null and numbers are 0. For
         * timestamps, 0 marks an event that was not recorded; validTime skips it and timeDiff
         * turns it into a zero-length phase.
         */
        public String url;
        public String protocol;
        public String method;
        public String networkType;
        public int responseCode;

        public long callStartTime;
        public long callEndTime;
        public long connectStartTime;
        public long connectEndTime;
        public long dnsStartTime;
        public long dnsEndTime;
        public long secureConnectStartTime;
        public long secureConnectEndTime;
        public long requestSendingStartTime;
        public long requestSendingEndTime;
        public long responseReceivingStartTime;
        public long responseReceivingEndTime;
        /**
         * Not an input: build overwrites it with a newly computed Duration before it creates the
         * RealMetrics.
         */
        public Metrics.Duration duration;

        /**
         * 设置url
         */
        public Builder setUrl(String url) {
            // Each setter returns this so calls can chain, as in new
            // Builder().setUrl(u).setCallStartTime(t).build().
            this.url = url;
            return this;
        }

        /**
         * 设置协议
         */
        public Builder setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        /**
         * 设置方法类型
         */
        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        /**
         * 设置网络类型
         */
        public Builder setNetworkType(String networkType) {
            this.networkType = networkType;
            return this;
        }

        /**
         * 设置响应码
         */
        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        /**
         * 设置请求开始时间
         */
        public Builder setCallStartTime(long callStartTime) {
            // Timestamps are stored as given; build only compares them with each other, so they
            // need a common time base.
            this.callStartTime = callStartTime;
            return this;
        }

        /**
         * 设置请求结束时间
         */
        public Builder setCallEndTime(long callEndTime) {
            this.callEndTime = callEndTime;
            return this;
        }

        /**
         * 设置连接开始时间
         */
        public Builder setConnectStartTime(long connectStartTime) {
            this.connectStartTime = connectStartTime;
            return this;
        }

        /**
         * 设置连接结束时间
         */
        public Builder setConnectEndTime(long connectEndTime) {
            this.connectEndTime = connectEndTime;
            return this;
        }

        /**
         * 设置dns解析开始时间
         */
        public Builder setDnsStartTime(long dnsStartTime) {
            this.dnsStartTime = dnsStartTime;
            return this;
        }

        /**
         * 设置dns解析结束时间
         */
        public Builder setDnsEndTime(long dnsEndTime) {
            this.dnsEndTime = dnsEndTime;
            return this;
        }

        /**
         * 设置安全连接开始时间
         */
        public Builder setSecureConnectStartTime(long secureConnectStartTime) {
            this.secureConnectStartTime = secureConnectStartTime;
            return this;
        }

        /**
         * 设置安全连接结束时间
         */
        public Builder setSecureConnectEndTime(long secureConnectEndTime) {
            this.secureConnectEndTime = secureConnectEndTime;
            return this;
        }

        /**
         * 设置请求发送开始时间
         */
        public Builder setRequestSendingStartTime(long requestSendingStartTime) {
            this.requestSendingStartTime = requestSendingStartTime;
            return this;
        }

        /**
         * 设置请求发送结束时间
         */
        public Builder setRequestSendingEndTime(long requestSendingEndTime) {
            this.requestSendingEndTime = requestSendingEndTime;
            return this;
        }

        /**
         * 设置响应开始时间
         */
        public Builder setResponseReceivingStartTime(long responseReceivingStartTime) {
            this.responseReceivingStartTime = responseReceivingStartTime;
            return this;
        }

        /**
         * 设置响应结束时间
         */
        public Builder setResponseReceivingEndTime(long responseReceivingEndTime) {
            this.responseReceivingEndTime = responseReceivingEndTime;
            return this;
        }

        /**
         * 构建
         * @return RealMetrics
         */
        @NonNull
        public RealMetrics build() {
            // Example for a fresh TLS connection: callStart 1000, dnsStart 1002, dnsEnd 1008,
            // connectStart 1010, secureStart 1030, secureEnd 1075, connectEnd 1080, sendStart
            // 1082, sendEnd 1083, responseStart 1120, responseEnd 1150 and callEnd 1151 give
            // callTotal 151, queueWaiting 2, dnsLookup 6, tcpConnection 20, sslHandshake 45,
            // connection 70, clientProcessing 2, requestSending 1, serverProcessing 37,
            // responseReceiving 30 and responseReturning 1.
            Duration result = new Duration();
            // 接口总时间 = 接口结束时间 - 接口开始时间
            result.callTotalMs = timeDiff(callStartTime, callEndTime);
            // 接口堵塞时间 = DNS解析开始时间、连接开始时间、TLS握手开始时间、发送请求开始时间四个中第一个有效值 - 接口开始时间（为负则忽略）
            result.queueWaitingMs = timeDiff(callStartTime, validTime(dnsStartTime, connectStartTime, secureConnectStartTime, requestSendingStartTime));
            // DNS解析 = DNS解析结束时间 - DNS解析开始时间
            result.dnsLookupMs = timeDiff(dnsStartTime, dnsEndTime);
            // tcp连接 = TLS握手开始时间或连接结束时间 - 连接开始时间
            result.tcpConnectionMs = timeDiff(connectStartTime, validTime(secureConnectStartTime, connectEndTime));
            // SSL握手 = TLS握手结束时间 - TLS握手开始时间
            result.sslHandshakeMs = timeDiff(secureConnectStartTime, secureConnectEndTime);
            // 连接 = 连接结束时间 - 连接开始时间
            result.connectionMs = timeDiff(connectStartTime, connectEndTime);
            // 客户端数据处理 = 发送请求开始时间 - 连接结束时间（不存在连接取发送请求开始时间）
            result.clientProcessingMs = timeDiff(validTime(connectEndTime, requestSendingStartTime), requestSendingStartTime);
            // 请求发送 = 请求发送结束时间 - 请求发送开始时间
            result.requestSendingMs = timeDiff(requestSendingStartTime, requestSendingEndTime);
            // 服务端数据处理 = TTFB开始时间：读取到服务器返回第一个字节的时间 - 请求发送结束时间
            result.serverProcessingMs = timeDiff(requestSendingEndTime, responseReceivingStartTime);
            // 响应读取 = 响应读取结束时间：正文数据读取结束 - TTFB开始时间
            result.responseReceivingMs = timeDiff(responseReceivingStartTime, responseReceivingEndTime);
            // 响应结束 = 接口结束时间 - 响应读取结束时间
            result.responseReturningMs = timeDiff(responseReceivingEndTime, callEndTime);
            // On a reused connection only the call, send and response timestamps are set. With
            // callStart 1000 and sendStart 1004, queueWaiting is 4 because validTime falls through
            // to the send start, while dnsLookup, tcpConnection, sslHandshake, connection and
            // clientProcessing are all 0.
            this.duration = result;
            // The new instance copies its values from this builder, so the duration stored above
            // goes with it; calling build again recomputes and replaces it.
            return new RealMetrics(this);
        }

        /**
         * 返回数组中第一个大于0的值
         */
        public final long validTime(long... args) {
            // Arguments are checked in order, so callers list them by preference: validTime(0,
            // 1010, 1030, 1100) returns 1010. Negative values are skipped in the same way as 0.
            for (long arg : args) {
                if (arg > 0) {
                    return arg;
                }
            }
            // With no positive value at all the result is 0, which timeDiff then treats as
            // missing.
            return 0;
        }

        /**
         * 时间差
         */
        public final long timeDiff(long now, long time) {
            // Despite the parameter names, the first argument is the earlier timestamp and the
            // second the later one. If either is exactly 0 the result is 0, as with the connect
            // phases on a reused connection.
            if (now != 0 && time != 0) {
                // Clamped at 0 so timestamps out of order never give a negative phase:
                // timeDiff(1004, 1000) is 0 and timeDiff(1000, 1004) is 4.
                return Math.max(time - now, 0);
            }
            return 0;
        }
    }

    /**
     * 请求持续时间
     */
    public static class Duration implements Metrics.Duration {
        /**
         * 接口总时间 = 接口结束时间 - 接口开始时间
         */
        public long callTotalMs;
        /**
         * 接口堵塞时间 = DNS解析开始时间、连接开始时间、TLS握手开始时间、发送请求开始时间四个中第一个有效值 - 接口开始时间（为负则忽略）
         */
        public long queueWaitingMs;
        /**
         * DNS解析 = DNS解析结束时间 - DNS解析开始时间
         */
        public long dnsLookupMs;
        /**
         * tcp连接 = TLS握手开始时间或连接结束时间 - 连接开始时间
         */
        public long tcpConnectionMs;
        /**
         * SSL握手 = TLS握手结束时间 - TLS握手开始时间
         */
        public long sslHandshakeMs;
        /**
         * 连接 = 连接结束时间 - 连接开始时间
         */
        public long connectionMs;
        /**
         * 客户端数据处理 = 发送请求开始时间 - 连接结束时间（不存在连接取发送请求开始时间）
         */
        public long clientProcessingMs;
        /**
         * 请求发送 = 请求发送结束时间 - 请求发送开始时间
         */
        public long requestSendingMs;
        /**
         * 服务端数据处理 = TTFB开始时间：读取到服务器返回第一个字节的时间 - 请求发送结束时间
         */
        public long serverProcessingMs;
        /**
         * 响应读取 = 响应读取结束时间：正文数据读取结束 - TTFB开始时间
         */
        public long responseReceivingMs;
        /**
         * 响应结束 = 接口结束时间 - 响应读取结束时间
         */
        public long responseReturningMs;

        /**
         * 获取接口总时间
         */
        @Override
        public long getCallTotalMs() {
            // Each value is set once by Builder.build; 0 means one end was missing or came before
            // the other.
            return callTotalMs;
        }

        /**
         * 获取接口堵塞时间
         */
        @Override
        public long getQueueWaitingMs() {
            // Ends at the first of the DNS, connect, TLS or send start that was recorded, in that
            // order of preference.
            return queueWaitingMs;
        }

        /**
         * 获取DNS解析时间
         */
        @Override
        public long getDnsLookupMs() {
            return dnsLookupMs;
        }

        /**
         * 获取tcp连接时间
         */
        @Override
        public long getTcpConnectionMs() {
            // Ends at the TLS start when there is one, so the handshake is not counted; without
            // TLS it ends at the connect end.
            return tcpConnectionMs;
        }

        /**
         * 获取SSL握手时间
         */
        @Override
        public long getSslHandshakeMs() {
            return sslHandshakeMs;
        }

        /**
         * 获取连接时间
         */
        @Override
        public long getConnectionMs() {
            return connectionMs;
        }

        /**
         * 获取客户端数据处理时间
         */
        @Override
        public long getClientProcessingMs() {
            // With no connect end, the phase runs from the send start to itself and is therefore
            // 0.
            return clientProcessingMs;
        }

        /**
         * 获取请求发送时间
         */
        @Override
        public long getRequestSendingMs() {
            return requestSendingMs;
        }

        /**
         * 获取服务端数据处理时间
         */
        @Override
        public long getServerProcessingMs() {
            return serverProcessingMs;
        }

        /**
         * 获取响应读取时间
         */
        @Override
        public long getResponseReceivingMs() {
            return responseReceivingMs;
        }

        /**
         * 获取响应结束时间
         */
        @Override
        public long getResponseReturningMs() {
            return responseReturningMs;
        }
    }
}
