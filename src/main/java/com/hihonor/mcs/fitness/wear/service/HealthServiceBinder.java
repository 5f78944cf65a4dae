/*
 * Binds to the health app's service, hands the resulting interface to HealthServiceProxy and
 * reports connection changes to a ServiceConnectionListener. bindWearService resolves the service
 * and calls bindService, then blocks for up to 5 seconds on connectionLock. handleServiceConnected
 * marks the binding connected and calls notifyAll to end that wait. The binding flag, checked and
 * set under bindLock, stops a second bind or unbind from starting while one runs. Disconnection,
 * binder death and unbindWearService each clear service, so a later bind starts over.
 */
package com.hihonor.mcs.fitness.wear.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.healthservice.IHealthService;
import com.hihonor.mcs.fitness.wear.api.connect.ServiceConnectionListener;
import com.hihonor.mcs.fitness.wear.client.ApiLevelManager;
import com.hihonor.mcs.fitness.wear.monitor.MonitorClientImpl;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;
import com.hihonor.mcs.fitness.wear.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 健康服务绑定管理类
 */
public class HealthServiceBinder {

    public static final String TAG = HealthServiceBinder.class.getSimpleName();

    public Context context;

    /**
     * Guards only the check-and-set of binding at the start of bind and unbind.
     */
    public final Object bindLock = new Object();

    /**
     * Monitor for the connection handshake. bindWearService waits on it, and the connect and
     * disconnect handlers set connected and call notifyAll under it.
     */
    public final Object connectionLock = new Object();

    public ServiceConnectionListener connectionListener;

    /**
     * True while a bind or unbind runs. It is set under bindLock but cleared without it.
     */
    public boolean binding = false;

    public boolean connected;

    public static volatile HealthServiceBinder instance;

    public IHealthService service;

    public HealthServiceProxy serviceProxy;

    public HealthServiceBinder() {
    }

    public static HealthServiceBinder getInstance() {
        if (instance == null) {
            synchronized (HealthServiceBinder.class) {
                if (instance == null) {
                    instance = new HealthServiceBinder();
                }
            }
        }
        return instance;
    }

