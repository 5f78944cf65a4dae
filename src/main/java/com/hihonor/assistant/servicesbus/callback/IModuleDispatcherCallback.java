package com.hihonor.assistant.servicesbus.callback;

/**
 * 分发结果回调接口
 */
public interface IModuleDispatcherCallback {

    /**
     * 当分发动作成功时的返回
     *
     * @param successJsonStr 需要返回的调用成功的json文件
     */
    void onSuccess(final String successJsonStr);

    /**
     * 当分发动作失败时的返回
     *
     * @param failJsonStr 需要返回的调用失败的json文件
     */
    default void onFail(final String failJsonStr){

    }
}
