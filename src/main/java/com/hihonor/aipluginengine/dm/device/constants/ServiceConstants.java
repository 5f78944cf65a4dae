package com.hihonor.aipluginengine.dm.device.constants;

/**
 * bind service时要使用的基础常量
 *
 */
public class ServiceConstants {
    /**
     * bind service参数
     */
    public static final String BIND_DM_SERVICE_ACTION =
        "com.hihonor.aipluginengine.plugin.PluginService";

    /**
     * bind service参数
     */
    public static final String BIND_DM_SERVICE_PACKAGE =
        "com.hihonor.aipluginengine";
}
