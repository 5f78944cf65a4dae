/*
 * Wraps a local UpdateCallBack as an IUpdateCallBack binder stub, passing progress values and
 * final UpdateResultInfo objects from the remote service through to it. Both forwarding methods
 * log before they check the target, so calls that arrive after release() still show up in the log
 * even though nothing receives them.
 */
package com.hihonor.voiceengine.base.service;

import android.os.RemoteException;

import com.hihonor.voiceengine.base.interfaces.IUpdateCallBack;
import com.hihonor.voiceengine.base.interfaces.UpdateCallBack;
import com.hihonor.voiceengine.base.remote.UpdateResultInfo;
import com.hihonor.voiceengine.base.utils.LogUtil;

public class UpdateCallBackAdapter extends IUpdateCallBack.Stub {
    public static final String TAG = "EventListenerAdapter";

    /**
     * These methods check for null, so a callback that arrives after release() is dropped.
     */
    public UpdateCallBack updateCallBack;

    public UpdateCallBackAdapter(UpdateCallBack eventListener) {
        // A null target is refused up front, so forwarding can stop only through release().
        if (eventListener == null) {
            throw new NullPointerException();
        }
        this.updateCallBack = eventListener;
    }

    /**
     * onUpdateProgress
     *
     * @param progress update progress
     */
    @Override
    public void onUpdateProgress(int progress) throws RemoteException {
        LogUtil.info(TAG, "onUpdateProgress progress" + progress);
        // Reading the field once into a local keeps a concurrent release() between the check and
        // the call from causing a NullPointerException.
        UpdateCallBack callBack = updateCallBack;
        if (callBack != null) {
            callBack.onUpdateProgress(progress);
        }
    }

    /**
     * updateResult
     *
     * @param updateResult updateResult
     */
    @Override
    public void updateResult(UpdateResultInfo updateResult) throws RemoteException {
        LogUtil.info(TAG, "updateResult " + updateResult.getCapabilityStatus());
        UpdateCallBack callBack = updateCallBack;
        if (callBack != null) {
            callBack.updateResult(updateResult);
        }
    }

    public void release() {
        if (this.updateCallBack != null) {
            this.updateCallBack = null;
        }
    }
}
