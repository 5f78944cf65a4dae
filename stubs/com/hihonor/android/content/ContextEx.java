package com.hihonor.android.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;

/** Stand-in for the device maker's platform class ContextEx: forwards to Context.startActivityAsUser. */
public class ContextEx {
    public static void startActivityAsUser(Context context, Intent intent, Bundle options, UserHandle user) {
        context.startActivityAsUser(intent, options, user);
    }
}
