/*
 * Turns a row into a swipe-to-reveal item: child 0 is the content, and child 1 is a delete view
 * parked past the right edge. A horizontal drag longer than the threshold sets distance, and
 * onDraw clamps that value to the delete view's width and shifts both children left by it. On
 * release, a partly revealed row snaps fully open or closed with a 200 ms animation, depending on
 * whether it passed half that width. deleteButtonState is 0 when closed, 1 when partly shown or
 * animating, and 2 when fully shown; taps and long presses reach the click listeners only while it
 * is 0.
 */
package com.hihonor.assistant.filltable.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.LogUtil;

public class SlideLayout extends FrameLayout {
    /**
     * Drag distance, in the same pixel units as MotionEvent.getX, that must be exceeded before the
     * row starts to slide.
     */
    public static final int SHOW_DELETE_THRESHOLD = 16;

    public static final String TAG = "SlideLayout";

    public View contentView;

    public View deleteView;

    /**
     * X of the last ACTION_DOWN; drag deltas are measured from this point.
     */
    public float startX;

    /**
     * Requested reveal width before clamping; onDraw derives moveDistance from it.
     */
    public float distance = 0;

    /**
     * Set once a drag passes the threshold. showDeleteButton and hideDeleteButton do nothing until
     * it is set.
     */
    public boolean isMoving;

    // the distance to slide or restore
    public float currentDistance;

    // the animation of slide
    public Interpolator interpolator;

    // whether allow to slide
    public boolean isCanSlide = true;

    // the state of button
    public int deleteButtonState = 0;

    /**
     * Clamped reveal width from the last draw, between 0 and the delete view's width. When the
     * finger lifts, it becomes the starting offset for the next drag.
     */
    public float moveDistance;

    public GestureDetector gestureDetector;

    /**
     * True when the gesture detector handed the current gesture to a click or long-click listener
     * that consumed it. onTouchEvent then skips sliding.
     */
    public boolean clickConsume;

    public SlideLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SlideLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SlideLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public final void init(Context context) {
        interpolator = new AccelerateDecelerateInterpolator();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // Each new gesture starts unconsumed and shows the pressed state.
                clickConsume = false;
                setPressed(true);
                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                LogUtil.error(TAG, "onSingleTapUp");
                if (deleteButtonState == 0) {
                    LogUtil.error(TAG, "onClickListener");
                    // Clicks are passed on only while the row is closed. When a listener handles
                    // the tap, clickConsume is set during that same ACTION_UP, so onTouchEvent
                    // skips the snap logic.
                    clickConsume = SlideLayout.this.performClick();
                    return true;
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                LogUtil.error(TAG, "onLongPress");
                if (deleteButtonState == 0) {
                    LogUtil.error(TAG, "onLongClickListener");
                    clickConsume = SlideLayout.this.performLongClick();
                }
            }
        });

        initChildView(context);
    }

    public final void initChildView(Context context) {
        // During XML inflation the children are added after the constructor runs, so these can be
        // null here. onMeasure reads them again once the children exist.
        contentView = getChildAt(0);
        deleteView = getChildAt(1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initChildView(getContext());
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (deleteView == null) {
            return;
        }
        float maxMoveDistance = deleteView.getWidth();
        // Example with a 200 px delete view: a distance of 250 is drawn as 200, and -30 is drawn
        // as 0. The delete view is placed at the width minus the right padding minus that value,
        // so at 200 its right edge meets the padding, and the content moves left by the same
        // amount.
        moveDistance = Math.max(Math.min(distance, maxMoveDistance), 0);
        float v = getWidth() - getPaddingRight() - moveDistance;
        deleteView.setTranslationX(v);
        contentView.setTranslationX(getPaddingLeft() - moveDistance);
        // Maps the drawn width to a state: 0 hides the delete view, a partial width gives state 1,
        // and the full width gives state 2.
        if (moveDistance == 0) {
            this.deleteButtonState = 0;
            deleteView.setVisibility(GONE);
        } else if (moveDistance != deleteView.getWidth()) {
            if (deleteView.getVisibility() == GONE) {
                deleteView.setVisibility(VISIBLE);
            }
            deleteButtonState = 1;
        } else {
            if (deleteView.getVisibility() == GONE) {
                deleteView.setVisibility(VISIBLE);
            }
            deleteButtonState = 2;
        }
    }

    public void showDeleteButton() {
        // Runs only after a real drag. The end values of distance and currentDistance are set at
        // once, so a later redraw shows the open position rather than the last dragged one.
        if (deleteView != null && isMoving) {
            deleteView.animate().translationX(getWidth() - deleteView.getWidth() - getPaddingRight())
                    .setInterpolator(interpolator).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    deleteButtonState = 1;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    deleteButtonState = 2;
                }
            }).start();
            contentView.animate().translationX(getPaddingLeft() - deleteView.getWidth())
                    .setInterpolator(interpolator).setDuration(200).start();
            currentDistance = deleteView.getWidth();
            distance = currentDistance;
        }
    }

    public void hideDeleteButton() {
        if (deleteView != null && isMoving) {
            deleteView.animate().translationX(getWidth() - getPaddingRight()).setInterpolator(interpolator)
                    .setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    deleteButtonState = 1;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    deleteButtonState = 0;
                }
            }).start();
            contentView.animate().translationX(getPaddingLeft()).setInterpolator(interpolator).setDuration(200).start();
            // Likewise records the closed offsets at once, so a redraw during or after the
            // animation draws the row closed.
            currentDistance = 0;
            distance = currentDistance;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first, so tap and long-press detection runs,
        // and may set clickConsume, before the sliding logic.
        gestureDetector.onTouchEvent(event);

        if (!clickConsume && isCanSlide) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true claims the gesture so that later move and up events arrive
                    // here. distance is cleared, but the view is not redrawn yet.
                    startX = event.getX();
                    isMoving = false;
                    distance = 0;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float currentX = event.getX();
                    // Positive when the finger moves left. For example, a row open at 200 that is
                    // dragged right by 50 gives a delta of -50 and a distance of 150.
                    float delta = startX - currentX;
                    if (Math.abs(delta) > SHOW_DELETE_THRESHOLD) {
                        deleteButtonState = 1;
                        isMoving = true;
                        // Stops a scrolling parent from taking over the horizontal drag.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        distance = delta + currentDistance;
                        invalidate();
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The last drawn, clamped width becomes the base for the next drag.
                    currentDistance = moveDistance;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (deleteButtonState == 1) {
                        // Half the delete view's width: 200 px gives 100, so releasing at 120
                        // opens fully and releasing at 80 closes. Snapping happens only from state
                        // 1, so a row that is already fully open or fully closed stays where it
                        // is.
                        int showMore = deleteView.getWidth() >> 1;
                        if (currentDistance < showMore) {
                            hideDeleteButton();
                        } else {
                            showDeleteButton();
                        }
                    }
                    setPressed(false);
                    return super.onTouchEvent(event);
                default:
                    break;
            }
        } else {
            // When sliding is disabled, or a listener has consumed the gesture, every event is
            // swallowed here and the pressed state is cleared.
            setPressed(false);
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void reset() {
        // Jumps straight to closed with no animation and re-enables sliding. The next draw applies
        // the zero offsets.
        distance = 0;
        currentDistance = 0;
        deleteButtonState = 0;
        moveDistance = 0;
        isCanSlide = true;
        invalidate();
    }

    public void setCanSlide(boolean canSlide) {
        isCanSlide = canSlide;
    }
}
