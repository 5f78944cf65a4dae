package com.hihonor.uikit.hnblurcontentinterface.widget;

/** Stand-in for the device maker's UI-kit interface HnBlurContentInterface: a custom scrolling view reports its vertical scroll offset to the blur pattern. */
public interface HnBlurContentInterface {
    int computeViewVerticalScrollOffset();
}
