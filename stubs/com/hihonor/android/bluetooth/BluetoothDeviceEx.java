package com.hihonor.android.bluetooth;

import android.bluetooth.BluetoothDevice;

/** Stand-in for the device maker's platform class BluetoothDeviceEx: the plain platform keeps no extra device info (null). */
public class BluetoothDeviceEx {
    public static String getDeviceInfo(BluetoothDevice device, int type) {
        return null;
    }
}
