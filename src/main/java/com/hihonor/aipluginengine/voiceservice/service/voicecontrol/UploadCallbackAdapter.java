/*
 * Wraps a local UploadCallback in a Binder stub so the remote service can send an upload result
 * Bundle back to the caller's process; the constructor rejects null, and onResult passes the
 * Bundle on unchanged.
 */
package com.hihonor.aipluginengine.voiceservice.service.voicecontrol;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.UploadCallback;
import com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IUploadCallback;

import java.util.Objects;

public class UploadCallbackAdapter extends IUploadCallback.Stub {
    public UploadCallback uploadCallback;

    public UploadCallbackAdapter(UploadCallback uploadCallback) {
        this.uploadCallback = Objects.requireNonNull(uploadCallback);
    }

    @Override
    public void onResult(Bundle result) throws RemoteException {
        // The field is public and can be set to null after construction; a result that arrives
        // then is silently dropped.
        if (uploadCallback != null) {
            this.uploadCallback.onResult(result);
        }

    }
}
