package com.hihonor.uikit.hwscrollbarview.widget;

import android.widget.AbsListView;

/** Stand-in for the device maker's UI-kit class HwScrollbarHelper: binds a scroll bar view to a list. */
public final class HwScrollbarHelper {
    private HwScrollbarHelper() {
    }

    public static boolean bindListView(AbsListView listView, HwScrollbarView scrollbarView) {
        if (listView == null || scrollbarView == null) {
            return false;
        }
        listView.setVerticalScrollBarEnabled(false);
        scrollbarView.setScrollableView(listView);
        return true;
    }
}
