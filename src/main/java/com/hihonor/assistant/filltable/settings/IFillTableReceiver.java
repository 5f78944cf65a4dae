package com.hihonor.assistant.filltable.settings;

/**
 * 广播接口类
 */
public interface IFillTableReceiver {
    /**
     * 注册
     */
    void register();

    /**
     * 注销
     */
    void unregister();
}
