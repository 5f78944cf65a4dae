package com.hihonor.android.view;

import android.graphics.Rect;

/** Stand-in for the device maker's platform class DisplaySideRegionEx: the curved side regions of a display (safe insets and side widths). */
public class DisplaySideRegionEx {
    private final Rect safeInsets;

    public DisplaySideRegionEx(Rect safeInsets) {
        this.safeInsets = safeInsets == null ? new Rect() : safeInsets;
    }

    public Rect getSafeInsets() {
        return new Rect(safeInsets);
    }

    /** Width of a side: 0 left, 1 top, 2 right, 3 bottom. */
    public int getSideWidth(int side) {
        switch (side) {
            case 0:
                return safeInsets.left;
            case 1:
                return safeInsets.top;
            case 2:
                return safeInsets.right;
            case 3:
                return safeInsets.bottom;
            default:
                return 0;
        }
    }
}
