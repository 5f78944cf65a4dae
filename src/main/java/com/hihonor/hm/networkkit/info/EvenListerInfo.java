package com.hihonor.hm.networkkit.info;

/**
 * A data class to store metadata and timing information for an HTTP request.
 *
 */
public final class EvenListerInfo{

    /**
     * This is stored as given and is not computed from the phase durations. It need not equal
     * their sum.
     */
    public final long callTotalTime;
    public final long proxySelectTime;
    public final long queueWaitingDuration;
    public final long dnsResolutionDuration;
    public final long tcpConnectionDuration;
    public final long tlsConnectionDuration;
    /**
     * This is kept separately from tcpConnectionDuration and tlsConnectionDuration, and nothing
     * here ties it to them.
     */
    public final long totalConnectionDuration;
    public final long clientProcessingRequestDuration;
    public final long requestSendingDuration;
    public final long serverProcessingDuration;
    public final long responseReceivingDuration;
    public final long responseBodyParsingDuration;
    public final boolean isQuicResponse;

    /**
     * All fields are primitives copied once here. Changing the builder after build() does not
     * affect instances already built, so one builder can produce several snapshots.
     */
    public EvenListerInfo(Builder builder) {
        this.callTotalTime = builder.callTotalTime;
        this.proxySelectTime = builder.proxySelectTime;
        this.queueWaitingDuration = builder.queueWaitingDuration;
        this.dnsResolutionDuration = builder.dnsResolutionDuration;
        this.tcpConnectionDuration = builder.tcpConnectionDuration;
        this.tlsConnectionDuration = builder.tlsConnectionDuration;
        this.totalConnectionDuration = builder.totalConnectionDuration;
        this.clientProcessingRequestDuration = builder.clientProcessingRequestDuration;
        this.requestSendingDuration = builder.requestSendingDuration;
        this.serverProcessingDuration = builder.serverProcessingDuration;
        this.responseReceivingDuration = builder.responseReceivingDuration;
        this.responseBodyParsingDuration = builder.responseBodyParsingDuration;
        this.isQuicResponse = builder.isQuicResponse;
    }

    @Override
    public String toString() {
        // Every field appears here. A new field has to be added to this string, the constructor,
        // the Builder and a getter to stay consistent.
        return "EvenListerInfo{" + "callTotalTime=" + callTotalTime + ", proxySelectTime=" + proxySelectTime
            + ", queueWaitingDuration=" + queueWaitingDuration + ", dnsResolutionDuration="
            + dnsResolutionDuration + ", tcpConnectionDuration=" + tcpConnectionDuration
            + ", tlsConnectionDuration=" + tlsConnectionDuration + ", totalConnectionDuration="
            + totalConnectionDuration + ", clientProcessingRequestDuration="
            + clientProcessingRequestDuration + ", requestSendingDuration=" + requestSendingDuration
            + ", serverProcessingDuration=" + serverProcessingDuration
            + ", responseReceivingDuration=" + responseReceivingDuration
            + ", responseBodyParsingDuration=" + responseBodyParsingDuration + ", isQuicResponse="
            + isQuicResponse + '}';
    }

    /**
     * Any field never set stays 0 or false. A phase that was never recorded therefore looks the
     * same as one that took zero time. The fields are public, so callers can assign them directly
     * instead of using the setters, and nothing is validated either way.
     */
    public static class Builder {
        public long proxySelectTime;
        public long queueWaitingDuration;
        public long dnsResolutionDuration;
        public long tcpConnectionDuration;
        public long tlsConnectionDuration;
        public long totalConnectionDuration;
        public long clientProcessingRequestDuration;
        public long requestSendingDuration;
        public long serverProcessingDuration;
        public long responseReceivingDuration;
        public long responseBodyParsingDuration;
        public boolean isQuicResponse;
        /**
         * The declaration order here differs from the outer class. Only the copy in the
         * constructor matters.
         */
        public long callTotalTime;

        /**
         * Sets the time spent in selecting the proxy for the request.
         * @param time The duration.
         * @return The Builder instance.
         */
        public Builder setProxySelectTime(long time) {
            this.proxySelectTime = time;
            return this;
        }

