package com.hihonor.intellianalytics.unifiedaccess.auth;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the intelligence SDK's IntelligentAccessAuthResp: outcome of an auth call, with token and headers on success. */
public class IntelligentAccessAuthResp {
    private final int code;
    private final String desc;
    private final String accessToken;
    private final Map<String, String> requestHeaders;

    public IntelligentAccessAuthResp(AuthCodeDesc codeDesc) {
        this(codeDesc, null, null);
    }

    public IntelligentAccessAuthResp(AuthCodeDesc codeDesc, String accessToken, Map<String, String> requestHeaders) {
        this.code = codeDesc.getCode();
        this.desc = codeDesc.getDesc();
        this.accessToken = accessToken;
        this.requestHeaders = requestHeaders == null ? new HashMap<>() : requestHeaders;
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

    @Override
    public String toString() {
        return "IntelligentAccessAuthResp{code=" + code + ", desc=" + desc + "}";
    }
}
