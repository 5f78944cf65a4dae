package com.hihonor.support.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the help SDK's FullScreenInputWorkaround: in a window laid out behind the system bars the
 * soft keyboard does not resize the page, so the content's first child is shrunk to the visible frame while
 * the keyboard is up and restored when it goes. With drawBehindBars the frame counts from the window top.
 */
public class FullScreenInputWorkaround {
    private final View content;
    private final boolean drawBehindBars;
    private int usableHeightPrevious;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::possiblyResizeChildOfContent;

    private FullScreenInputWorkaround(View content, boolean drawBehindBars) {
        this.content = content;
        this.drawBehindBars = drawBehindBars;
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    public static FullScreenInputWorkaround assistActivity(Activity activity, View content, boolean drawBehindBars) {
        return new FullScreenInputWorkaround(content, drawBehindBars);
    }

    private void possiblyResizeChildOfContent() {
        if (!(content instanceof ViewGroup) || ((ViewGroup) content).getChildCount() == 0) {
            return;
        }
        View child = ((ViewGroup) content).getChildAt(0);
        Rect frame = new Rect();
        content.getWindowVisibleDisplayFrame(frame);
        int usableHeight = drawBehindBars ? frame.bottom : frame.bottom - frame.top;
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeight;
        int fullHeight = content.getRootView().getHeight();
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            return;
        }
        // a keyboard takes more than a quarter of the screen
        params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        child.requestLayout();
    }

    public void finish() {
        if (content != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
