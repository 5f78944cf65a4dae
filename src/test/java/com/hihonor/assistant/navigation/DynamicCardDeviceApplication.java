package com.hihonor.assistant.navigation;

import com.hihonor.assistant.AssistantApplication;

import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The app as it starts on a device whose system server offers live (dynamic) service cards:
 * msc.systemserver.atom_service_interaction_support is set before the application is created.
 */
public class DynamicCardDeviceApplication extends AssistantApplication {
    @Override
    public void onCreate() {
        ShadowSystemProperties.override("msc.systemserver.atom_service_interaction_support", "true");
        super.onCreate();
    }
}
