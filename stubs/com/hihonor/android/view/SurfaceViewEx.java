package com.hihonor.android.view;

import android.view.SurfaceView;

/** Stand-in for the device maker's platform class SurfaceViewEx: rounds a SurfaceView's corners. */
public class SurfaceViewEx {
    public static void setCornerRadiusEx(SurfaceView surfaceView, int radius) {
        if (surfaceView != null) {
            surfaceView.setCornerRadius(radius);
        }
    }
}
