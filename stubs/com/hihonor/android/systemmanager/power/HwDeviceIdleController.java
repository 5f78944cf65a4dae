package com.hihonor.android.systemmanager.power;

import android.os.IDeviceIdleController;
import android.os.RemoteException;
import android.os.ServiceManager;

/** Stand-in for the device maker's platform class HwDeviceIdleController: edits the power-save allow list through the device-idle service. */
public class HwDeviceIdleController {
    private static IDeviceIdleController service() {
        return IDeviceIdleController.Stub.asInterface(ServiceManager.getService("deviceidle"));
    }

    public static void addPowerSaveWhitelistApp(String packageName) throws RemoteException {
        IDeviceIdleController controller = service();
        if (controller != null) {
            controller.addPowerSaveWhitelistApp(packageName);
        }
    }

    public static void removePowerSaveWhitelistApp(String packageName) throws RemoteException {
        IDeviceIdleController controller = service();
        if (controller != null) {
            controller.removePowerSaveWhitelistApp(packageName);
        }
    }
}
