/*
 * A bottom sheet that intercepts touches only below the top edge of its drag outer layout view.
 * Touches above that edge pass to its children, and so does every touch when that view is absent.
 */
package com.hihonor.assistant.filltable.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;

public class FillTableBottomSheet extends HwBottomSheet {

    public FillTableBottomSheet(@NonNull Context context) {
        super(context);
    }

    public FillTableBottomSheet(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillTableBottomSheet(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!matchArea(ev.getX(), ev.getY())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public final boolean matchArea(float touchX, float touchY) {
        View view = getDragOuterLayoutView();
        if (view == null) {
            return false;
        }
        // Example: with the view's top at 300, a touch at y 350 may be intercepted, and a touch at
        // y 300 is not.
        return touchY > view.getTop();
    }
}
