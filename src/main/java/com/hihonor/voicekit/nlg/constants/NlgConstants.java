package com.hihonor.voicekit.nlg.constants;

/**
 * NLG-SDK的常量类
 *
 */
public class NlgConstants {
    /**
     * NLG-SDK的版本号常量
     */
    public static final String NLG_SDK_VERSION = "1.0.2";

    /**
     * NLG-SDK版本号的Key
     */
    public static final String NLG_SDK_VERSION_KEY = "nlg-sdk-version";

    /**
     * 绑定服务包名
     */
    public static final String BIND_NLG_SERVICE_PACKAGE = "com.hihonor.voiceengine";

    /**
     * 绑定NLG服务action
     */
    public static final String BIND_NLG_SERVICE_ACTION = "com.hihonor.voiceengine.plugin.NlgPluginService";
}
