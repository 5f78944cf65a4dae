package com.hihonor.assistant.filltable.listener;

/**
 * 用于资源释放接口
 */
public interface Releasable {
    /**
     * 资源的释放
     */
    void release();
}
