package com.hihonor.assistant.paymentcode;

import com.hihonor.assistant.AssistantApplication;

import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The app as it starts on a device whose system server supports dynamic interaction cards
 * (msc.systemserver.atom_service_interaction_support=true) before the application is created.
 */
public class DynamicDeviceApplication extends AssistantApplication {
    @Override
    public void onCreate() {
        ShadowSystemProperties.override("msc.systemserver.atom_service_interaction_support", "true");
        super.onCreate();
    }
}
