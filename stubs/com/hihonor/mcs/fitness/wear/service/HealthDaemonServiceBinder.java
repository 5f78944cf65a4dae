package com.hihonor.mcs.fitness.wear.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.module.device.open.IHealthOpenService;

/**
 * Stand-in for the wear kit's HealthDaemonServiceBinder: binds the health app's open device service
 * (package com.hihonor.health, interface IHealthOpenService) and waits up to 5 s for it.
 */
public class HealthDaemonServiceBinder {
    public static final String HEALTH_PKG = "com.hihonor.health";

    public static final String ACTION = "com.hihonor.module.device.open.IHealthOpenService";

    private static volatile HealthDaemonServiceBinder instance;

    public volatile IHealthOpenService healthOpenService;

    private final Object lock = new Object();

    private Context context;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            synchronized (lock) {
                if (binder == null) {
                    healthOpenService = null;
                } else {
                    android.os.IInterface local = binder.queryLocalInterface(ACTION);
                    healthOpenService = local instanceof IHealthOpenService ? (IHealthOpenService) local
                            : new IHealthOpenService.Stub.Proxy(binder);
                }
                lock.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            healthOpenService = null;
        }
    };

    public static HealthDaemonServiceBinder getInstance() {
        if (instance == null) {
            synchronized (HealthDaemonServiceBinder.class) {
                if (instance == null) {
                    instance = new HealthDaemonServiceBinder();
                }
            }
        }
        return instance;
    }

    public void bindService(Context context) {
        if (healthOpenService != null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(ACTION).setPackage(HEALTH_PKG);
        synchronized (lock) {
            boolean bound;
            try {
                bound = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } catch (IllegalStateException e) {
                throw WearKitException.convertIllegalStateException(e);
            } catch (SecurityException e) {
                throw new WearKitException(23);
            }
            if (!bound) {
                throw new WearKitException(16);
            }
            if (healthOpenService == null) {
                try {
                    lock.wait(5000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new WearKitException(16);
                }
                if (healthOpenService == null) {
                    throw new WearKitException(20);
                }
            }
        }
    }

    /** @return the service's version, or -1 when it is not bound or can't answer */
    public int getApiLevel() {
        IHealthOpenService service = healthOpenService;
        if (service == null) {
            return -1;
        }
        try {
            return service.getServiceVersion();
        } catch (RemoteException e) {
            return -1;
        }
    }

    public void unbindService() {
        if (context != null && healthOpenService != null) {
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                // not bound
            }
        }
        healthOpenService = null;
    }
}
