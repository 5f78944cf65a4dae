package com.hihonor.assistant.flight;

import com.hihonor.assistant.calendar.ServiceProcessApplication;

import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The app's ":service" process (where the plugins' cards are drawn) on a device with live (dynamic) service cards
 * and the status-bar capsule: the system properties that say so are set before the application is created.
 */
public class CapsuleServiceProcessApplication extends ServiceProcessApplication {
    @Override
    public void onCreate() {
        ShadowSystemProperties.override("msc.systemserver.atom_service_interaction_support", "true");
        ShadowSystemProperties.override("msc.dynamic_display.capsule_support", "1");
        super.onCreate();
    }
}
