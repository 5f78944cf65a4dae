package com.norsabex.android.sdk.net.utils;

/**
 * Keeps the callback of the authorization started last, until the code arrives.
 */
public final class AuthCallBackUtils {
    private volatile AuthCodeCallBack callBack;

    private AuthCallBackUtils() {
    }

    private static class Holder {
        private static final AuthCallBackUtils INSTANCE = new AuthCallBackUtils();
    }

    public static AuthCallBackUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Replaces any earlier callback.
     */
    public void inject(AuthCodeCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Hands the code to the waiting callback once; it is dropped afterwards.
     */
    public void dispatch(String authCode) {
        AuthCodeCallBack current = callBack;
        callBack = null;
        if (current != null) {
            current.onAuthCode(authCode);
        }
    }
}
