package com.hihonor.android.os;

import android.os.IBinder;

/** Stand-in for the device maker's platform class ServiceManagerEx: looks services up in android.os.ServiceManager. */
public class ServiceManagerEx {
    public static IBinder getService(String name) {
        return android.os.ServiceManager.getService(name);
    }
}
