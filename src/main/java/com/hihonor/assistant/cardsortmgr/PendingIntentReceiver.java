/*
 * Receives a broadcast that wraps another Intent and relaunches that Intent as a foreground
 * service, service, activity or broadcast. The launch kind is chosen by an integer extra, and
 * failures are only logged.
 */
package com.hihonor.assistant.cardsortmgr;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.ParcelFormatException;
import android.util.AndroidRuntimeException;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;

/**
 * PendingIntentReceiver
 *
 */
public class PendingIntentReceiver extends BroadcastReceiver {
    /**
     * Intent的额外参数
     */
    public static final String INTENT_EXTRAS = "intent_extras";

    /**
     * PendingIntent的type类型
     */
    public static final String PENDING_INTENT_TYPE = "pending_intent_type";
    public static final String TAG = "PendingIntentReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // All work happens synchronously in startPendingIntent on the receiver's thread.
        startPendingIntent(context, intent);
    }

    /**
     * 根据intent再启动某个pending intent
     *
     * @param context Context
     * @param intent Intent
     */
    public void startPendingIntent(Context context, Intent intent) {
        if (intent == null) {
            LogUtils.info(TAG, "onStartCommand intent is null");
            return;
        }
        LogUtils.info(TAG,
                "onStartCommand calling pid :" + Binder.getCallingPid() + " uid:" + Binder.getCallingUid());
        Intent intentExtra = null;
        int intentTypeFlag = 0;
        // 捕获Intent
        try {
            // A malformed parcel throws ParcelFormatException here. The type then falls back to 0,
            // which the switch only logs, and a null wrapped intent ends the method below.
            intentExtra = intent.getParcelableExtra(INTENT_EXTRAS);
            intentTypeFlag = intent.getIntExtra(PENDING_INTENT_TYPE, 0);
        } catch (ParcelFormatException e) {
            LogUtils.error(TAG, "intent cant obtain parameter return");
            intentTypeFlag = 0;
        }
        if (intentExtra == null) {
            LogUtils.error(TAG, "cant start component for start intent is null");
            return;
        }
        try {
            // 1: foreground service, 2: service, 3: activity, 4: broadcast
            switch (intentTypeFlag) {
                case 1:
                    context.startForegroundService(intentExtra);
                    break;
                case 2:
                    context.startService(intentExtra);
                    break;
                case 3:
                    // A receiver context is not an activity, so starting an activity needs
                    // FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags already on the wrapped
                    // intent.
                    intentExtra.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentExtra);
                    break;
                case 4:
                    context.sendBroadcast(intentExtra);
                    break;
                default:
                    LogUtils.error(TAG, "fillClickPendingIntents cause unexpected case");
                    break;
            }
        } catch (SecurityException | AndroidRuntimeException | ActivityNotFoundException exception) {
            // Permission denials, a missing target activity and runtime errors from the start
            // calls are swallowed, so onReceive always returns normally.
            LogUtils.error(TAG, "cant start component for security reason or no flag");
        }
    }
}
