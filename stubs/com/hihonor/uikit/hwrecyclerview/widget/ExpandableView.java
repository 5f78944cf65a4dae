package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/** Stand-in for the device maker's UI-kit interface ExpandableView: the expandable part of a list item. */
public interface ExpandableView {
    View initExpandableViewWhenAttached(View child);

    int getTotalExpandHeight();

    void destroyExpandableViewWhenDetached();

    boolean isExpandableViewExists();
}
