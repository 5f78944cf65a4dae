/*
 * Reads Bluetooth adapter state and device names from the default BluetoothAdapter. Each static
 * method fetches the adapter on every call and gives false or null when there is no adapter or a
 * lookup fails, so no exception reaches the caller.
 */
package com.hihonor.assistant.tts.audiodevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * the class for bluetooth api.
 */
public class BluetoothApi {

    private static final String TAG = "BluetoothApi";

    /**
     * check bluetooth is enabled or not.
     *
     * @return whether bluetooth is enabled.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            LogUtil.error(TAG, "isBluetoothEnabled adapter null");
            return false;
        }
        int adapterStatus = bluetoothAdapter.getState();
        LogUtil.info(TAG, "adapter status " + adapterStatus);
        // Only STATE_ON counts; an adapter that is turning on or off is reported as not enabled.
        return adapterStatus == BluetoothAdapter.STATE_ON;
    }

    /**
     * the interface to get device Name.
     *
     * @param deviceAddress bluetooth device address.
     * @return bluetooth device name.
     */
    @Nullable
    public static String getDeviceName(String deviceAddress) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            LogUtil.error(TAG, "adapter null");
            return null;
        }

        BluetoothDevice bluetoothDevice = null;
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which is
            // logged and turned into a null result.
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(deviceAddress);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "address is not a valid bluetooth address.");
        }
        if (bluetoothDevice == null) {
            return null;
        }
        try {
            // Reads the alias through reflection on the device's runtime class; a result that is
            // not a String gives null.
            Method getAliasName = bluetoothDevice.getClass().getDeclaredMethod("getAlias");
            Object mDeviceName = getAliasName.invoke(bluetoothDevice);
            if (mDeviceName instanceof String) {
                return (String) mDeviceName;
            } else {
                return null;
            }
        } catch (SecurityException e) {
            LogUtil.error(TAG, "getDeviceName occur security exception.");
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "getDeviceName occur no such method exception.");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "getDeviceName occur illegal argument exception.");
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "getDeviceName occur illegal access exception.");
        } catch (InvocationTargetException e) {
            LogUtil.error(TAG, "getDeviceName occur invocation target exception.");
        }
        return null;
    }

    public void onDestroy() {
    }
}
