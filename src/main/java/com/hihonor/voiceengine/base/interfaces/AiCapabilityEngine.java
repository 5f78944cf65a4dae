package com.hihonor.voiceengine.base.interfaces;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;

/**
 * 调用接口
 *
 */
public interface AiCapabilityEngine {
    /**
     * 获取能力状态
     */
    void checkCapabilityStatus(CheckCapabilityStatusRequest request,
                               Bundle params,
                               BaseEventListener listener) throws RemoteException;//状态信息回调

    /**
     * 获取能力升级
     */
    void updateCapabilityRes(UpdateCapabilityResRequest request,
                             Bundle params,
                             UpdateCallBack updateCallBack);//状态信息回调
}
