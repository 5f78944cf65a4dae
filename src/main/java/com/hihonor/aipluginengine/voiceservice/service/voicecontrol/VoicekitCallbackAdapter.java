/*
 * Wraps a local VoicekitCallback in a Binder stub so the remote service can return
 * VoicekitCallbackInfo for uploads and operation messages; onCallback forwards that object
 * unchanged.
 */
package com.hihonor.aipluginengine.voiceservice.service.voicecontrol;

import android.os.RemoteException;

import com.hihonor.voicekit.voiceservice.common.VoicekitCallbackInfo;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoicekitCallback;
import com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IVoicekitCallback;

import java.util.Objects;

public class VoicekitCallbackAdapter extends IVoicekitCallback.Stub {

    public VoicekitCallback voicekitCallback;

    public VoicekitCallbackAdapter(VoicekitCallback voicekitCallback) {
        this.voicekitCallback = Objects.requireNonNull(voicekitCallback);
    }

    @Override
    public void onCallback(VoicekitCallbackInfo voicekitCallbackInfo) throws RemoteException {
        // The constructor rejects null, so this check matters only if the public field is later
        // set to null, in which case the result is dropped.
        if (voicekitCallback != null) {
            voicekitCallback.onCallback(voicekitCallbackInfo);
        }
    }
}
