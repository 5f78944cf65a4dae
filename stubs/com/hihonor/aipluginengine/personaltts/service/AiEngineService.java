package com.hihonor.aipluginengine.personaltts.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;

/**
 * Stand-in for the AI plugin engine's AiEngineService: binds the engine's PluginService and hands the callback the
 * binder of the requested split; a failed bind or a missing split is reported through onServiceError.
 */
public class AiEngineService {
    private static final int BIND_ERROR = 1001;

    private final Context context;
    private ServiceCallback callback;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ServiceCallback target = callback;
            if (target == null) {
                return;
            }
            try {
                IPluginService pluginService = IPluginService.Stub.asInterface(service);
                IBinder split = pluginService == null ? null : pluginService.getSplitBinder(requestedSplit);
                if (split == null) {
                    target.onServiceError(BIND_ERROR, "plugin split is null");
                } else {
                    target.onServiceConnected(name, split);
                }
            } catch (RemoteException e) {
                target.onServiceError(BIND_ERROR, "plugin service died");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
            ServiceCallback target = callback;
            if (target != null) {
                target.onServiceDisconnected(name);
            }
        }
    };

    private int requestedSplit;

    public AiEngineService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void bindService(int splitId, ServiceCallback serviceCallback) {
        if (serviceCallback == null || bound) {
            return;
        }
        callback = serviceCallback;
        requestedSplit = splitId;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.aipluginengine",
                "com.hihonor.aipluginengine.plugin.PluginService"));
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            serviceCallback.onServiceError(BIND_ERROR, "bind service fail");
        }
    }

    public void unbindService() {
        if (bound) {
            bound = false;
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                // already unbound by the system
            }
        }
        callback = null;
    }

    /** Connection callback of the engine binding. */
    public interface ServiceCallback extends ServiceConnection {
        void onServiceError(int errorCode, String errorMsg);
    }
}
