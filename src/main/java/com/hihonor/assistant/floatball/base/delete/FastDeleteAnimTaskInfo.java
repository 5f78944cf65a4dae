/*
 * Carries the delete view and an x, y point alongside the animation case and callback that the
 * base task info holds.
 */
package com.hihonor.assistant.floatball.base.delete;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.floatball.base.AnimTaskInfo;
import com.hihonor.assistant.floatball.base.AnimationCase;
import com.hihonor.assistant.floatball.base.BaseWindowView;

/**
 * Quickly delete animation parameters.
 *
 *
 */
public class FastDeleteAnimTaskInfo<R extends BaseWindowView> extends AnimTaskInfo<R> {
    private int x;
    private int y;

    /**
     * Leaves x and y at 0.
     */
    public FastDeleteAnimTaskInfo(@NonNull FloatBallFastDeleteView deleteView,
            @NonNull AnimationCase animationCase, Runnable callback) {
        super(animationCase, callback);
        // Stores the view in the mDeleteView field inherited from the base task info.
        this.mDeleteView = deleteView;
    }

    public FastDeleteAnimTaskInfo(@NonNull FloatBallFastDeleteView deleteView,
            @NonNull AnimationCase animationCase, int x, int y, Runnable callback) {
        super(animationCase, callback);
        this.mDeleteView = deleteView;
        this.x = x;
        this.y = y;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Nullable
    @Override
    public boolean equals(Object obj) {
        return false;
    }

    /**
     * Returns 0 when built with the constructor that takes no coordinates.
     */
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
