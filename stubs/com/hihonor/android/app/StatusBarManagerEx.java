package com.hihonor.android.app;

import android.app.StatusBarManager;
import android.content.Context;

/** Stand-in for the device maker's platform class StatusBarManagerEx: collapses the panels through StatusBarManager. */
public class StatusBarManagerEx {
    public static void collapsePanels(Context context) {
        StatusBarManager manager = context == null ? null : context.getSystemService(StatusBarManager.class);
        if (manager != null) {
            manager.collapsePanels();
        }
    }
}
