package com.hihonor.assistant.flashback;

import com.hihonor.assistant.AssistantApplication;

import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The app as it starts on a device whose system shows dynamic cards with a status-bar capsule:
 * the system (magic version 8.0) reports both before the application is created.
 */
public class FlashbackDeviceApplication extends AssistantApplication {
    @Override
    public void onCreate() {
        ShadowSystemProperties.override("msc.systemserver.atom_service_interaction_support", "true");
        ShadowSystemProperties.override("msc.dynamic_display.capsule_support", "1");
        ShadowSystemProperties.override("msc.config.magic.version", "8.0");
        super.onCreate();
    }
}