        /**
         * Sets the duration the request waited in the queue before being executed.
         * @param duration The duration.
         * @return The Builder instance.
         */
        public Builder setQueueWaitingDuration(long duration) {
            this.queueWaitingDuration = duration;
            return this;
        }

        /**
         * Sets the total time taken for DNS resolution.
         * @param duration The duration.
         * @return The Builder instance.
         */
        public Builder setDnsResolutionDuration(long duration) {
            this.dnsResolutionDuration = duration;
            return this;
        }

        /**
         * Sets the time taken to establish a TCP connection.
         * @param duration The duration.
         * @return The Builder instance.
         */
        public Builder setTcpConnectionDuration(long duration) {
            this.tcpConnectionDuration = duration;
            return this;
        }

        /**
         * Sets the total time taken for TLS handshake.
         * @param duration The duration.
         * @return The Builder instance.
         */
        public Builder setTlsConnectionDuration(long duration) {
            this.tlsConnectionDuration = duration;
            return this;
        }

        /**
         * Sets the total time taken for connection establishment.
         * @param duration The duration.
         * @return The Builder instance.
         */
        public Builder setTotalConnectionDuration(long duration) {
            this.totalConnectionDuration = duration;
            return this;
        }

        /**
         * Sets the total time taken for client to process request headers and body.
         * @param Duration The duration.
         * @return The Builder instance.
         */
        public Builder setClientProcessingRequestDuration(long Duration) {
            this.clientProcessingRequestDuration = Duration;
            return this;
        }

        /**
         * Sets the total time taken for sending the request headers and body.
         * @param duration The duration.
         * @return The Builder instance.
         */
        public Builder setRequestSendingDuration(long duration) {
            this.requestSendingDuration = duration;
            return this;
        }

        /**
         * Sets the total time taken for server to process the request after receiving it.
         * @param duration The duration.
         * @return The Builder instance.
         */
        public Builder setServerProcessingDuration(long duration) {
            this.serverProcessingDuration = duration;
            return this;
        }

        /**
         * Sets the time taken to receive the response.
         * @param duration The duration.
         * @return The Builder instance.
         */
        public Builder setResponseReceivingDuration(long duration) {
            this.responseReceivingDuration = duration;
            return this;
        }

        /**
         * Sets the time taken for client to process the response after receiving it.
         * @param duration The duration.
         * @return The Builder instance.
         */
        public Builder setResponseBodyParsingDuration(long duration) {
            this.responseBodyParsingDuration = duration;
            return this;
        }

        /**
         * Sets whether the response was received over QUIC.
         * @param isQuicResponse True if QUIC is used, false otherwise.
         * @return The Builder instance.
         */
        public Builder setQuicResponse(boolean isQuicResponse) {
            this.isQuicResponse = isQuicResponse;
            return this;
        }

        /**
         * Sets the total time for the entire call.
         * @param totalTime The total time.
         * @return The Builder instance.
         */
        public Builder setCallTotalTime(long totalTime) {
            this.callTotalTime = totalTime;
            return this;
        }

        /**
         * This may be called any number of times. Each call returns a new instance holding the
         * builder's current values.
         */
        public EvenListerInfo build() {
            return new EvenListerInfo(this);
        }
    }

    public long getProxySelectTime() {
        return proxySelectTime;
    }

    public long getQueueWaitingDuration() {
        return queueWaitingDuration;
    }

    public long getDnsResolutionDuration() {
        return dnsResolutionDuration;
    }

    public long getTcpConnectionDuration() {
        return tcpConnectionDuration;
    }

    public long getTlsConnectionDuration() {
        return tlsConnectionDuration;
    }

    public long getTotalConnectionDuration() {
        return totalConnectionDuration;
    }

    public long getClientProcessingRequestDuration() {
        return clientProcessingRequestDuration;
    }

    public long getRequestSendingDuration() {
        return requestSendingDuration;
    }

    public long getServerProcessingDuration() {
        return serverProcessingDuration;
    }

    public long getResponseReceivingDuration() {
        return responseReceivingDuration;
    }

    public long getResponseBodyParsingDuration() {
        return responseBodyParsingDuration;
    }

    /**
     * The getter shares its name with the public field. The matching builder setter is
     * setQuicResponse.
     */
    public boolean isQuicResponse() {
        return isQuicResponse;
    }

    public long getCallTotalTime() {
        return callTotalTime;
    }
}
