package com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces;

import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicetrans.VoicetransInterface;

import java.util.Map;

/**
 * Entry point to the voice service. It is initialised with params and a listener, hands out
 * control instances bound to its engine, and releases SDK resources on destroy.
 */
public interface VoiceService {
    /**
     * init voice service
     *
     * @param params   initted params
     * @param listener callback of service init
     */
    void init(Map<String, String> params, com.hihonor.voicekit.voiceservice.interfaces.VoiceServiceListener listener);

    /**
     * Release resources of SDK base on voice recognition
     *
     */
    void destroy();


    /**
     * create VoiceControlInterface instance
     *
     * @return VoiceControlInterface instance
     */
    VoiceControlInterface createVoiceControlImpl();

    /**
     * create VoicetransInterface instance
     *
     * @return VoicetransInterface instance
     */
    VoicetransInterface createVoiceTransImpl();
}