    public void bindWearService(final Context context) {
        // A repeat call after a successful bind returns here without touching binding.
        if (service != null) {
            LogUtil.info(TAG, "service already bind");
            return;
        }
        // A second concurrent bind fails at once with code 21 instead of waiting.
        synchronized (bindLock) {
            if (binding) {
                throw new WearKitException(21);
            }
            binding = true;
        }
        this.context = context;
        // This must be set before bindService, because onServiceConnected hands the new interface
        // to serviceProxy.
        serviceProxy = HealthServiceProxy.getInstance(context);
        Intent intent = new Intent("com.hihonor.healthservice.action.MAIN");
        PackageManager pm = context.getPackageManager();
        List<String> packageList = new ArrayList<>();
        // With no PackageManager, packageList stays empty and the method returns quietly below. A
        // PackageManager that resolves no service for the action gives code 2.
        if (pm != null) {
            List<ResolveInfo> resolveInfos = pm.queryIntentServices(intent, 0);
            if (resolveInfos == null || resolveInfos.isEmpty()) {
                binding = false;
                throw new WearKitException(2);
            }
            for (ResolveInfo resolveInfo : resolveInfos) {
                packageList.add(resolveInfo.serviceInfo.packageName);
            }
        }
        // Other packages answering the action are not enough. Without com.hihonor.health in the
        // list, the method returns without binding and without an exception.
        if (packageList.isEmpty() || !packageList.contains("com.hihonor.health")) {
            LogUtil.warn(TAG, "health app uninstall");
            binding = false;
            return;
        }
        intent.setPackage("com.hihonor.health");
        // wait(5000) releases connectionLock, which lets handleServiceConnected take it, set
        // connected and call notifyAll.
        synchronized (connectionLock) {
            if (service == null) {
                connected = false;
                if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                    binding = false;
                    throw new WearKitException(16);
                }
                if (!connected) {
                    try {
                        LogUtil.info(TAG, "bindWearService begin wait");
                        connectionLock.wait(5000L);
                        // connected is still false after the 5-second timeout, or when
                        // handleServiceDisconnected woke the wait. Either way the binding is
                        // undone and code 20 is thrown.
                        if (!connected) {
                            binding = false;
                            context.unbindService(serviceConnection);
                            throw new WearKitException(20);
                        }
                    } catch (WearKitException wearKitException) {
                        // This is rethrown first so the catch-all below does not turn code 20 into
                        // code 1.
                        throw wearKitException;
                    } catch (IllegalStateException illegalStateException) {
                        binding = false;
                        throw WearKitException.convertIllegalStateException(illegalStateException);
                    } catch (InterruptedException interruptedException) {
                        binding = false;
                        throw new WearKitException(16);
                    } catch (Exception e) {
                        binding = false;
                        throw new WearKitException(1);
                    }
                }
            } else {
                // service was set between the early check and this lock, so no new bind is made.
                binding = false;
            }
        }
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtil.info(TAG, "onServiceConnected");
            try {
                IHealthService healthService;
                if (binder == null) {
                    healthService = null;
                } else {
                    // Usual AIDL conversion: a local object of the right type is used directly,
                    // otherwise the binder is wrapped in a Stub.Proxy.
                    IInterface localInterface = binder.queryLocalInterface("com.hihonor.healthservice.IHealthService");
                    healthService = localInterface instanceof IHealthService ? (IHealthService) localInterface
                            : new IHealthService.Stub.Proxy(binder);
                }
                service = healthService;
                // If the proxy refuses the interface, the connection is rolled back as a
                // disconnect and unbound. A bindWearService still waiting then wakes with
                // connected false and throws code 20.
                if (!serviceProxy.setHealthService(service)) {
                    service = null;
                    onServiceDisconnected(name);
                    if (context != null) {
                        context.unbindService(serviceConnection);
                    }
                    return;
                }
                handleServiceConnected();
            } catch (Exception e) {
                LogUtil.error(TAG, "onServiceConnected Exception all");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.info(TAG, "onServiceDisconnected");
            try {
                handleServiceDisconnected();
            } catch (Exception e) {
                LogUtil.error(TAG, "onServiceDisconnected Exception all");
            }
        }
    };

    /**
     * On binder death only service is cleared. connected, the proxy's interface and the listener
     * are left unchanged.
     */
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtil.info(TAG, "binderDied enter");
            if (service != null) {
                try {
                    service.asBinder().unlinkToDeath(deathRecipient, 0);
                } catch (IllegalArgumentException | NoSuchElementException e) {
                    LogUtil.error(TAG, "unlinkToDeath exception");
                } catch (Exception e) {
                    LogUtil.error(TAG, "unlinkToDeath exception in all");
                }
                service = null;
            }
        }
    };

    /**
     * Sends request 1003 with no device and parses the reply's data as an int. An empty reply, a
     * null Response, null data or non-numeric data all give -1. Example: data "7" returns 7, while
     * "7.0" fails parseInt and returns -1.
     */
    public int getApiLevel() {
        int result = -1;
        String data = serviceProxy.sendDeviceCmd(null,
                serviceProxy.buildReqId(1003, 1), null);
        LogUtil.info(TAG, "getApiLevelFromService result = " + data);
        if (StringUtil.isEmpty(data)) {
            return result;
        }
        Response response = JsonUtil.fromJson(data, Response.class);
        LogUtil.info(TAG, "getApiLevelFromService response = " + response);
        if (response == null) {
            LogUtil.error(TAG, "getApiLevelFromService response is null");
        }
        if (response != null && response.getData() == null) {
            LogUtil.error(TAG, "getApiLevelFromService response.getData() is null");
        }
        if (response != null && response.getData() != null) {
            try {
                return Integer.parseInt(response.getData().toString());
            } catch (NumberFormatException e) {
                LogUtil.error(TAG, "getApiLevelFromService number format exception");
            }
        }
        LogUtil.error(TAG, "getApiLevelFromService return default level");
        return result;
    }

    public void unbindWearService(final Context context) {
        // The binding flag doubles as a guard here, so an unbind during a running bind or unbind
        // returns without doing anything.
        synchronized (bindLock) {
            if (binding) {
                return;
            }
            binding = true;
        }
        boolean isException = false;
        // Teardown runs only after a completed handshake; otherwise only the flags are reset.
        if (connected) {
            unlinkDeathRecipient();
            try {
                if (context != null && serviceConnection != null) {
                    context.unbindService(serviceConnection);
                }
            } catch (Exception exception) {
                isException = true;
                LogUtil.error(TAG, "unbindWearService unbindService error");
            }
            if (serviceProxy == null) {
                LogUtil.warn(TAG, "clearHealthServerProxy mHealthServiceProxy is null");
            } else {
                serviceProxy.setHealthService(null);
            }
            service = null;
            if (connectionListener != null) {
                try {
                    connectionListener.onServiceDisconnect();
                } catch (Exception error) {
                    LogUtil.error(TAG, "unbindWearService error");
                }
            }
        }
        binding = false;
        connected = false;
        // An unbindService failure is reported as code 1 only after all state is cleared and the
        // flags are reset.
        if (isException) {
            throw new WearKitException(1);
        }
    }

    public void unregisterServiceConnection() {
        LogUtil.info(TAG, "unregisterServiceConnection");
        connectionListener = null;
    }

    /**
     * Runs on connect. It links the death recipient, logging any failure, clears binding and
     * initialises the API level. Then, under connectionLock, it sets connected and sends request
     * 1001 before notifyAll, so a waiting bindWearService returns only after that request was
     * sent. The listener is called last, outside the lock.
     */
    private void handleServiceConnected() {
        try {
            service.asBinder().linkToDeath(deathRecipient, 0);
        } catch (RemoteException remoteException) {
            LogUtil.error(TAG, "binderLinkToDeath exception");
        } catch (Exception e) {
            LogUtil.error(TAG, "binderLinkToDeath exception in all");
        }

        binding = false;
        ApiLevelManager.getInstance().initApiLevel(Boolean.TRUE);
        synchronized (connectionLock) {
            connected = true;
            // 初始化应用鉴权信息
            try {
                serviceProxy.sendDeviceCmd(null,
                        serviceProxy.buildReqId(1001, 1), null);
            } catch (Exception e) {
                LogUtil.error(TAG, "initAppAuthInfo Exception");
            }
            LogUtil.info(TAG, "onServiceConnected, notifyAll");
            connectionLock.notifyAll();
        }
        if (connectionListener != null) {
            try {
                connectionListener.onServiceConnect();
            } catch (Exception e) {
                LogUtil.error(TAG, "onServiceConnected error");
            }
        }
    }

    /**
     * Stops monitoring if a MonitorClientImpl exists, unlinks the death recipient and clears the
     * proxy's interface. It then sets connected false and calls notifyAll, so a bind still waiting
     * wakes and fails with code 20. The listener is told last.
     */
    private void handleServiceDisconnected() {
        if (MonitorClientImpl.instance != null) {
            MonitorClientImpl.instance.stopMonitoring();
        }
        unlinkDeathRecipient();
        if (serviceProxy == null) {
            LogUtil.warn(TAG, "clearHealthServerProxy mHealthServiceProxy is null");
        } else {
            serviceProxy.setHealthService(null);
        }
        service = null;
        binding = false;
        synchronized (connectionLock) {
            connected = false;
            LogUtil.info(TAG, "onServiceDisconnected, notifyAll");
            connectionLock.notifyAll();
        }
        if (connectionListener != null) {
            try {
                connectionListener.onServiceDisconnect();
            } catch (Exception e) {
                LogUtil.error(TAG, "onServiceDisconnected error");
            }
        }
    }

    /**
     * Does nothing when service is null. An unlink error is logged, not thrown.
     */
    public final void unlinkDeathRecipient() {
        if (service != null) {
            try {
                service.asBinder().unlinkToDeath(deathRecipient, 0);
            } catch (IllegalArgumentException | NoSuchElementException e) {
                LogUtil.error(TAG, "binderUnlinkToDeath exception");
            } catch (Exception e) {
                LogUtil.error(TAG, "binderUnlinkToDeath exception in all");
            }
        }
    }
}
