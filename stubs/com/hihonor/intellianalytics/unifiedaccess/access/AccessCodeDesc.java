package com.hihonor.intellianalytics.unifiedaccess.access;

/** Stand-in for the intelligence SDK's AccessCodeDesc: result codes of gateway access calls. */
public enum AccessCodeDesc {
    ACCESS_SUCCESS(0, "access success"),
    ACCESS_FAILED(1001, "access failed"),
    AUTH_FAILED(1002, "auth failed"),
    GET_CERT_FAILED_OF_PKI(1003, "get cert failed of pki"),
    HAS_NOT_INIT(1004, "has not init"),
    NET_DISCONNECT(1005, "network disconnected"),
    UN_MATCHING_AUTH_TYPE(1006, "unmatched auth type"),
    UPLOAD_FILES_EMPTY(1007, "upload content is empty");

    private final int code;
    private final String desc;

    AccessCodeDesc(int code, String desc) {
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
