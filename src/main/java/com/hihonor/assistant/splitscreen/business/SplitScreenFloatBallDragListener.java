/*
 * Forwards float ball touches to the split-screen lifecycle listener: a press calls
 * floatBallActionDown, and a release after a move calls floatBallActionMoveUp. Each forward is
 * skipped when the listener is null, so the constructor accepts null.
 */
package com.hihonor.assistant.splitscreen.business;

import com.hihonor.assistant.floatball.view.floatball.FloatBallTouchCallback;

/**
 * float ball screen
 */
public class SplitScreenFloatBallDragListener implements FloatBallTouchCallback {
    public static final String TAG = "SplitScreenDragListener";

    public SplitScreenFloatLifeCycleListener mLifeCycle;

    /**
     * Construction method
     *
     * @param lifeCycle life cycle
     */
    public SplitScreenFloatBallDragListener(SplitScreenFloatLifeCycleListener lifeCycle) {
        mLifeCycle = lifeCycle;
    }

    @Override
    public void down() {
        if (this.mLifeCycle != null) {
            mLifeCycle.floatBallActionDown();
        }
    }

    @Override
    public void upWithMove() {
        if (this.mLifeCycle != null) {
            mLifeCycle.floatBallActionMoveUp();
        }
    }
}
