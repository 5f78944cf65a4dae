/*
 * Parameters of the user bind request: an authorization code plus the app and user it applies to.
 */
package com.norsabex.android.sdk.net.entity.c2s;

/**
 * User bind request parameters.
 */
public class C2sUserBind {
    /**
     * Held as any string; this class makes no check for null or empty values.
     */
    public String authCode;
    public String appId;
    public String openId;
    /**
     * Same meaning as mobileSource in C2sCard and C2sUserMobileInfo, set here on its own.
     */
    public String mobileSource;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getMobileSource() {
        return mobileSource;
    }

    public void setMobileSource(String mobileSource) {
        this.mobileSource = mobileSource;
    }
}
