package com.hihonor.aipluginengine.voice.constants;

/**
 * ServiceConstants
 *
 */
public class ServiceConstants {
    /**
     * BIND_VOICE_SERVICE_ACTION
     */
    public static final String BIND_VOICE_SERVICE_ACTION = "com.hihonor.aipluginengine.plugin.PluginService";

    /**
     * BIND_VOICE_SERVICE_PACKAGE
     */
    public static final String BIND_VOICE_SERVICE_PACKAGE = "com.hihonor.aipluginengine";
}
