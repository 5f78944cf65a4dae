/*
 * Android service that, on each start command, builds a chain of account handlers (CP OAuth, then
 * OAuth, then bind) and runs it.
 */
package com.hihonor.assistant.train.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hihonor.assistant.train.business.handler.AccountHandlerManager;
import com.hihonor.assistant.train.business.handler.BindHandler;
import com.hihonor.assistant.train.business.handler.CpOauthHandler;
import com.hihonor.assistant.train.business.handler.OauthHandler;
import com.hihonor.assistant.train.utils.LogUtil;

public class TrainAuthService extends Service {
    public static final String TAG = "TrainAuthService";

    public static boolean isStopLogin = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        LogUtil.info(TAG, "authService onStartCommand");

        // The chain is rebuilt from a new root on every start command, before start() runs it.
        AccountHandlerManager.initRoot(new CpOauthHandler(true, true))
                .addNextHandler(new OauthHandler(false))
                .addNextHandler(new BindHandler());
        AccountHandlerManager.start();
        // If the process is killed, the system does not recreate the service until it is started
        // again explicitly.
        return Service.START_NOT_STICKY;
    }

}
