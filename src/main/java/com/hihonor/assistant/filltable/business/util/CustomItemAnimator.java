/*
 * Animates RecyclerView items with a 150 ms fade: an appearing item goes from alpha 0 to 1 and a
 * disappearing one from 1 to 0. Each fade starts as soon as RecyclerView asks for it and signals
 * its end through dispatchAnimationFinished, so nothing waits for runPendingAnimations. Moves and
 * content changes are not animated.
 */
package com.hihonor.assistant.filltable.business.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomItemAnimator extends RecyclerView.ItemAnimator {
    @Override
    public void runPendingAnimations() {

    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {

    }

    @Override
    public void endAnimations() {

    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder viewHolder,
                                        @NonNull ItemHolderInfo preLayoutInfo, @Nullable ItemHolderInfo postLayoutInfo) {
        // 淡出动画
        viewHolder.itemView.setVisibility(View.VISIBLE);
        // Starting from alpha 1 makes a view left partly faded still fade out from fully opaque.
        viewHolder.itemView.setAlpha(1f);
        viewHolder.itemView.animate()
                .alpha(0f)
                .setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Alpha returns to 1 after the fade so the holder is not left invisible
                        // when RecyclerView reuses it for another item.
                        viewHolder.itemView.setAlpha(1f);
                        // This tells RecyclerView the holder's animation is over so it can finish
                        // removing it.
                        dispatchAnimationFinished(viewHolder);
                    }
                })
                .start();
        // True reports that an animation was started for this holder.
        return true;
    }

    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder viewHolder,
                                     @Nullable ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        // 淡入动画
        viewHolder.itemView.setVisibility(View.VISIBLE);
        // Starting at 0 makes the fade run from invisible to opaque; the end value of 1 needs no
        // reset afterwards.
        viewHolder.itemView.setAlpha(0f);
        viewHolder.itemView.animate()
                .alpha(1f)
                .setDuration(150)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dispatchAnimationFinished(viewHolder);
                    }
                })
                .start();
        return true;
    }

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder viewHolder,
                                      @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        // False reports that nothing was started, so a moved item jumps straight to its new
        // position.
        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder,
                                 @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        return false;
    }
}
