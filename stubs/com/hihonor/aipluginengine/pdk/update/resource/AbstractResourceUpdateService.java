package com.hihonor.aipluginengine.pdk.update.resource;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.hihonor.aipluginengine.pdk.update.resource.data.ResourceNotification;

/** Stand-in for the AI plugin engine's AbstractResourceUpdateService: the service the engine binds to push resource changes. */
public abstract class AbstractResourceUpdateService extends Service {
    private final IBinder binder = new Binder();

    public abstract void notifyResourceChanges(ResourceNotification notification, IResourceNotificationCallback callback);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
