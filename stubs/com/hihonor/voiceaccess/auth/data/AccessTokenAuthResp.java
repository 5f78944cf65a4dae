package com.hihonor.voiceaccess.auth.data;

/** Stand-in for the voice access SDK's AccessTokenAuthResp: the gateway's auth reply (code, and the token with its lifetime in seconds), read with Gson. */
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

    /** The issued token. */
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
