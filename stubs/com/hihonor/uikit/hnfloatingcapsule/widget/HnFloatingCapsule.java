package com.hihonor.uikit.hnfloatingcapsule.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

/**
 * Stand-in for the device maker's UI-kit class HnFloatingCapsule: a capsule-shaped floating window docked at a
 * screen edge. It is whole visible (state 0), collapsed (1) or half hidden at the edge (2); it half-hides
 * itself after a quiet time and can be dragged up and down, also by its clickable content. The user removes it
 * by swiping it off its edge: that alone tells the listener's onCapsuleRemoved, the owner's dismiss calls don't.
 */
public class HnFloatingCapsule {
    public static final int STATE_WHOLE = 0;
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_HALF_HIDE = 2;
    private static final String TAG = "HnFloatingCapsule";
    private static final int PRIVATE_FLAG_NO_MOVE_ANIMATION = 0x00000040;
    private static final long DISMISS_ANIM_MS = 200L;

    protected final Context mContext;
    protected final WindowManager mWindowManager;
    protected final FrameLayout mParentView;
    protected final WindowManager.LayoutParams mParams;
    protected final CapsuleType mCapsuleType;
    protected View mContainerView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mToHide = () -> changeState(STATE_HALF_HIDE);
    private final DragTouchListener mDragTouchListener = new DragTouchListener();
    private OnCapsuleListener mCapsuleListener;
    private OnCapsuleDragListener mDragListener;
    private float mTextAlpha = 1f;
    private float mCornerRadius;
    private float mCornerRadiusScale = 1f;
    private int mState = STATE_WHOLE;
    private int mToHideTime;
    private boolean mShowLeft;
    private boolean mShowing;

