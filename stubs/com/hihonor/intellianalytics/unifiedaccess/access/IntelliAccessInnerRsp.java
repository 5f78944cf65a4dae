package com.hihonor.intellianalytics.unifiedaccess.access;

/** Stand-in for the intelligence SDK's IntelliAccessInnerRsp: HTTP code and body of one gateway call. */
public class IntelliAccessInnerRsp {
    public int httpCode;
    public String respBody;

    public IntelliAccessInnerRsp(int httpCode, String respBody) {
        this.httpCode = httpCode;
        this.respBody = respBody;
    }
}
