package com.hihonor.uikit.hnblurbasepattern.widget;

/** Stand-in for the device maker's UI-kit interface HnWebViewBlurCallBack: lets the blur pattern read and pad a web view's content. */
public interface HnWebViewBlurCallBack {
    int getContentHeight();

    int getScrollY();

    void setPadding(int left, int top, int right, int bottom);
}
