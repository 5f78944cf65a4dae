package com.hihonor.assistant.floatball.other;

/**
 * 回调注册控制：添加与移除监听
 *
 * @param <T> 监听类型
 */
public interface CallbackController<T> {
    /**
     * 添加监听
     *
     * @param listener 监听
     */
    void addCallback(T listener);

    /**
     * 移除监听
     *
     * @param listener 监听
     */
    void removeCallback(T listener);
}
