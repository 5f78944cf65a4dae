package com.hihonor.aipluginengine.voiceservice.interfaces;

/**
 * VoiceServiceListener
 *
 */
public interface VoiceServiceListener {
    /**
     * 初始化完成回调
     */
    void onInited();

    /**
     * 错误回调
     *
     * @param errorCode 错误码
     * @param errMsg    错误信息
     */
    void onError(int errorCode, String errMsg);
}
