/*
 * Adapts the remote IVoicekitCallback interface to a local VoicekitCallback, passing each
 * onCallback info object straight through; the callback must be non-null at construction.
 */
package com.hihonor.voicekit.voiceservice.service.voicecontrol;

import android.os.RemoteException;

import com.hihonor.voicekit.voiceservice.common.VoicekitCallbackInfo;
import com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoicekitCallback;
import com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoicekitCallback;

/**
 * 语音识别各种回调的包装适配类
 */
public class VoicekitCallbackAdapter extends IVoicekitCallback.Stub {

    public VoicekitCallback voicekitCallback;

    public VoicekitCallbackAdapter(VoicekitCallback callback) {
        if (callback == null) {
            throw new NullPointerException("voicekitCallback is null");
        }
        this.voicekitCallback = callback;
    }

    @Override
    public void onCallback(VoicekitCallbackInfo voicekitCallbackInfo) throws RemoteException {
        // The public field can be cleared after construction; in that case the call is dropped
        // instead of throwing.
        if (this.voicekitCallback != null) {
            this.voicekitCallback.onCallback(voicekitCallbackInfo);
        }
    }
}
