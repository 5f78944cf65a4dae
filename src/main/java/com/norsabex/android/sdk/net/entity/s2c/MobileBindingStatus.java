package com.norsabex.android.sdk.net.entity.s2c;

/**
 * Bind status of a user: bound or not, with the server's code and message.
 */
public class MobileBindingStatus {
    public boolean result;
    public long errCode;
    public String errMsg;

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
}
