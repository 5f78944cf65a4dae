/*
 * Lazily created singleton that asks the daemon health service, held by HealthDaemonServiceBinder,
 * for the connected devices and turns every failure into a WearKitException code.
 */
package com.hihonor.mcs.fitness.wear.service;

import android.content.Context;
import android.os.RemoteException;

import com.hihonor.mcs.fitness.wear.utils.LogUtil;
import com.hihonor.module.device.open.IHealthOpenService;

public class HealthDaemonServiceProxy {

    public static final String TAG = HealthDaemonServiceProxy.class.getSimpleName();
    public static volatile HealthDaemonServiceProxy instance;

    public HealthDaemonServiceProxy() {
    }

    /**
     * Double-checked locking on the volatile instance creates a single proxy even when several
     * threads call at once.
     */
    public static HealthDaemonServiceProxy getInstance(Context context) {
        if (instance == null) {
            synchronized (HealthDaemonServiceProxy.class) {
                if (instance == null) {
                    instance = new HealthDaemonServiceProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the service's raw string. A missing service gives code 6 and a null reply gives code
     * 501. The first catch rethrows these unchanged, so the generic catch does not turn them into
     * 13. A RemoteException becomes code 1 and any other exception becomes 13.
     */
    public String getConnectedDevices() throws WearKitException {
        try {
            LogUtil.info(TAG, "getConnectedDevices");
            IHealthOpenService healthService = HealthDaemonServiceBinder.getInstance().healthOpenService;
            if (healthService == null) {
                LogUtil.error(TAG, "getConnectedDevices service is null");
                throw new WearKitException(6);
            } else {
                String res = healthService.getConnectedDevices();
                LogUtil.info(TAG, "getConnectedDevices res:" + res);
                if (res == null) {
                    LogUtil.warn(TAG, "response is null");
                    throw new WearKitException(501);
                }
                return res;
            }
        } catch (WearKitException wearKitException) {
            throw wearKitException;
        } catch (RemoteException remoteException) {
            LogUtil.error(TAG, "getConnectedDevices RemoteException " + remoteException.getMessage());
            throw new WearKitException(1);
        } catch (Exception exception) {
            LogUtil.error(TAG, "getConnectedDevices Exception:" + exception.getMessage());
            throw new WearKitException(13);
        }
    }

    /**
     * Gives the same result and the same exceptions as getConnectedDevices.
     */
    public String getDevCacheInfo() throws WearKitException {
        return getConnectedDevices();
    }
}
