/*
 * Receives the Binder callback and forwards each stream result, error and completion call
 * unchanged to a local NLUResultListener, quietly dropping the calls when the adapter was built
 * with null.
 */
package com.hihonor.voicekit.nlu.service;

import android.os.RemoteException;

import com.hihonor.voicekit.nlu.interfaces.NLUResultListener;

public class NLUResultListenerAdapter extends INLUResultListener.Stub {
    public final NLUResultListener mNluResultListener;

    public NLUResultListenerAdapter(NLUResultListener nluResultListener) {
        this.mNluResultListener = nluResultListener;
    }

    /**
     * Calls that come from another process arrive on a Binder thread, so the wrapped listener runs
     * on that thread and not the caller's.
     */
    public void onNLUStreamResult(int streamId, String result) throws RemoteException {
        if (this.mNluResultListener != null)
            this.mNluResultListener.onNLUStreamResult(streamId, result);
    }

    public void onError(int errorCode, String errorMsg) throws RemoteException {
        if (this.mNluResultListener != null)
            this.mNluResultListener.onError(errorCode, errorMsg);
    }

    public void onComplete() throws RemoteException {
        if (this.mNluResultListener != null)
            this.mNluResultListener.onComplete();
    }
}
