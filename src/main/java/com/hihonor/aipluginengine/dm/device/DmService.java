package com.hihonor.aipluginengine.dm.device;

import android.os.RemoteException;

import com.hihonor.aipluginengine.dm.service.IDialogStreamListener;

/**
 * 对话管理服务接口类
 *
 */
public interface DmService {
    /**
     * 同步调用dm引擎
     *
     * @param params dm引擎入参json字符串
     * @return dm引擎出参
     * @throws RemoteException 远程调用异常
     */
    String doDialog(String params) throws RemoteException;

    /**
     * 同步调用dm引擎获取流式结果
     *
     * @param params dm引擎入参json字符串
     * @param listener dm引擎的异步出参流式结果监听
     * @return dm引擎同步出参
     * @throws RemoteException 远程调用异常
     */
    String doDialogStream(String params, IDialogStreamListener listener) throws RemoteException;

    /**
     * 异步发送事件
     *
     * @param params dm引擎入参json字符串
     * @throws RemoteException 远程调用异常
     */
    void doEvent(String params) throws RemoteException;

    /**
     * 销毁dm引擎的资源，绑定关系等
     */
    void destroy();
}
