package com.hihonor.intellianalytics.unifiedaccess.auth;

/** Stand-in for the intelligence SDK's AuthCodeDesc: result codes of gateway authentication. */
public enum AuthCodeDesc {
    AUTH_SUCCESS(0, "auth success"),
    AUTH_FAILED(2001, "auth failed"),
    GET_CERT_FAILED_OF_PKI(2002, "get cert failed of pki"),
    HAS_NOT_INIT(2003, "has not init"),
    NET_DISCONNECT(2004, "network disconnected"),
    UN_MATCHING_AUTH_TYPE(2005, "unmatched auth type");

    private final int code;
    private final String desc;

    AuthCodeDesc(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
