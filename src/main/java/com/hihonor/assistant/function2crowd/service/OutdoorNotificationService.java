/*
 * A started service that forwards a notification click to
 * OutdoorClickEventManager.handleClickAction with the intent's action, then stops itself. Every
 * path calls stopSelf and returns the superclass result. Binding is refused because onBind returns
 * null.
 */
package com.hihonor.assistant.function2crowd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hihonor.assistant.function2crowd.utils.OutdoorClickEventManager;
import com.hihonor.assistant.utils.LogUtil;

public class OutdoorNotificationService extends Service {
    public static final String TAG = "OutdoorNotificationService";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass result is reused as the return code on all three paths.
        int ret = super.onStartCommand(intent, flags, startId);
        // A restarted service can receive a null intent. With no intent there is no click to
        // forward.
        if (intent == null) {
            LogUtil.warn(TAG,"receive click event,but intent is null");
            stopSelf();
            return ret;
        }
        String command;
        try {
            command = intent.getAction();
        } catch (ClassCastException | IllegalArgumentException e) {
            LogUtil.error(TAG,"onReceive intent param : Exception");
            stopSelf();
            return ret;
        }
        // command can still be null when the intent carries no action. It is passed on as is.
        OutdoorClickEventManager.handleClickAction(intent, command);
        // Stops after a handled click. The early-return paths stop the service as well.
        stopSelf();
        return ret;
    }

    @Override
    public void onDestroy() {
        LogUtil.debug(TAG, "service destroy");
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
