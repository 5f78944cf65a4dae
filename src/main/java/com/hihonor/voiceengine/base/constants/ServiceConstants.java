/*
 * Holds the action string and the target package name used to bind the voice engine service.
 */
package com.hihonor.voiceengine.base.constants;

/**
 * 服务常量类
 *
 */
public class ServiceConstants {
    public static final String BIND_VOICE_SERVICE_ACTION = "com.hihonor.voiceengine.service.AiCapabilityEngineService";//根据Action进行绑定
    public static final String BIND_VOICE_SERVICE_PACKAGE = "com.hihonor.voiceengine";//指定包名为com.hihonor.voiceengine
}
