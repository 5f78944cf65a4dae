/*
 * Carries the per-request settings for an access call: auth type, path, caller headers, gateway
 * name, timeout and whether v2 auth is used. Values are set on the nested Builder and copied into
 * the context by build(), and the getters supply defaults for missing headers and non-positive
 * timeouts.
 */
package com.hihonor.intellianalytics.unifiedaccess.access;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;

import java.util.HashMap;
import java.util.Map;

public class IntelligentAccessContext {
    /**
     * These names are passed as requestGateWay. AbstractAuthService compares the gateway against
     * the literal "dataPlatformGateway", which matches ACCESS_DATA_PLATFORM_GATEWAY, before it
     * pre-connects.
     */
    public static final String ACCESS_BUSINESS_GATEWAY = "businessGateway";
    public static final String ACCESS_DATA_PLATFORM_GATEWAY = "dataPlatformGateway";
    public static final String ACCESS_OFFICE_GATEWAY = "officeGateway";
    public static final String ACCESS_OPEN_GATEWAY = "openAiGateway";
    public static final String ACCESS_VOICE_GATEWAY = "voiceGateway";
    /**
     * Used by getTimeOut whenever no positive timeout was set.
     */
    private static final long DEFAULT_TIME_OUT = 60000;
    private IntelligentAccessAuthType authType;
    private String path;
    private Map<String, String> headers = null;
    private boolean isAuthV2 = false;
    private long timeOut = 0;
    private String requestGateWay = null;

    public IntelligentAccessAuthType getAuthType() {
        return this.authType;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> map = this.headers;
        // When no headers were set, each call returns a new empty map, so changes to it are not
        // kept. Otherwise the builder's own map is returned, so edits the caller makes to that map
        // show up here.
        return map == null ? new HashMap() : map;
    }

    public boolean getIsAuthV2() {
        return this.isAuthV2;
    }

    public String getPath() {
        return this.path;
    }

    public String getRequestGateWay() {
        return this.requestGateWay;
    }

    public long getTimeOut() {
        // For example, setTimeOut(0) or setTimeOut(-5) gives 60000, while setTimeOut(3000) gives
        // 3000.
        return this.timeOut <= 0 ? DEFAULT_TIME_OUT : this.timeOut;
    }

    /**
     * A null builder leaves every field at its default: null auth type, path and gateway, isAuthV2
     * false, and timeout 0, which getTimeOut turns into 60000.
     */
    public IntelligentAccessContext(Builder builder) {
        if (builder != null) {
            this.authType = builder.authType;
            this.path = builder.path;
            this.headers = builder.headers;
            this.timeOut = builder.timeOut;
            this.requestGateWay = builder.requestGateWay;
            this.isAuthV2 = builder.isAuthV2;
        }
    }

    public static class Builder {
        private IntelligentAccessAuthType authType;
        private Map<String, String> headers;
        private boolean isAuthV2 = false;
        private String path;
        private String requestGateWay;
        private long timeOut;

        /**
         * The auth type is the only required argument. An unset path or gateway stays null, and an
         * unset timeout stays 0.
         */
        public Builder(IntelligentAccessAuthType authType) {
            this.authType = authType;
        }

        public IntelligentAccessContext build() {
            return new IntelligentAccessContext(this);
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setIsAuthV2(boolean isAuthV2) {
            this.isAuthV2 = isAuthV2;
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

        public Builder setTimeOut(long timeOut) {
            this.timeOut = timeOut;
            return this;
        }
    }
}
