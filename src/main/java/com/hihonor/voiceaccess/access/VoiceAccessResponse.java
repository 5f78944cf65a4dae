/*
 * Result of an access call: a code and description taken from an AccessCodeDesc, plus the raw
 * cloud body when one was received.
 */
package com.hihonor.voiceaccess.access;

public class VoiceAccessResponse {
    private int code;
    private String desc;
    private String responseBody;

    /**
     * Used when no body exists, so responseBody stays null.
     */
    public VoiceAccessResponse(AccessCodeDesc accessCodeDesc) {
        this.code = accessCodeDesc.getCode();
        this.desc = accessCodeDesc.getDesc();
    }

    public VoiceAccessResponse(AccessCodeDesc accessCodeDesc, String responseBody) {
        this.code = accessCodeDesc.getCode();
        this.desc = accessCodeDesc.getDesc();
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getResponseBody() {
        return responseBody;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public VoiceAccessResponse setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out the response body.
        return "code: " + code + ", message: " + desc;
    }

    /**
     * Minimal parse target for any cloud body. Its code is a string, matched against the
     * invalid-token code to detect a rejected token.
     */
    public static class CommonCloudResponseBody {

        private String code;

        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
