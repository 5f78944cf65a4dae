/*
 * Server answer for an unbind request. It pairs the result with a LimitInfo, and callers read the
 * limit before converting to the plain result type.
 */
package com.norsabex.android.sdk.net.entity.s2c;

/**
 * Unbind answer of the server, carrying the request limit besides the result.
 */
public class S2cMobileUnbindingResultWithLimit {
    public boolean result;
    public long errCode;
    public String errMsg;
    /**
     * Null when the JSON carries no limit object, so check it before use.
     */
    public LimitInfo limitInfo;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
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
     * The result without the limit part.
     */
    public MobileUnbindingResult convertToMobileUnbindingResult() {
        // A new result on each call, built from field copies only. The limit is dropped, and
        // unBind on the returned object leaves this answer unchanged.
        MobileUnbindingResult unbind = new MobileUnbindingResult();
        unbind.result = result;
        unbind.errCode = errCode;
        unbind.errMsg = errMsg;
        return unbind;
    }
}
