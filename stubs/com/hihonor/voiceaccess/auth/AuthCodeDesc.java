package com.hihonor.voiceaccess.auth;

/** Stand-in for the engine SDK class AuthCodeDesc: the plain behaviour its callers need. */
public class AuthCodeDesc {
    /**
     * Each constant is null in this stub, unlike the SDK's, which carry codes.
     */
    public static final com.hihonor.voiceaccess.auth.AuthCodeDesc UN_MATCHING_AUTH_TYPE = null;
    public static final com.hihonor.voiceaccess.auth.AuthCodeDesc GET_CERT_FAILED_OF_PKI = null;
    public static final com.hihonor.voiceaccess.auth.AuthCodeDesc AUTH_FAILED = null;
    public static final com.hihonor.voiceaccess.auth.AuthCodeDesc AUTH_SUCCESS = null;
    public static final com.hihonor.voiceaccess.auth.AuthCodeDesc HAS_NOT_INIT = null;
    public static final com.hihonor.voiceaccess.auth.AuthCodeDesc NET_DISCONNECT = null;
    public AuthCodeDesc() {
    }

    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
