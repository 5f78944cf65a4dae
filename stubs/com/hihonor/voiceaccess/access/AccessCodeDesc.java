package com.hihonor.voiceaccess.access;

/** Stand-in for the engine SDK class AccessCodeDesc: the plain behaviour its callers need. */
public class AccessCodeDesc {
    /**
     * Each constant is null in this stub, unlike the SDK, where each carries a code and
     * description.
     */
    public static final com.hihonor.voiceaccess.access.AccessCodeDesc UN_MATCHING_AUTH_TYPE = null;
    public static final com.hihonor.voiceaccess.access.AccessCodeDesc ACCESS_FAILED = null;
    public static final com.hihonor.voiceaccess.access.AccessCodeDesc UPLOAD_FILES_EMPTY = null;
    public static final com.hihonor.voiceaccess.access.AccessCodeDesc ACCESS_SUCCESS = null;
    public static final com.hihonor.voiceaccess.access.AccessCodeDesc AUTH_FAILED = null;
    public static final com.hihonor.voiceaccess.access.AccessCodeDesc GET_CERT_FAILED_OF_PKI = null;
    public static final com.hihonor.voiceaccess.access.AccessCodeDesc HAS_NOT_INIT = null;
    public static final com.hihonor.voiceaccess.access.AccessCodeDesc NET_DISCONNECT = null;
    public AccessCodeDesc() {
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
