package com.dorbebex.vieweffect.einterfaces;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Light effect hooked into a view: it sees the view's touches and draws over the view.
 */
public interface HnViewLightEffectEx {
    /**
     * Called with each touch event of the view.
     *
     * @param view the view
     * @param event the touch event
     * @return whether the effect consumed the event
     */
    boolean dispatchTouchEvent(View view, MotionEvent event);

    /**
     * Draws the effect for the view.
     *
     * @param view the view
     * @param canvas the view's canvas
     */
    void draw(View view, Canvas canvas);
}