    public HnFloatingCapsule(Context context, CapsuleType capsuleType) {
        mContext = context;
        mCapsuleType = capsuleType;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParentView = new FrameLayout(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // a drag or swipe is taken from the content once it passes the touch slop
                return mDragTouchListener.onTouch(this, event);
            }
        };
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.START;
        mParentView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadius * mCornerRadiusScale);
            }
        });
        mParentView.setClipToOutline(true);
        mParentView.setOnTouchListener(mDragTouchListener);
    }

    /** Puts the content into the capsule, whose corners are rounded by radiusDp. */
    public void setContentView(ViewGroup content, int radiusDp) {
        mParentView.removeAllViews();
        mContainerView = content;
        if (content != null) {
            mParentView.addView(content);
        }
        mCornerRadius = radiusDp * mContext.getResources().getDisplayMetrics().density;
        mParentView.invalidateOutline();
    }

    public View getContainerView() {
        return mContainerView;
    }

    public ViewGroup getParentView() {
        return mParentView;
    }

    public WindowManager.LayoutParams getParentViewParams() {
        return mParams;
    }

    public WindowManager getWindowManager() {
        return mWindowManager;
    }

    public float getTextAlpha() {
        return mTextAlpha;
    }

    public void setTextAlpha(float alpha) {
        mTextAlpha = alpha;
    }

    public void setBlurCornerRadiusScale(float scale) {
        mCornerRadiusScale = scale;
        mParentView.invalidateOutline();
    }

    /** Turns the window manager's own move animation off (or on again) for these params. */
    public void setParamsNoSystemTranslationAnim(WindowManager.LayoutParams params, boolean noAnim) {
        try {
            Field field = WindowManager.LayoutParams.class.getDeclaredField("privateFlags");
            field.setAccessible(true);
            int flags = field.getInt(params);
            field.setInt(params, noAnim ? flags | PRIVATE_FLAG_NO_MOVE_ANIMATION
                    : flags & ~PRIVATE_FLAG_NO_MOVE_ANIMATION);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "setParamsNoSystemTranslationAnim: " + e);
        }
    }

    public void setOnCapsuleListener(OnCapsuleListener listener) {
        mCapsuleListener = listener;
    }

    public void setOnCapsuleDragListener(OnCapsuleDragListener listener) {
        mDragListener = listener;
    }

    public int getState() {
        return mState;
    }

    public boolean isShowing() {
        return mShowing;
    }

    protected void changeState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        placeAtEdge();
        if (mCapsuleListener != null) {
            mCapsuleListener.onCapsuleStateChange(state);
        }
    }

    /** Docks the window at its edge; half hidden, half of it lies beyond the edge. */
    protected void placeAtEdge() {
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int width = mParentView.getWidth();
        int shift = mState == STATE_HALF_HIDE ? width / 2 : 0;
        mParams.x = mShowLeft ? -shift : screenWidth - width + shift;
        if (mShowing) {
            mWindowManager.updateViewLayout(mParentView, mParams);
        }
    }

    /** Shows the capsule at y, docked at the left or right edge. */
    public void show(int y, boolean showLeft) {
        mShowLeft = showLeft;
        mParams.y = y;
        if (!mShowing) {
            mWindowManager.addView(mParentView, mParams);
            mShowing = true;
        }
        mParentView.post(() -> {
            placeAtEdge();
            if (mCapsuleListener != null) {
                mCapsuleListener.onCapsuleAppearEnd();
            }
        });
        resetChangeStateTime();
    }

    public void pop() {
        changeState(STATE_WHOLE);
        resetChangeStateTime();
    }

    public void collapse() {
        changeState(STATE_COLLAPSED);
        resetChangeStateTime();
    }

    public void setStartState(int state) {
        mState = state;
    }

    /** Quiet time (ms) after which the capsule half-hides itself; 0 or less never. */
    public void setToHideStateTime(int time) {
        mToHideTime = time;
    }

    public void resetChangeStateTime() {
        mHandler.removeCallbacks(mToHide);
        if (mToHideTime > 0) {
            mHandler.postDelayed(mToHide, mToHideTime);
        }
    }

    public void dismiss() {
        mHandler.removeCallbacks(mToHide);
        mParentView.animate().alpha(0f).setDuration(DISMISS_ANIM_MS).withEndAction(this::dismissWithoutAnim).start();
    }

    public void dismissWithoutAnim() {
        mHandler.removeCallbacks(mToHide);
        if (mShowing) {
            mShowing = false;
            mWindowManager.removeViewImmediate(mParentView);
            mParentView.setAlpha(1f);
        }
    }

    /** The user swiped the capsule off its edge: it is removed and the listener told. */
    private void removeByUser() {
        if (mShowing) {
            dismissWithoutAnim();
            if (mCapsuleListener != null) {
                mCapsuleListener.onCapsuleRemoved();
            }
        }
    }

    private final class DragTouchListener implements View.OnTouchListener {
        private float mDownRawX;
        private float mDownRawY;
        private int mDownY;
        private boolean mDragging;
        private boolean mSwiping;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int slop = android.view.ViewConfiguration.get(mContext).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownRawX = event.getRawX();
                    mDownRawY = event.getRawY();
                    mDownY = mParams.y;
                    mDragging = false;
                    mSwiping = false;
                    mHandler.removeCallbacks(mToHide);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - mDownRawY;
                    float dx = event.getRawX() - mDownRawX;
                    if (!mDragging && !mSwiping && Math.abs(dy) > slop && Math.abs(dy) >= Math.abs(dx)) {
                        mDragging = true;
                        if (mDragListener != null) {
                            mDragListener.onCapsuleDragBegin();
                        }
                    } else if (!mDragging && Math.abs(dx) > slop) {
                        mSwiping = true;
                    }
                    if (mDragging) {
                        mParams.y = mDownY + (int) dy;
                        if (mShowing) {
                            mWindowManager.updateViewLayout(mParentView, mParams);
                        }
                        return true;
                    }
                    return mSwiping;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mSwiping) {
                        // swiped toward the docked edge by more than half the capsule's width
                        mSwiping = false;
                        float swipe = event.getRawX() - mDownRawX;
                        if (event.getActionMasked() == MotionEvent.ACTION_UP
                                && (mShowLeft ? -swipe : swipe) > mParentView.getWidth() / 2f) {
                            removeByUser();
                            return true;
                        }
                    }
                    resetChangeStateTime();
                    if (mDragging) {
                        mDragging = false;
                        if (mDragListener != null) {
                            mDragListener.onCapsuleDragEnd();
                            mDragListener.onCapsuleDragComplete();
                        }
                        return true;
                    }
                    return false;
                default:
                    return mDragging || mSwiping;
            }
        }
    }

    /** Kind of capsule: NO_HALF capsules keep a whole capsule shape when half hidden. */
    public enum CapsuleType {
        NORMAL,
        NO_HALF
    }

    /** Told when a drag of the capsule begins, ends and has settled. */
    public abstract static class OnCapsuleDragListener {
        public void onCapsuleDragBegin() {
        }

        public void onCapsuleDragEnd() {
        }

        public void onCapsuleDragComplete() {
        }
    }

    /** Told when the capsule appeared, changed state and was removed. */
    public abstract static class OnCapsuleListener {
        public void onCapsuleAppearEnd() {
        }

        public void onCapsuleStateChange(int state) {
        }

        public void onCapsuleRemoved() {
        }
    }
}
