package com.hihonor.uikit.hnblurbasepattern.widget;

/** Stand-in for the device maker's UI-kit class HnBlurCallBack: told when the top or bottom blur turns on or off; does nothing by default. */
public abstract class HnBlurCallBack {
    public void topBlurEnabled() {
    }

    public void topBlurDisabled() {
    }

    public void bottomBlurEnabled() {
    }

    public void bottomBlurDisabled() {
    }
}
