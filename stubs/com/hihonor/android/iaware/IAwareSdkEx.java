package com.hihonor.android.iaware;

import android.os.IBinder;
import android.os.ServiceManager;

import com.hihonor.android.util.NoExtAPIException;

/** Stand-in for the device maker's platform class IAwareSdkEx: without the iAware service a registration throws NoExtAPIException. */
public class IAwareSdkEx {
    public static void registerCallback(int resourceId, String packageName, IBinder callback) throws NoExtAPIException {
        if (ServiceManager.getService("IAwareSdkService") == null) {
            throw new NoExtAPIException("IAwareSdkService is not available");
        }
    }
}
