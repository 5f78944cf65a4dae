/*
 * Animates this LinearLayout's height between a collapsed size and its full content height by
 * writing each animated value into its layout params. Each collapse or expand call first cancels
 * whichever animator is running, then builds a fresh ValueAnimator with a LinearOutSlowIn curve
 * and starts it. The collapsed height, the expand start height and both durations are fields that
 * persist, so the int and long overloads store a value that every later no-argument call reuses.
 * isAnimateRunning reports whether either animator is still in progress.
 */
package com.hihonor.uikit.hwcardview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * 提供弹出和收起高度的动画界面布局
 *
 */
public class HnCardAnimLinearLayout extends LinearLayout {
    /**
     * 收起界面动画时长的默认值
     */
    private static final long DEFAULT_COLLAPSE_DURATION = 250L;

    /**
     * 弹出界面动画时长的默认值
     */
    private static final long DEFAULT_EXPAND_DURATION = 350L;

    /**
     * 弹出动画的起始view高度
     */
    private int expandStartHeight;

    /**
     * 弹出界面动画时长
     */
    private long expandDuration;

    /**
     * 收起界面动画时长
     */
    private long collapseDuration;

    /**
     * 收起界面时view的高度
     */
    private int collapsedHeight;

    /**
     * 收起动画
     */
    private ValueAnimator collapseAnimator;

    /**
     * 弹出动画
     */
    private ValueAnimator expandAnimator;

    public HnCardAnimLinearLayout(Context context) {
        this(context, null);
    }

    public HnCardAnimLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  Context
     * @param attrs    AttributeSet attrs
     * @param defStyle int
     */
    public HnCardAnimLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * 构造方法
     *
     * @param context      Context
     * @param attrs        AttributeSet
     * @param defStyleAttr 参数
     * @param defStyleRes  参数
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HnCardAnimLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Durations start at 350 ms and 250 ms, and the long overloads overwrite them for all
        // later calls.
        expandDuration = DEFAULT_EXPAND_DURATION;
        collapseDuration = DEFAULT_COLLAPSE_DURATION;
    }

    /**
     * 获取当前布局的名字
     *
     * @return String
     */
    public String getHonorWidgetName() {
        return HnCardAnimLinearLayout.class.getName();
    }

    /**
     * 以指定的收起高度执行收起时view层动画
     *
     * @param collapseHeight 收起后view的高度
     */
    public void collapseCardView(int collapseHeight) {
        // Stored rather than only passed on, so later collapseCardView() calls shrink to this same
        // height.
        collapsedHeight = collapseHeight;
        collapseCardView();
    }

    /**
     * 执行收起时view层动画的时间长度
     *
     * @param duration 时间长度
     */
    public void collapseCardView(long duration) {
        collapseDuration = duration;
        collapseCardView();
    }

    /**
     * 执行收起时view层动画，动画的时间长度默认为250
     */
    public void collapseCardView() {
        // Cancelling a running animator also fires its end listener, which snaps the height to
        // that animator's target before the new animation starts.
        cancelAnimators();

        // The same params object is changed on every frame and set again so the parent lays the
        // view out with the new height.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();

        Interpolator interpolator = new LinearOutSlowInInterpolator();
        // Starts from the currently laid-out height, e.g. 400 px shrinking to a stored 120 px over
        // 250 ms.
        collapseAnimator = ValueAnimator.ofInt(getHeight(), collapsedHeight);
        collapseAnimator.setDuration(collapseDuration);
        collapseAnimator.setInterpolator(interpolator);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.height = (Integer) animation.getAnimatedValue();
                setLayoutParams(layoutParams);
            }
        });
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops both listeners from this finished animator object.
                animation.removeAllListeners();

                // A cancel can stop part-way, so the end handler writes the exact target height.
                layoutParams.height = collapsedHeight;
                setLayoutParams(layoutParams);
            }
        });
        collapseAnimator.start();
    }

    /**
     * 以指定的起始高度执行弹出时view层动画
     *
     * @param expandHeight 弹出动画开始时view的高度
     */
    public void expandCardView(int expandHeight) {
        expandStartHeight = expandHeight;
        expandCardView();
    }

    /**
     * 执行弹出时view层动画的时间长度
     *
     * @param duration 时间长度
     */
    public void expandCardView(long duration) {
        expandDuration = duration;
        expandCardView();
    }

    /**
     * 执行弹出时view层动画，动画的时间长度默认为350
     */
    public void expandCardView() {
        cancelAnimators();

        // Made visible before measuring so that a hidden view shows while it grows.
        setVisibility(VISIBLE);
        if (getParent() instanceof ViewGroup) {
            // Measures at the parent's exact width with unbounded height to get the full content
            // height; if the parent is not a ViewGroup, the last measured height is used instead.
            measure(MeasureSpec.makeMeasureSpec(((ViewGroup) getParent()).getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        final int height = getMeasuredHeight();
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();

        Interpolator interpolator = new LinearOutSlowInInterpolator();
        // For example, a start of 0 and a measured 600 px makes the height rise from 0 to 600 over
        // 350 ms with the default duration.
        expandAnimator = ValueAnimator.ofInt(expandStartHeight, height);
        expandAnimator.setDuration(expandDuration);
        expandAnimator.setInterpolator(interpolator);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.height = (Integer) animation.getAnimatedValue();
                setLayoutParams(layoutParams);
            }
        });
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();

                // Leaves a fixed pixel height in the params, so later content changes no longer
                // resize the view until its params are changed again.
                layoutParams.height = height;
                setLayoutParams(layoutParams);
            }
        });
        expandAnimator.start();
    }

    /**
     * 判读动画是否在执行中
     *
     * @return 是否在执行动画
     */
    public boolean isAnimateRunning() {
        // True while either animator is running, and false before any animation has started.
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            return true;
        }
        return expandAnimator != null && expandAnimator.isRunning();
    }

    private void cancelAnimators() {
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            collapseAnimator.cancel();
        }
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }
    }
}
