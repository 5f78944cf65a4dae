package com.hihonor.aipluginengine.voiceservice.constants;

/**
 * ServiceConstants
 *
 */
public class ServiceConstants {
    /**
     * 绑定VoiceService的服务包名
     */
    public static final String BIND_VOICE_SERVICE_PACKAGE = "com.hihonor.aipluginengine";

    /**
     * 绑定VoiceService的Action
     */
    public static final String BIND_VOICE_SERVICE_ACTION = "com.hihonor.aipluginengine.plugin.PluginService";
}
