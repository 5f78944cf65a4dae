/*
 * Bridges incoming binder calls for the four callback events to a local CCNluCallback, forwarding
 * each argument unchanged.
 */
package com.hihonor.voicekit.ccnlu.callback;

import android.os.RemoteException;

import com.hihonor.voicekit.ccnlu.service.ICallback;

public class CCNluCallbackAdapter extends ICallback.Stub {
    public final CCNluCallback callback;

    public CCNluCallbackAdapter(CCNluCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() throws RemoteException {
        // A null callback is allowed, and then every event is silently dropped instead of throwing
        // on the binder thread.
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onEnd() throws RemoteException {
        if (callback != null) {
            callback.onEnd();
        }
    }

    @Override
    public void onPartialResult(String result) throws RemoteException {
        if (callback != null) {
            callback.onPartialResult(result);
        }
    }

    @Override
    public void onError(int code, String message) throws RemoteException {
        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
