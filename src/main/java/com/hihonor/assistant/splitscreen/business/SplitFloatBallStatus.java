/*
 * Holds one volatile flag recording whether the split-screen float ball is showing, so a write on
 * one thread is visible to readers on others; terminate clears only the context and leaves the
 * flag unchanged.
 */
package com.hihonor.assistant.splitscreen.business;

import com.hihonor.assistant.splitscreen.support.LogUtil;

/**
 * Used to obtain the status of the suspended ball
 */
public class SplitFloatBallStatus extends CommonBase {
    public volatile boolean isFloatBallShow = false;

    public SplitFloatBallStatus() {
    }

    @Override
    public void terminate() {
        super.terminate();
    }

    public void setFloatBallShow(boolean show) {
        LogUtil.info(TAG, "set float ball status:" + show);
        isFloatBallShow = show;
    }

    public boolean isFloatBallShow() {
        return isFloatBallShow;
    }
}
