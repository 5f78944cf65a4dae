package com.hihonor.assistant.filltable.listener;

/**
 * 获取请求的结果回调
 */
public interface AuthCallback {
    /**
     * 表示认证成功
     */
    void onSuccess();

    /**
     * 表示认证失败
     *
     * @param code 失败的原因
     */
    void onFail(int code);
}
