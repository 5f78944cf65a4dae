package com.hihonor.uikit.hnblurcontentinterface.widget;

/** Stand-in for the device maker's UI-kit interface HnSearchCeilingListener: told when the search view sticks to or leaves the top. */
public interface HnSearchCeilingListener {
    void onSearchCeilingChanged(boolean isCeiling);
}
