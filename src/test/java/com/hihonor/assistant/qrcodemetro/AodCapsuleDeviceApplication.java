package com.hihonor.assistant.qrcodemetro;

import com.hihonor.assistant.AssistantApplication;

import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The app as it starts on a device with live (dynamic) service cards, the status-bar capsule and the
 * always-on display: the system properties that say so are set before the application is created.
 */
public class AodCapsuleDeviceApplication extends AssistantApplication {
    @Override
    public void onCreate() {
        ShadowSystemProperties.override("msc.systemserver.atom_service_interaction_support", "true");
        ShadowSystemProperties.override("msc.dynamic_display.capsule_support", "1");
        ShadowSystemProperties.override("ro.config.support_aod", "1");
        super.onCreate();
    }
}
