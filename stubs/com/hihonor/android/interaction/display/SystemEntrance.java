package com.hihonor.android.interaction.display;

/** Stand-in for the device maker's interaction enum SystemEntrance: the system surfaces a display may appear on. */
public enum SystemEntrance {
    GLOBAL,
    NOTIFICATION_CENTER,
    LOCK_SCREEN,
    LAUNCHER
}
