/*
 * Extends the fling animation so the ball snaps to the left or right screen edge while keeping its
 * y, using a linear interpolator and a duration that shrinks as drag distance and speed grow.
 */
package com.hihonor.assistant.floatball.base.anim;

import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.hihonor.assistant.floatball.base.AnimTaskInfo;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;

import java.util.Optional;

/**
 * Fast snipping animation. (Causes feature assistant FloatBall to be quickly snipped to the left and right sides of the screen)
 *
 *
 */
public class FlingFastAnimCreator<T extends AnimTaskInfo> extends FlingAnimCreator<T> {
    private static final int PERCENT_MAX = 100;

    /**
     * Initialize the destination.
     *
     * @param param Animation Parameters
     */
    @Override
    public void initTargetPosition(@NonNull T param) {
        WindowManager.LayoutParams windowLayoutParams =
            param.getWindowView().generateWindowLayoutParams();
        Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
            .ifPresent(positionManager -> {
                positionManager.onImeVisibilityChanged(false, 0);
                // A positive x velocity targets the right edge at the screen width; zero or
                // negative velocity targets the left edge at 0.
                int x = param.getVelocityX() > 0 ? ScreenUtil.getScreenWidth(param.getContext()) : 0;
                positionManager.applyPosition(x, windowLayoutParams.y);
            });
    }

    @Override
    public long getDuration(@NonNull T param) {
        int screenWidth = ScreenUtil.getScreenWidth(param.getContext());
        // A zero screen width would divide by zero below, so the 150 ms floor is returned
        // directly.
        if (screenWidth == 0) {
            return 150;
        }
        // Distance counts as a percentage of screen width; for example width 1080, distance 540
        // and velocity 20 give 500 - 50 - 60 = 390 ms, and the result never drops below 150.
        return Math.max((long) (500f - Math.abs(param.getDistanceX()) * PERCENT_MAX / screenWidth
            - Math.abs(param.getVelocityX()) * 3), 150);
    }

    @Override
    public Interpolator getInterpolator(@NonNull T params) {
        return new LinearInterpolator();
    }
}
