package com.hihonor.aipluginengine.voiceservice.interfaces;

import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicetrans.VoicetransInterface;

import java.util.Map;

/**
 * VoiceService
 *
 */
public interface VoiceService {
    /**
     * 初始化接口
     *
     * @param apiKeyConfig 初始化配置
     * @param listener     listener
     */
    void init(Map<String, String> apiKeyConfig, VoiceServiceListener listener);

    /**
     * 元能力销毁
     */
    void destroy();

    /**
     * 创建VoiceControlImpl能力
     *
     * @return VoiceControlInterface接口
     */
    VoiceControlInterface createVoiceControlImpl();

    /**
     * 创建Voicetrans能力
     *
     * @return VoicetransInterface接口
     */
    VoicetransInterface createVoiceTransImpl();
}
