package com.hihonor.uikit.hnfloatingcapsule.anim;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

/** Stand-in for the device maker's UI-kit class AnimationProperties: duration, interpolator, end action and which properties a capsule animation leaves alone. */
public class AnimationProperties {
    private long mDuration = 300L;
    private TimeInterpolator mInterpolator = new LinearInterpolator();
    private Animator.AnimatorListener mEndAction;
    private boolean mNoSystemTranslationAnim;
    private boolean mFilterX;
    private boolean mFilterY;
    private boolean mFilterWidth;
    private boolean mFilterHeight;
    private boolean mFilterAlpha;
    private boolean mFilterContentWidth;
    private boolean mFilterContentHeight;
    private boolean mFilterContentScrollX;
    private boolean mFilterContentScale;
    private boolean mFilterTextAlpha;

    public long getDuration() {
        return mDuration;
    }

    public AnimationProperties setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public TimeInterpolator getInterpolator() {
        return mInterpolator;
    }

    public AnimationProperties setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    public Animator.AnimatorListener getEndAction() {
        return mEndAction;
    }

    public AnimationProperties setEndAction(Animator.AnimatorListener endAction) {
        mEndAction = endAction;
        return this;
    }

    public boolean isIsNoSystemTranslationAnim() {
        return mNoSystemTranslationAnim;
    }

    public AnimationProperties setIsNoSystemTranslationAnim(boolean noSystemTranslationAnim) {
        mNoSystemTranslationAnim = noSystemTranslationAnim;
        return this;
    }

    public boolean isFilterX() {
        return mFilterX;
    }

    public AnimationProperties setFilterX(boolean filter) {
        mFilterX = filter;
        return this;
    }

    public boolean isFilterY() {
        return mFilterY;
    }

    public AnimationProperties setFilterY(boolean filter) {
        mFilterY = filter;
        return this;
    }

    public boolean isFilterWidth() {
        return mFilterWidth;
    }

    public AnimationProperties setFilterWidth(boolean filter) {
        mFilterWidth = filter;
        return this;
    }

    public boolean isFilterHeight() {
        return mFilterHeight;
    }

    public AnimationProperties setFilterHeight(boolean filter) {
        mFilterHeight = filter;
        return this;
    }

    public boolean isFilterAlpha() {
        return mFilterAlpha;
    }

    public AnimationProperties setFilterAlpha(boolean filter) {
        mFilterAlpha = filter;
        return this;
    }

    public boolean isFilterContentWidth() {
        return mFilterContentWidth;
    }

    public AnimationProperties setFilterContentWidth(boolean filter) {
        mFilterContentWidth = filter;
        return this;
    }

    public boolean isFilterContentHeight() {
        return mFilterContentHeight;
    }

    public AnimationProperties setFilterContentHeight(boolean filter) {
        mFilterContentHeight = filter;
        return this;
    }

    public boolean isFilterContentScrollX() {
        return mFilterContentScrollX;
    }

    public AnimationProperties setFilterContentScrollX(boolean filter) {
        mFilterContentScrollX = filter;
        return this;
    }

    public boolean isFilterContentScale() {
        return mFilterContentScale;
    }

    public AnimationProperties setFilterContentScale(boolean filter) {
        mFilterContentScale = filter;
        return this;
    }

    public boolean isFilterTextAlpha() {
        return mFilterTextAlpha;
    }

    public AnimationProperties setFilterTextAlpha(boolean filter) {
        mFilterTextAlpha = filter;
        return this;
    }
}
