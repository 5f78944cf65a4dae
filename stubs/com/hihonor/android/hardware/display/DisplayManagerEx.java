package com.hihonor.android.hardware.display;

import android.app.ActivityThread;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.WifiDisplayStatus;

/** Stand-in for the device maker's platform class DisplayManagerEx: the active Wi-Fi display state from DisplayManager. */
public class DisplayManagerEx {
    public static int getActiveWifiDisplayState() {
        Context context = ActivityThread.currentApplication();
        DisplayManager manager = context == null ? null : context.getSystemService(DisplayManager.class);
        WifiDisplayStatus status = manager == null ? null : manager.getWifiDisplayStatus();
        return status == null ? WifiDisplayStatus.DISPLAY_STATE_NOT_CONNECTED : status.getActiveDisplayState();
    }
}
