/*
 * Holds two string constants, a package name and a service action, that identify the
 * recommendation service to bind.
 */
package com.hihonor.voicekit.recommend.constants;

public class RecommendConstants {

    /**
     * 协同推荐服务包名
     */
    public static final String BIND_RECOMMEND_SERVICE_PACKAGE = "com.hihonor.voiceengine";

    /**
     * 协同推荐服务绑定action
     */
    public static final String BIND_RECOMMEND_SERVICE_ACTION = "com.hihonor.voiceengine.plugin.PluginService";
}
