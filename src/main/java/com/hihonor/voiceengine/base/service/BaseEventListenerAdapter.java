/*
 * Wraps a local BaseEventListener as an IBaseEventListener binder stub, so a remote service can
 * report success strings and error codes back to it. Calls are forwarded only until release()
 * clears the listener; after that they are dropped.
 */
package com.hihonor.voiceengine.base.service;

import android.os.RemoteException;

import com.hihonor.voiceengine.base.interfaces.BaseEventListener;
import com.hihonor.voiceengine.base.interfaces.IBaseEventListener;
import com.hihonor.voiceengine.base.utils.LogUtil;

public class BaseEventListenerAdapter extends IBaseEventListener.Stub {
    public static final String TAG = "BaseEventListenerAdapter";
    public BaseEventListener aiCapabilityEngineListener;

    public BaseEventListenerAdapter(BaseEventListener eventListener) {
        // Rejecting null here means the listener is set from construction until release().
        if (eventListener == null) {
            throw new NullPointerException();
        }
        this.aiCapabilityEngineListener = eventListener;
    }

    @Override
    public void onSuccess(String result) throws RemoteException {
        if (aiCapabilityEngineListener != null) {
            aiCapabilityEngineListener.onSuccess(result);
        }
    }

    @Override
    public void onError(int code, String msg) throws RemoteException {
        if (aiCapabilityEngineListener != null) {
            LogUtil.error(TAG, "onError ");
            aiCapabilityEngineListener.onError(code, msg);
        }
    }

    public void release(){
        if (this.aiCapabilityEngineListener != null){
            this.aiCapabilityEngineListener = null;
        }
    }
}
