package com.norsabex.android.sdk.net.entity.s2c;

/**
 * Result of a user bind request.
 */
public class S2cUserBind {
    public boolean bindResult;
    public long errCode;
    public String errMsg;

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

    /**
     * The result reported when the authorization process was not opened: not bound, code -1,
     * message of an unbound user.
     */
    public static S2cUserBind bindFailed() {
        S2cUserBind bind = new S2cUserBind();
        bind.bindResult = false;
        bind.errCode = -1;
        bind.errMsg = "用户未绑定";
        return bind;
    }
}
