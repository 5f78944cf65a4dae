package com.hihonor.aipluginengine.pdk.update;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.hihonor.aipluginengine.pdk.update.plugin.IPluginPkgNotificationCallback;
import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgNotification;
import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgQueryRequest;
import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgQueryResponse;

/**
 * Stand-in for the AI plugin engine's AbstractPluginPkgService: the service the engine binds to ask for local plugin
 * versions and push plugin updates; the app implements the three calls. Bound in-process it hands out a local binder.
 */
public abstract class AbstractPluginPkgService extends Service {
    private final IBinder binder = new LocalBinder();

    public abstract LocalPluginPkgQueryResponse queryLocalVersion(LocalPluginPkgQueryRequest request);

    public abstract void notifyChanges(LocalPluginPkgNotification notification, IPluginPkgNotificationCallback callback);

    public abstract void completeInstall(IPluginPkgNotificationCallback callback);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Local binder giving access to this service. */
    public class LocalBinder extends Binder {
        public AbstractPluginPkgService getService() {
            return AbstractPluginPkgService.this;
        }
    }
}
