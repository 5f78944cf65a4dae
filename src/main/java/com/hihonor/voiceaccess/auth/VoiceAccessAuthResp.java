/*
 * Outcome of an auth attempt: a code and description from AuthCodeDesc, plus the token and
 * ready-made request headers on success.
 */
package com.hihonor.voiceaccess.auth;

import java.util.HashMap;
import java.util.Map;

public class VoiceAccessAuthResp {
    private int code;
    private String desc;
    private String accessToken;
    /**
     * Failure responses keep this empty map, so callers can read headers without a null check.
     */
    private Map<String, String> requestHeaders = new HashMap<>();

    public VoiceAccessAuthResp(AuthCodeDesc authCodeDesc) {
        this.code = authCodeDesc.getCode();
        this.desc = authCodeDesc.getDesc();
    }

    /**
     * Stores the given header map itself; the default empty map is replaced.
     */
    public VoiceAccessAuthResp(AuthCodeDesc authCodeDesc, String accessToken,
        Map<String, String> requestHeaders) {
        this.code = authCodeDesc.getCode();
        this.desc = authCodeDesc.getDesc();
        this.accessToken = accessToken;
        this.requestHeaders = requestHeaders;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

}
