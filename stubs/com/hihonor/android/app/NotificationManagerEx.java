package com.hihonor.android.app;

import android.app.Notification;
import android.os.Bundle;

/** Stand-in for the device maker's platform class NotificationManagerEx: puts the shown app name into the builder's extras. */
public class NotificationManagerEx {
    public static void setAppName(Notification.Builder builder, String appName) {
        if (builder != null) {
            Bundle extras = new Bundle();
            extras.putString(Notification.EXTRA_SUBSTITUTE_APP_NAME, appName);
            builder.addExtras(extras);
        }
    }
}
