package com.norsabex.android.sdk.net.entity.c2s;

/**
 * Parameters of the bind status query and of the unbind request.
 */
public class C2sUserMobileInfo {
    public String openId;
    public String mobileSource;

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
