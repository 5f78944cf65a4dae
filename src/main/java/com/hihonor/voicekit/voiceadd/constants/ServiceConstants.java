package com.hihonor.voicekit.voiceadd.constants;

/**
 * 对绑定服务常量的定义
 *
 */
public class ServiceConstants {

    /**
     * 绑定服务的包名
     *
     */
    public static final String BIND_VOICE_SERVICE_PACKAGE = "com.hihonor.voiceengine";

    /**
     * 绑定服务的Action
     *
     */
    public static final String BIND_VOICE_SERVICE_ACTION = "com.hihonor.voiceengine.plugin.PluginService";

    /**
     * binder的注册名名
     *
     */
    public static final String BINDER_NAME = "voiceadd_binder";

    /**
     * VOICE_ADD_SDK的标记常量
     *
     */
    public static final String MARK = "VOICE_ADD_SDK ";
}
