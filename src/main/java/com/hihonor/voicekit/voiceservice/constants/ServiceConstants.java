/*
 * Holds three public string constants named for binding the voice service: an action, a package
 * and a binder name.
 */
package com.hihonor.voicekit.voiceservice.constants;

/**
 * ServiceConstants
 */
public class ServiceConstants {
    public static final String BIND_VOICE_SERVICE_ACTION = "com.hihonor.voiceengine.plugin.PluginService";
    public static final String BIND_VOICE_SERVICE_PACKAGE = "com.hihonor.voiceengine";

    public static final String BINDER_VOICE_SERVICE_NAME = "voiceservice_binder";

}
