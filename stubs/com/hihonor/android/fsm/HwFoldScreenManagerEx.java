package com.hihonor.android.fsm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the device maker's platform class HwFoldScreenManagerEx: the plain platform is not foldable, so it has no fold display mode (0). */
public class HwFoldScreenManagerEx {
    /** Display mode of a screen that doesn't fold. */
    public static final int DISPLAY_MODE_NONE = 0;

    private static final List<FoldDisplayModeListener> LISTENERS = new CopyOnWriteArrayList<>();

    /** Told when the display mode changes. */
    public static class FoldDisplayModeListener {
        public FoldDisplayModeListener() {
        }

        public void onScreenDisplayModeChange(int displayMode) {
        }
    }

    public static int getDisplayMode() {
        return DISPLAY_MODE_NONE;
    }

    public static boolean isFoldable() {
        return false;
    }

    public static boolean isInwardFoldDevice() {
        return false;
    }

    public static boolean isVerticalInwardFoldDevice() {
        return false;
    }

    public static void registerFoldDisplayMode(FoldDisplayModeListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void unregisterFoldDisplayMode(FoldDisplayModeListener listener) {
        LISTENERS.remove(listener);
    }
}
