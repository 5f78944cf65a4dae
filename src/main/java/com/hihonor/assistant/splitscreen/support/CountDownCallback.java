package com.hihonor.assistant.splitscreen.support;

/**
 * 回调
 **/
public interface CountDownCallback<T> {
    /**
     * 计时结束后根据数据结构具体实现该逻辑
     * @param obj 数据
     */
    void onCall(T obj);
}
