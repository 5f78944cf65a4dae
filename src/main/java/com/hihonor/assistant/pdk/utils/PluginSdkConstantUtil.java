/*
 * Shared constants for package, process and plugin names and one int code. The private constructor
 * stops the class from being instantiated.
 */
package com.hihonor.assistant.pdk.utils;

public class PluginSdkConstantUtil {
    public static final String BASE_PKG_NAME = "com.hihonor.assistant";

    public static final String ASSISTANT_PROCESS = "com.hihonor.assistant";

    public static final String ASSISTANT_SERVICE_PROCESS = "com.hihonor.assistant:service";

    public static final String ASSISTANT_CARD_MGR_PROCESS = "com.hihonor.assistant:cardmgr";

    public static final String PRIVACY_PLUGIN_NAME = "privacy";

    public static final int BEGIN_UNINSTALL = 4;

    private PluginSdkConstantUtil() {

    }
}
