package com.hihonor.assistant.filltable.receiver;

/**
 *     The listening module interface
 */
public interface IFillTableReceiver {

    /**
     * register listener
     */
    void register();

    /**
     * un register
     */
    void unRegister();
}
