package com.hihonor.assistant.calendar;

import com.hihonor.assistant.AssistantApplication;

import org.robolectric.shadows.ShadowApplication;

/**
 * The app as it starts in its ":service" process, where the plugins receive the engine's data and
 * the service-process preferences are written.
 */
public class ServiceProcessApplication extends AssistantApplication {
    @Override
    public void onCreate() {
        ShadowApplication.setProcessName("com.hihonor.assistant:service");
        super.onCreate();
    }
}
