package com.hihonor.android.support.router.callback;

/**
 * 通知用户token失效
 */
public interface YoYoRefreshTokenCallBack {

    /**
     * 通知用户token失效
     */
    void callback();
}
