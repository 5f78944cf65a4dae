/*
 * Describes a single call to the cloud: which gateway, which path, extra headers and a timeout.
 * The getters supply defaults so the access service can use them without null checks. Instances
 * come from the nested builder, whose constructor takes the auth type.
 */
package com.hihonor.voiceaccess.access;

import com.hihonor.voiceaccess.VoiceAccessAuthType;

import java.util.HashMap;
import java.util.Map;

public class VoiceAccessContext {
    /**
     * Gateway names passed as requestGateWay; the same string also keys the per-gateway token
     * cache.
     */
    public static final String ACCESS_OPEN_GATEWAY = "openAiGateway";
    public static final String ACCESS_BUSINESS_GATEWAY = "businessGateway";
    public static final String ACCESS_DATA_PLATFORM_GATEWAY = "dataPlatformGateway";
    public static final String ACCESS_VOICE_GATEWAY = "voiceGateway";
    /**
     * Used whenever timeOut is zero or negative.
     */
    private static final long DEFAULT_TIME_OUT = 20000L;
    private VoiceAccessAuthType authType;
    private String path;
    private Map<String, String> headers;
    private long timeOut;
    private String requestGateWay;

    /**
     * A null builder leaves every field at its default. The getters then return an empty header
     * map and the default timeout, while the path, gateway and auth type are null.
     */
    public VoiceAccessContext(Builder builder) {
        if(builder != null) {
            this.authType = builder.authType;
            this.path = builder.path;
            this.headers = builder.headers;
            this.timeOut = builder.timeOut;
            this.requestGateWay = builder.requestGateWay;
        }
    }

    public VoiceAccessAuthType getAuthType() {
        return authType;
    }

    public String getPath() {
        return path;
    }

    /**
     * When no headers were set, each call returns a new empty map, so entries put into it are not
     * kept.
     */
    public Map<String, String> getHeaders() {
        return headers == null ? new HashMap<>() : headers;
    }

    public long getTimeOut() {
        // For example, setTimeOut(0) or setTimeOut(-5) both yield 20000, while 5000 is returned
        // unchanged.
        return timeOut <= 0 ? DEFAULT_TIME_OUT : timeOut;
    }

    public String getRequestGateWay() {
        return requestGateWay;
    }

    public static class Builder {
        private VoiceAccessAuthType authType;
        private String path;
        private Map<String, String> headers;
        private long timeOut;
        private String requestGateWay;

        /**
         * The auth type is the only value the builder requires; path and gateway have no default
         * and stay null if never set.
         */
        public Builder(VoiceAccessAuthType authType) {
            this.authType = authType;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setRequestGateWay(String requestGateWay) {
            this.requestGateWay = requestGateWay;
            return this;
        }

        public VoiceAccessContext build() {
            return new VoiceAccessContext(this);
        }
    }
}
