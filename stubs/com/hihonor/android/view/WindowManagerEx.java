package com.hihonor.android.view;

import android.view.WindowInsets;
import android.view.WindowManager;

/** Stand-in for the device maker's platform class WindowManagerEx: extra window flags; the plain platform has no curved side region. */
public class WindowManagerEx {
    /** The maker's extensions of a window's layout parameters. */
    public static class LayoutParamsEx {
        private final WindowManager.LayoutParams params;

        private int hwFlags;

        private int displaySideMode;

        public LayoutParamsEx(WindowManager.LayoutParams params) {
            this.params = params;
        }

        /** The plain platform reports no side region: null. */
        public static DisplaySideRegionEx getDisplaySideRegion(WindowInsets insets) {
            return null;
        }

        public static void setDisplayCutoutModeAlways(WindowManager.LayoutParams params) {
            if (params != null) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            }
        }

        public void setTrustedOverlay(WindowManager.LayoutParams params) {
            if (params != null) {
                params.setTrustedOverlay();
            }
        }

        public void addHwFlags(int flags) {
            hwFlags |= flags;
        }

        public int getHwFlags() {
            return hwFlags;
        }

        public void setDisplaySideMode(int mode) {
            displaySideMode = mode;
        }
    }
}
