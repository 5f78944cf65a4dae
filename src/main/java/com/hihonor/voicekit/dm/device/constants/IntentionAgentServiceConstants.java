package com.hihonor.voicekit.dm.device.constants;

/**
 * dmService服务端常量值
 */
public class IntentionAgentServiceConstants {

    /**
     * 待绑定的组件名包名
     */
    public static final String BIND_DM_SERVICE_PACKAGE = "com.hihonor.voiceengine";

    /**
     * 待绑定的组件名类名
     */
    public static final String BIND_DM_SERVICE_ACTION = "com.hihonor.voiceengine.plugin.CCNluPluginService";

    /**
     * 对端binder名，与对端约定
     */
    public static final String BINDER_NAME = "intention_agent_binder";
}
