/*
 * Broadcast receiver base that screens incoming intents before subclasses see them. onReceive
 * drops the intent when context or intent is null, when reading an extra throws, or when the
 * intent has no action. Otherwise it wraps the intent in SafeIntent and calls onReceiveMsg.
 */
package com.hihonor.secure.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@Deprecated
public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    @Deprecated
    @Override
    public final void onReceive(Context context, Intent srcIntent) {
        if (!isValidIntent(context, srcIntent)) {
            return;
        }
        // Subclasses get the SafeIntent wrapper, not the original intent.
        Intent intent = new SafeIntent(srcIntent);
        onReceiveMsg(context, intent);
    }

    @Deprecated
    public abstract void onReceiveMsg(Context context, Intent intent);

    public final boolean isValidIntent(Context context, Intent srcIntent) {
        if (null == context || null == srcIntent) {
            return false;
        }

        // Reading an extra forces the extras to be unpacked; a failure rejects the intent
        try {
            srcIntent.getStringExtra("TestIntent");
        } catch (Exception e) {
            return false;
        }
        // An intent whose extras unpack without error is still rejected when its action is null.
        if (srcIntent.getAction() != null) {
            return true;
        }
        return false;
    }
}
