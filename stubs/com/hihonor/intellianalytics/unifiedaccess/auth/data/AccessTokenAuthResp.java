package com.hihonor.intellianalytics.unifiedaccess.auth.data;

/** Stand-in for the intelligence SDK's AccessTokenAuthResp: the token endpoint's JSON answer. */
public class AccessTokenAuthResp {
    private String code;
    private String message;
    private TokenData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public TokenData getData() {
        return data;
    }

    /** The token and its lifetime in seconds. */
    public static class TokenData {
        private String accessToken;
        private long expireTime;

        public String getAccessToken() {
            return accessToken;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
