package com.hihonor.uikit.hnblurcontentinterface.widget;

import android.graphics.Rect;
import android.view.View;

/** Stand-in for the device maker's UI-kit interface HnBlurHeaderFrameLayoutListener: told about padding, search view and scrollbar changes of the blur pattern. */
public interface HnBlurHeaderFrameLayoutListener {
    void aroundPaddingChange(Rect paddingRect);

    void searchViewLayoutChange();

    void setScrollbarView(View scrollbarView);
}
