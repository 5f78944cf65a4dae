package com.hihonor.android.systemmanager.power;

import android.os.IDeviceIdleController;
import android.os.RemoteException;
import android.os.ServiceManager;

/** Stand-in for the device maker's platform class HwDeviceIdleController: edits the power-save allow list through the device-idle service. */
public class HwDeviceIdleController {
    private static IDeviceIdleController service() {
        return IDeviceIdleController.Stub.asInterface(ServiceManager.getService("deviceidle"));
    }

    public static void addPowerSaveWhitelistApp(String packageName) {
        IDeviceIdleController controller = service();
        if (controller == null) {
            return;
        }
        try {
            controller.addPowerSaveWhitelistApp(packageName);
        } catch (RemoteException e) {
            android.util.Log.w("HwDeviceIdleController", "add failed");
        }
    }

    public static void removePowerSaveWhitelistApp(String packageName) {
        IDeviceIdleController controller = service();
        if (controller == null) {
            return;
        }
        try {
            controller.removePowerSaveWhitelistApp(packageName);
        } catch (RemoteException e) {
            android.util.Log.w("HwDeviceIdleController", "remove failed");
        }
    }
}
