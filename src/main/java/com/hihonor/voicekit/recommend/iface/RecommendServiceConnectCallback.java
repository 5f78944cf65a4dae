package com.hihonor.voicekit.recommend.iface;

/**
 * onServiceDisconnected has an empty default, so implementers only need onServiceConnect.
 */
public interface RecommendServiceConnectCallback {
    /**
     * 服务连接回调接口
     *
     * @param bindStatus 绑定状态
     * @param message    回调消息
     */
    void onServiceConnect(int bindStatus,String message);

    /**
     * 服务断开连接回调接口
     */
    default void onServiceDisconnected(){

    }
}
