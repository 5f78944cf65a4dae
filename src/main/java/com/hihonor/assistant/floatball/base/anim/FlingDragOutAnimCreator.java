package com.hihonor.assistant.floatball.base.anim;

import androidx.annotation.NonNull;

import com.hihonor.assistant.floatball.base.AnimTaskInfo;

/**
 * Fast dragging animation （Dragging quickly throws the floating ball out of the screen）
 *
 *
 */
public class FlingDragOutAnimCreator<T extends AnimTaskInfo> extends FlingAnimCreator<T> {
    /**
     * THE DURATION OF THIS ANIMATION IS 100ms
     */
    private static final int FLING_OUT_DURATION = 100;

    /**
     * Throwing the ball off screen uses 100 ms instead of the base 250 ms position duration.
     */
    @Override
    public long getDuration(@NonNull T params) {
        return FLING_OUT_DURATION;
    }
}
