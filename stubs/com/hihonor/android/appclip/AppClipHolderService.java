package com.hihonor.android.appclip;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** Stand-in for the device maker's class AppClipHolderService: a service that hands out the app clips it holds. */
public abstract class AppClipHolderService extends Service {
    private final IBinder binder = new Binder();

    public AppClipHolderService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public abstract AppClipBase onBindAppClip(AppClipInfo appClipInfo, AppClipIntent appClipIntent);

    public abstract void onUnbindAppClip(AppClipIntent appClipIntent);
}
