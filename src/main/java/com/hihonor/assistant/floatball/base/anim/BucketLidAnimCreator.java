package com.hihonor.assistant.floatball.base.anim;

import android.animation.Animator;

import androidx.annotation.NonNull;

import com.hihonor.assistant.floatball.base.AbstractAnimCreator;
import com.hihonor.assistant.floatball.base.delete.FastDeleteAnimTaskInfo;

import java.util.Optional;

/**
 * Bucket lid open and close animation
 *
 *
 */
public class BucketLidAnimCreator extends AbstractAnimCreator<FastDeleteAnimTaskInfo> {
    /**
     * Creating an Animation
     *
     * @param param parameter
     * @return Animator
     */
    @Override
    public Optional<Animator> createAnimator(@NonNull FastDeleteAnimTaskInfo param) {
        // The lid rotation is always returned, so this creator never yields an empty animator.
        return Optional.of(getBucketLidRotateAnimator(param));
    }

    @Override
    public Optional<Runnable> getStartCallback(@NonNull FastDeleteAnimTaskInfo param) {
        return Optional.empty();
    }

    /**
     * Obtains the end callback, which is the callback corresponding to the animation execution item.
     *
     * @param param Animation Parameters
     * @return Callback that requires an animation to execute
     */
    @Override
    public Optional<Runnable> getEndCallback(@NonNull FastDeleteAnimTaskInfo param) {
        // A task built with a null callback gives an empty end callback instead of one that fails
        // when run.
        return Optional.ofNullable(param.getCallback());
    }
}
