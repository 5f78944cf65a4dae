package com.hihonor.uikit.hnblurbasepattern.widget;

/** Stand-in for the device maker's UI-kit interface HnContainerMeasuredCallBack: told when the blur pattern finished measuring. */
public interface HnContainerMeasuredCallBack {
    void onFinishMeasure();
}
