package com.hihonor.voiceaccess.auth.data;

/** Stand-in for the engine SDK data class AccessTokenAuthResp: holds the values its callers set and read. */
public class AccessTokenAuthResp {
    public AccessTokenAuthResp() {
    }

    private com.hihonor.voiceaccess.auth.data.AccessTokenAuthResp.TokenData data;

    public Object getCode() {
        return null;
    }

    public com.hihonor.voiceaccess.auth.data.AccessTokenAuthResp.TokenData getData() {
        return data;
    }

    public static class TokenData {
        public TokenData() {
        }

        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }

        public void getExpireTime() {
        }
    }
}
