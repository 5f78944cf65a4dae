/*
 * Enumerates availability outcomes and capability kinds as one enum type. Each constant stores a
 * status string equal to its own name, and getStatus returns that string.
 */
package com.hihonor.voiceengine.base.constants;

/**
 * 能力常量类
 *
 */
public enum CapabilityConstants {
    /**
     * The first five constants are availability outcomes. The constants from MULTILINGUAL_VOICE on
     * name individual capabilities.
     */
    AVAILABLE_IS_LATEST("AVAILABLE_IS_LATEST"), //可用最新版本
    AVAILABLE_IS_UPDATES("AVAILABLE_IS_UPDATES"),//可用需升级
    UNAVAILABLE_NEED_UPDATE("UNAVAILABLE_NEED_UPDATE"),//不可用需升级
    CAPABILITY_NOT_SUPPORTED_1("CAPABILITY_NOT_SUPPORTED_1"),//不支持能力引擎
    CAPABILITY_NOT_SUPPORTED_2("CAPABILITY_NOT_SUPPORTED_2"),//不支持能力引擎

    MULTILINGUAL_VOICE("MULTILINGUAL_VOICE"),//多语种语音能力
    VOICE_ADD("VOICE_ADD"),//新增语音能力
    VOICE_ASR("VOICE_ASR"), //语音识别能力
    VOICE_POI("VOICE_POI"),//离线语义能力
    VOICE_TTS("VOICE_TTS"),//语音合成能力
    TTS_LANGUAGE_PACK("TTS_LANGUAGE_PACK"),//语音语言包能力
    LANGUAGE_SYNTHESIS_DETECTION_MODEL("LANGUAGE_SYNTHESIS_DETECTION_MODEL"),//语种检测模型能力
    MULTILI_SPEECH_TRANSLATION_MODEL("MULTILI_SPEECH_TRANSLATION_MODEL");//语音同传模型能力

    /**
     * Set once by the constructor. For every constant shown it equals the constant's name(), so
     * either one can be used for string comparison.
     */
    private final String status;

    private CapabilityConstants(String status) {
        this.status = status;
    }

    /**
     * 获取描述
     *
     */
    public String getStatus() {
        return status;
    }
}
