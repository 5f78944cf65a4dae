package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the device maker's UI-kit class ExpandableViewImpl: the expandable part of an item is its last child. */
public class ExpandableViewImpl extends AbstractExpandableView {
    @Override
    public View getExpandableView(View child) {
        if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) child;
            return group.getChildAt(group.getChildCount() - 1);
        }
        return null;
    }
}
