package com.hihonor.uikit.hwcommon.anim;

/** Stand-in for the device maker's UI-kit class HwFastOutSlowInInterpolator: the fast-out-slow-in curve (0.4, 0, 0.2, 1). */
public class HwFastOutSlowInInterpolator extends HwCubicBezierInterpolator {
    public HwFastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
