/*
 * Bottom sheet that handles a touch only when it lands below the top of its drag outer layout
 * view, and returns false for other touches so they go on to the views beneath it.
 */
package com.hihonor.assistant.parking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;

/**
 * 让事件向下传递
 *
 */
public class ParkingBottomSheet extends HwBottomSheet {
    public ParkingBottomSheet(@NonNull Context context) {
        this(context, null);
    }

    public ParkingBottomSheet(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ParkingBottomSheet(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!matchArea(event.getX(), event.getY())) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * For example, with a view top of 400, a touch at y 300 is passed on and one at y 500 is
     * handled; y equal to the top does not count, and a missing drag view matches nothing.
     */
    private boolean matchArea(float x, float y) {
        View targetView = getDragOuterLayoutView();
        if (targetView == null) {
            return false;
        }
        if (y > targetView.getTop()) {
            return true;
        }
        return false;
    }
}
