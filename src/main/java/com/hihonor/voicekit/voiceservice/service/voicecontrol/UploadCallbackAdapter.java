/*
 * Forwards the remote upload result Bundle to the app's UploadCallback as a binder stub; the
 * constructor rejects a null callback with NullPointerException.
 */
package com.hihonor.voicekit.voiceservice.service.voicecontrol;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.UploadCallback;
import com.hihonor.voicekit.voiceservice.remote.voicecontrol.IUploadCallback;

import java.util.Objects;

/**
 * 绑定上传poi回调的适配器类
 *
 */
public class UploadCallbackAdapter extends IUploadCallback.Stub {
    public UploadCallback uploadCallback;
    public UploadCallbackAdapter(UploadCallback uploadCallback) {
        Objects.requireNonNull(uploadCallback);
        this.uploadCallback = uploadCallback;
    }
    @Override
    public void onResult(Bundle result) throws RemoteException {
        // Copies the field to a local so the null check and the call see the same value.
        UploadCallback uploadCallback = this.uploadCallback;
        if (uploadCallback != null) {
            uploadCallback.onResult(result);
        }
    }
}
