package com.norsabex.android.sdk.net.utils;

/**
 * Receives the authorization code that the authorizing app hands back through UmeContentProvider.
 */
public interface AuthCodeCallBack {
    void onAuthCode(String authCode);
}
