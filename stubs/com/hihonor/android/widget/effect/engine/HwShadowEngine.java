package com.hihonor.android.widget.effect.engine;

/** Stand-in for the device maker's UI class HwShadowEngine: names the shadow sizes. */
public class HwShadowEngine {
    /** Shadow sizes. */
    public enum ShadowType {
        Small,
        Medium,
        Large
    }
}
