/*
 * Holds the result of an access call: a status code and description taken from an AccessCodeDesc,
 * plus an optional raw response body and HTTP status. Each constructor fills only the values it
 * takes, so an unset body stays null and an unset HTTP code stays 0.
 */
package com.hihonor.intellianalytics.unifiedaccess.access;

public class IntelligentAccessResponse {
    private int code;
    private String desc;
    private int httpCode;
    private String responseBody;

    /**
     * Minimal shape of the cloud's JSON reply. AbstractAccessService reads only its code, a string
     * unlike the outer int code, to detect a rejected token.
     */
    public static class CommonCloudResponseBody {
        private String code;
        private String message;

        public String getCode() {
            return this.code;
        }

        public String getMessage() {
            return this.message;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public IntelligentAccessResponse(AccessCodeDesc codeDesc) {
        this.code = codeDesc.getCode();
        this.desc = codeDesc.getDesc();
    }

    public IntelligentAccessResponse(AccessCodeDesc codeDesc, String responseBody) {
        this.code = codeDesc.getCode();
        this.desc = codeDesc.getDesc();
        this.responseBody = responseBody;
    }

    public IntelligentAccessResponse(AccessCodeDesc codeDesc, int httpCode) {
        this.code = codeDesc.getCode();
        this.desc = codeDesc.getDesc();
        this.httpCode = httpCode;
    }

    public IntelligentAccessResponse(AccessCodeDesc codeDesc, String responseBody, int httpCode) {
        this.code = codeDesc.getCode();
        this.desc = codeDesc.getDesc();
        this.responseBody = responseBody;
        this.httpCode = httpCode;
    }

    @Override
    public String toString() {
        // Leaves out the body and HTTP code.
        return "code: " + this.code + ", message: " + this.desc;
    }

    public int getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getHttpCode() {
        return this.httpCode;
    }

    public String getResponseBody() {
        return this.responseBody;
    }

    /**
     * Returns this so the call can be chained.
     */
    public IntelligentAccessResponse setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }
}
