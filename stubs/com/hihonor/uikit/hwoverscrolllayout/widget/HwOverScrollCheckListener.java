package com.hihonor.uikit.hwoverscrolllayout.widget;

/** Stand-in for the device maker's UI-kit interface HwOverScrollCheckListener: tells HwOverScrollLayout whether its content reached an edge. */
public interface HwOverScrollCheckListener {
    int SCROLL_DIRECTION_VERTICAL = 1;
    int SCROLL_DIRECTION_HORIZONTAL = 2;

    boolean isTopEdgeReached();

    boolean isBottomEdgeReached();

    boolean isLeftEdgeReached();

    boolean isRightEdgeReached();

    /** The direction the content scrolls in (SCROLL_DIRECTION_*). */
    int setChildViewScrollDirection();
}
