/*
 * Event object that carries one app-install Intent to event bus subscribers, unchanged.
 */
package com.hihonor.assistant.eventbus;

import android.content.Intent;

public class AppInstallMsgEvent {
    private Intent intent;

    public AppInstallMsgEvent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
