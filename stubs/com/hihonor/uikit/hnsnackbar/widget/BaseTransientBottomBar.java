package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device maker's UI-kit class BaseTransientBottomBar: a bar added at the bottom of a parent view
 * for a while. It wraps the content layout in a frame, shows it for its duration and then removes it.
 */
public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;
    private static final int DISMISS_EVENT_TIMEOUT = 2;
    private static final int DISMISS_EVENT_MANUAL = 3;

    protected final Context mContext;
    /** The frame that holds the content layout (child 0) and is added to the target parent. */
    protected final ViewGroup view;
    protected int mFixWidth;
    protected float mWidthRadio;
    protected boolean mIsSetMargin;
    protected int mMarginBottom;
    protected int mMarginLeft;

    private final ViewGroup mTargetParent;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BaseCallback<B>> mCallbacks = new ArrayList<>();
    private final Runnable mTimeout = () -> dispatchDismiss(DISMISS_EVENT_TIMEOUT);
    private int mDuration = LENGTH_SHORT;
    private boolean mSwipeDismissEnable = true;

    protected BaseTransientBottomBar(Context context, ViewGroup targetParent, HnSnackBarContentLayout content) {
        mContext = context;
        mTargetParent = targetParent;
        view = new FrameLayout(context);
        view.addView(content);
    }

    /** Width of the bar in pixels. */
    public abstract int getContentWidth();

    /** Whether a swipe may dismiss the bar (this stand-in has no swipe gesture, so the flag is only kept). */
    @SuppressWarnings("unchecked")
    public B setSwipeDismissEnable(boolean enable) {
        mSwipeDismissEnable = enable;
        return (B) this;
    }

    public View getTargetParent() {
        return mTargetParent;
    }

    public View getView() {
        return view;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setFixWidth(int fixWidth) {
        mFixWidth = fixWidth;
    }

    public void setWidthRadio(float widthRadio) {
        mWidthRadio = widthRadio;
    }

    @SuppressWarnings("unchecked")
    public B addCallback(BaseCallback<B> callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B removeCallback(BaseCallback<B> callback) {
        mCallbacks.remove(callback);
        return (B) this;
    }

    public boolean isShown() {
        return view.getParent() != null;
    }

    @SuppressWarnings("unchecked")
    public void show() {
        if (isShown()) {
            mHandler.removeCallbacks(mTimeout);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getContentWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = mIsSetMargin ? Gravity.BOTTOM | Gravity.START : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = Math.max(0, mMarginBottom);
            if (mIsSetMargin) {
                params.leftMargin = Math.max(0, mMarginLeft);
            }
            mTargetParent.addView(view, params);
            for (BaseCallback<B> callback : new ArrayList<>(mCallbacks)) {
                callback.onShown((B) this);
            }
        }
        int duration = mDuration == LENGTH_SHORT ? SHORT_DURATION_MS
                : mDuration == LENGTH_LONG ? LONG_DURATION_MS : mDuration;
        if (mDuration != LENGTH_INDEFINITE && duration > 0) {
            mHandler.postDelayed(mTimeout, duration);
        }
    }

    public void dismiss() {
        dispatchDismiss(DISMISS_EVENT_MANUAL);
    }

    @SuppressWarnings("unchecked")
    protected void dispatchDismiss(int event) {
        mHandler.removeCallbacks(mTimeout);
        if (!isShown()) {
            return;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        for (BaseCallback<B> callback : new ArrayList<>(mCallbacks)) {
            callback.onDismissed((B) this, event);
        }
    }

    /** Told when the bar appears and goes. */
    public abstract static class BaseCallback<B> {
        public void onShown(B transientBottomBar) {
        }

        public void onDismissed(B transientBottomBar, int event) {
        }
    }
}
