package com.norsabex.android.sdk.net.entity.s2c;

/**
 * Result of an unbind request.
 */
public class MobileUnbindingResult {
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

    /**
     * Marks the user as unbound without asking the server (nothing was bound).
     */
    public void unBind() {
        result = true;
        errCode = 0;
        errMsg = null;
    }
}
