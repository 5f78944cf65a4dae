/*
 * Server answer to a bind request. The bind result comes with a LimitInfo, and conversion strips
 * the limit to give the S2cUserBind shape that callers use.
 */
package com.norsabex.android.sdk.net.entity.s2c;

/**
 * Bind answer of the server, carrying the request limit besides the bind result.
 */
public class S2cUserBindWithLimit {
    public boolean bindResult;
    public long errCode;
    public String errMsg;
    /**
     * Null when the server sends no limit, so read and check it before converting.
     */
    public LimitInfo limitInfo;

    public boolean isBindResult() {
        return bindResult;
    }

    public void setBindResult(boolean bindResult) {
        this.bindResult = bindResult;
    }

    public long getErrCode() {
        return errCode;
    }

    public void setErrCode(long errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public LimitInfo getLimitInfo() {
        return limitInfo;
    }

    public void setLimitInfo(LimitInfo limitInfo) {
        this.limitInfo = limitInfo;
    }

    /**
     * The bind result without the limit part.
     */
    public S2cUserBind convertToS2cUserBind() {
        // Creates a separate S2cUserBind on every call. The two long and boolean fields and the
        // String are copied, so the objects do not share state afterwards.
        S2cUserBind bind = new S2cUserBind();
        bind.bindResult = bindResult;
        bind.errCode = errCode;
        bind.errMsg = errMsg;
        return bind;
    }
}
