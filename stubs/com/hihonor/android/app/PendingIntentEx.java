package com.hihonor.android.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;

/** Stand-in for the device maker's platform class PendingIntentEx: forwards to PendingIntent.getActivityAsUser. */
public class PendingIntentEx {
    public static PendingIntent getActivityAsUser(Context context, int requestCode, Intent intent, int flags,
            Bundle options, UserHandle user) {
        return PendingIntent.getActivityAsUser(context, requestCode, intent, flags, options, user);
    }
}
