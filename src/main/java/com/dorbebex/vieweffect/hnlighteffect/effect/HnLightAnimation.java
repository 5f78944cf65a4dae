/*
 * Computes a time-driven fade progress between 0 and 1 for a light. fadeIn and fadeOut record a
 * start time from System.currentTimeMillis and a direction. Each update call recomputes mProgress
 * from the elapsed time and passes it through the interpolator; getProgress reads the result. A
 * fade-out begins from whatever level was reached, so cutting a fade-in short reverses it from
 * that point. The animation counts as ended once it is stopped or a fade-out reaches 0, and it is
 * reset after running longer than three minutes.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.animation.TimeInterpolator;

import com.dorbebex.vieweffect.hnlighteffect.utils.Logger;

class HnLightAnimation {
    private static final String TAG = "HnLightAnimation";
    private static final long DURATION_PER_FRAME = 17L;
    private static final long ANIMATION_DURATION_LIMIT = 3*60*1000L;
    private long mStartTime = 0;
    private long mFadeInDuration = 100;
    private long mFadeOutDuration = 400;
    private float mInitProgress = 0.0f;
    private boolean mReverse = false;
    private float mProgress = 0.0f;
    private boolean mRunning = false;
    private TimeInterpolator mInterpolator;

    public HnLightAnimation() {
    }

    public void update() {
        if (isEnd()) {
            return;
        }
        if (isExceedTimeLimit()) {
            reset();
            return;
        }

        long currTime = System.currentTimeMillis();
        if (!mReverse) {
            float target = 1.0f - mInitProgress;
            if (mFadeInDuration <= 0 || target <= 0) {
                mProgress = 1.0f;
            } else if (currTime >= mStartTime) {
                // Fade-in time is scaled by the distance left to cover. Starting from 0 with a 60
                // ms duration, 30 ms elapsed gives finished 0.5 and progress 0.5 before
                // interpolation.
                float finished = (float) (currTime - mStartTime)/(mFadeInDuration*target);
                finished = Math.min(finished, 1.0f);
                mProgress = mInitProgress + finished*target;
            }
        } else {
            if (mFadeOutDuration <= 0 || mInitProgress <= 0) {
                mProgress = 0.0f;
            } else if (currTime >= mStartTime) {
                // Fade-out time scales with the starting level. From 0.8 with a 500 ms duration,
                // the fall takes 400 ms, and after 100 ms progress is 0.8 × 0.75 = 0.6.
                float finished = (float) (currTime - mStartTime)/(mFadeOutDuration*mInitProgress);
                finished = Math.min(finished, 1.0f);
                mProgress = mInitProgress*(1.0f - finished);
            }
        }

        if (mInterpolator != null) {
            float orignalProgress = mProgress;
            mProgress = mInterpolator.getInterpolation(mProgress);
            if (Logger.isDebugable()) {
                Logger.debug(TAG, "current: " + orignalProgress + "; -> progress: " + mProgress
                        + "; in=" + mFadeInDuration + "; out=" + mFadeOutDuration + "; interpolator=" + mInterpolator);
            }
        }
    }

    public void fadeIn(int duration, TimeInterpolator interpolator) {
        mRunning = true;
        mStartTime = System.currentTimeMillis();
        mProgress = 0.0f;
        mInitProgress = 0.0f;
        mReverse = false;
        mFadeInDuration = duration;

        mInterpolator = interpolator;
    }

    public void fadeOut(int duration, TimeInterpolator interpolator) {
        // If nothing is lit yet and the animation is running, update is run as though one 17 ms
        // frame of the current fade had passed. This gives a small nonzero level to fade from. The
        // start time is then moved one frame ahead, so later updates hold that level for about a
        // frame before it starts to fall.
        if (mProgress <= 0.0f) {
            mStartTime = System.currentTimeMillis() - DURATION_PER_FRAME;
            update();
            mStartTime = System.currentTimeMillis() + DURATION_PER_FRAME;
        } else {
            mStartTime = System.currentTimeMillis();
        }

        mReverse = true;
        mInitProgress = mProgress;
        mFadeOutDuration = duration;
        mInterpolator = interpolator;
    }

    public boolean isExceedTimeLimit() {
        if (System.currentTimeMillis() - mStartTime > ANIMATION_DURATION_LIMIT) {
            return true;
        }
        return false;
    }

    private void reset() {
        mRunning = false;
        mStartTime = 0;
        mProgress = 0.0f;
        mInitProgress = 0.0f;
        mReverse = false;
        mFadeInDuration = 0;
        mFadeOutDuration = 0;
    }

    public void cancel() {
        mRunning = false;
    }

    public float getProgress() {
        return mProgress;
    }

    public boolean isEnd() {
        return (mReverse && mProgress <= 0.0f) ||
                !mRunning;
    }
}
