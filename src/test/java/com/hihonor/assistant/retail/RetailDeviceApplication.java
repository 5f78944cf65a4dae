package com.hihonor.assistant.retail;

import com.hihonor.assistant.AssistantApplication;

import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The app as it starts on an in-store demo device: the system reports the demo vendor
 * (msc.sys.vendor=demo) before the application is created.
 */
public class RetailDeviceApplication extends AssistantApplication {
    @Override
    public void onCreate() {
        ShadowSystemProperties.override("msc.sys.vendor", "demo");
        super.onCreate();
    }
}
