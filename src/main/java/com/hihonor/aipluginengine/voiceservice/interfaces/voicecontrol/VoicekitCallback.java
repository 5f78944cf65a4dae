package com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol;

import com.hihonor.voicekit.voiceservice.common.VoicekitCallbackInfo;

/**
 * VoicekitCallback
 *
 */
public interface VoicekitCallback {
    /**
     * 回调接口
     *
     * @param info info
     */
    void onCallback(VoicekitCallbackInfo info);
}
