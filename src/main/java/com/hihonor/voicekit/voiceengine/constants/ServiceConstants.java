/*
 * Two string constants: the action and the package name that identify the voice engine service.
 */
package com.hihonor.voicekit.voiceengine.constants;

public class ServiceConstants {
    public static final String BIND_VOICE_SERVICE_ACTION = "com.hihonor.voiceengine.service.VoiceEngineService";
    public static final String BIND_VOICE_SERVICE_PACKAGE = "com.hihonor.voiceengine";
}
