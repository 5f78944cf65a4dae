/*
 * Fixed package, component class and binder name used to find and bind the voice engine plugin
 * service.
 */
package com.hihonor.voicekit.ids.constants;

public class IdsServiceConstants {
    public static final String BIND_DM_SERVICE_PACKAGE = "com.hihonor.voiceengine";

    public static final String BIND_DM_SERVICE_ACTION = "com.hihonor.voiceengine.plugin.PluginService";

    public static final String BINDER_NAME = "ids_binder";


}
