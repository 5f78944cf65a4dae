/*
 * Carries the inputs of one float-ball animation: the window view it acts on, the animation case,
 * an optional completion callback, fling velocity and distance, raw touch coordinates, and the
 * icon and yoyo drawables. Creators read these through the accessors. The view accessors reach the
 * ball's background, info container and icon views through the window view, so they need one to
 * have been set. For a FLING case, the fling constructor may replace the requested case with
 * FLING_FAST or FLING_DRAGOUT before any creator sees it.
 */
package com.hihonor.assistant.floatball.anim.animinfo;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hihonor.assistant.core.R;
import com.hihonor.assistant.floatball.base.AnimTaskInfo;
import com.hihonor.assistant.floatball.base.AnimationCase;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.FloatBallWindowView;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.FloatBallIconView;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.IconContainerView;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.TextRelativeLayout;

import java.util.Optional;

/**
 * Default animation task info
 *
 */
public class DefaultAnimTaskInfo extends AnimTaskInfo<FloatBallWindowView> {

    public static final String TAG = "DefaultAnimTaskInfo";

    /**
     * Image for the top icon view: the first element of the array given to the drawable
     * constructors, or null.
     */
    public Drawable mDrawable;

    /**
     * Set only by the drawable constructors, from the yoyorotate48 resource passed through
     * FloatBallUtils.getRoundDrawableBySrc.
     */
    public Drawable mYoyoDrawable;

    /**
     * Passes the case and callback to the superclass and sets no window view here, so a subclass
     * such as the guide variant supplies its own context.
     */
    public DefaultAnimTaskInfo(@NonNull AnimationCase op, Runnable callback) {
        super(op, callback);
    }

    public DefaultAnimTaskInfo(@NonNull FloatBallWindowView windowView, AnimationCase op,
            Runnable callback, float velocityX, float distanceX) {
        mWindowView = windowView;
        mOp = op;
        mVelocityX = velocityX;
        mCallback = callback;
        mDistanceX = distanceX;

        // Only a FLING is reclassified; every other case keeps the requested value and skips the
        // position check.
        if (op != AnimationCase.FLING) {
            return;
        }
        // A quick drag upgrades the case to FLING_FAST; the safe-point check below runs afterwards
        // and can still override it.
        if (isQuickDrag(mWindowView.getContext(), mVelocityX, mDistanceX)) {
            mOp = AnimationCase.FLING_FAST;
        }

        // 松手位置不在安全区域时按拖出处理
        WindowManager.LayoutParams lp = mWindowView.generateWindowLayoutParams();
        // When the position manager reports that the window's layout point (lp.x, lp.y) is not a
        // safe point, the case becomes FLING_DRAGOUT, even if it was just set to FLING_FAST. With
        // no position manager registered, the case is left unchanged. For example, a fast fling
        // released outside the safe area ends as FLING_DRAGOUT.
        Optional
                .ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .map(
                        positionManager -> !positionManager
                                .isSafePoint(new Point(lp.x, lp.y)))
                .ifPresent(isSafePos -> {
                    if (isSafePos) {
                        mOp = AnimationCase.FLING_DRAGOUT;
                    }
                });

    }

    /**
     * Records raw touch coordinates only; no callback, velocity or distance is set.
     */
    public DefaultAnimTaskInfo(@NonNull FloatBallWindowView windowView, AnimationCase op,
            float x,
            float y) {
        mWindowView = windowView;
        mOp = op;
        mRawX = x;
        mRawY = y;
    }

    public DefaultAnimTaskInfo(@NonNull FloatBallWindowView windowView, Drawable[] drawables) {
        mWindowView = windowView;
        // Only the first drawable is used; a null or empty array leaves mDrawable null.
        mDrawable = drawables != null && drawables.length > 0 ? drawables[0] : null;
        // getContext() reads mWindowView, so the view must be assigned on the line above before
        // this resource load.
        mYoyoDrawable = FloatBallUtils.getRoundDrawableBySrc(getContext(),
                getContext().getResources().getDrawable(R.drawable.yoyorotate48));
    }

    public DefaultAnimTaskInfo(@NonNull FloatBallWindowView windowView, Drawable[] drawables,
            @NonNull Runnable callback) {
        mWindowView = windowView;
        mDrawable = drawables != null && drawables.length > 0 ? drawables[0] : null;
        mYoyoDrawable = FloatBallUtils.getRoundDrawableBySrc(getContext(),
                getContext().getResources().getDrawable(R.drawable.yoyorotate48));
        mCallback = callback;
    }

    @Override
    public Context getContext() {
        return mWindowView.getContext();
    }

    @Override
    public String getBusiness() {
        return mWindowView.getBusiness();
    }

    @Override
    public FloatBallWindowView getWindowView() {
        return mWindowView;
    }

    @Override
    public FloatBallBackgroundView getFloatBallBackground() {
        // Returns null when the window view has no background; the Optional adds no fallback.
        return (FloatBallBackgroundView) Optional
                .ofNullable(mWindowView.getFloatBallBackground())
                .orElse(null);
    }

    public Optional<TextRelativeLayout> getInfoView() {
        return Optional.ofNullable(mWindowView.getInfoContainer());
    }

    public Optional<IconContainerView> getIconContainerView() {
        return Optional.ofNullable(mWindowView.getFloatBallIconContainer());
    }

    /**
     * Empty when the icon container is absent or returns no yoyo view; creators call get() on the
     * result, so a missing view throws NoSuchElementException there.
     */
    public Optional<FloatBallIconView> getYoyoIconView() {
        return getIconContainerView().map(IconContainerView::getYoyoIconView);
    }

    public Optional<FloatBallIconView> getIconView() {
        return getIconContainerView().map(IconContainerView::getTopIconView);
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public Drawable getYoyoDrawable() {
        return mYoyoDrawable;
    }

    @Override
    public Runnable getCallback() {
        return mCallback;
    }

    @Override
    public float getVelocityX() {
        return mVelocityX;
    }

    @Override
    public float getDistanceX() {
        return mDistanceX;
    }
}
