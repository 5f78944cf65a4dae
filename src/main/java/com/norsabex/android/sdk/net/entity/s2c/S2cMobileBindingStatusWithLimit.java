/*
 * Server answer for a bind status query. It pairs the status with a LimitInfo, and callers read
 * the limit before converting to the plain status type.
 */
package com.norsabex.android.sdk.net.entity.s2c;

/**
 * Bind status answer of the server, carrying the request limit besides the status.
 */
public class S2cMobileBindingStatusWithLimit {
    public boolean result;
    /**
     * An int here, while MobileBindingStatus.errCode is a long. The copy in the conversion below
     * widens the value and loses nothing.
     */
    public int errCode;
    public String errMsg;
    /**
     * Null when the JSON has no limitInfo object; callers must check before use.
     */
    public LimitInfo limitInfo;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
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
     * The status without the limit part.
     */
    public MobileBindingStatus convertToMobileBindingStatus() {
        // Builds a new object on every call. The fields copied are primitives and a String, so
        // later changes to either object do not reach the other.
        MobileBindingStatus status = new MobileBindingStatus();
        status.result = result;
        status.errCode = errCode;
        status.errMsg = errMsg;
        return status;
    }
}
