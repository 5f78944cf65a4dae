package com.hihonor.aipluginengine.ids.constants;

/**
 * Refers to the constants in the DM-Service
 */
public class IdsServiceConstants {

    /**
     * DM-Service start Action to IDS
     */
    public static final String BIND_DM_SERVICE_ACTION = "com.hihonor.aipluginengine.plugin.PluginService";

    /**
     * DM-Service pkg to IDS
     */
    public static final String BIND_DM_SERVICE_PACKAGE = "com.hihonor.aipluginengine";
}
