/*
 * Shows a bubble by adding this view as a child of the activity window's decor view, placed by
 * start and top margins taken from the offsets the base class computes, and removes it again on
 * dismiss. Only a constructor given an Activity sets up the layout params, decor view and the
 * three runnables; otherwise the activity stays null and show and dismiss return early. The
 * isShown and isDismissing flags stop a second show or a second dismiss. With the show animation
 * flag set, removal is delayed by the animation duration through dismissRunnable; otherwise it
 * happens at once. While shown, a layout-change listener on the anchor view repositions the
 * bubble, or dismisses it once it can no longer be shown, and finishDismiss detaches that
 * listener.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

/**
 * 气泡类
 *
 */
public class HnBubbleView extends HnBubbleFrameLayout {
    /**
     * Passed as both type arguments to getCurrentType when instantiate picks the device class
     * name.
     */
    private static final int DEFAULT_TYPE = 1;

    private static final String TAG = "HnBubbleView";

    /**
     * Alias of this, used when adding to or removing from the decor view and inside the posted
     * layout-change lambda.
     */
    private HnBubbleView bubbleView = this;
    /**
     * Carries the position as margins; created in initRunnables and replaced in show by the view's
     * own params when those are FrameLayout.LayoutParams.
     */
    private FrameLayout.LayoutParams bubbleLayoutParams;
    private Activity activity;
    private Runnable dismissRunnable;
    private Runnable dismissDelayRunnable;
    private Runnable showDelayRunnable;
    private Handler handler;
    private OnBubbleDismissListener dismissListener;
    private OnBubbleShowListener showListener;
    private boolean isShown;
    private boolean isDismissing;
    /**
     * Created anew on each show and kept so finishDismiss can remove the same instance from the
     * anchor view.
     */
    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public HnBubbleView(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public HnBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBubblePopupStyle);
    }

    /**
     * 构造方法HnBubbleView类的构造方法
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 默认风格属性
     */
    public HnBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bound to the looper of the constructing thread; used for the delayed show and delayed
        // dismiss posts.
        handler = new Handler();
        // Only an Activity gives access to the window decor view that the bubble is added to.
        if (context instanceof Activity) {
            activity = (Activity) context;
            initRunnables();
        } else {
            HnLogger.error(TAG, "context needs to be the activity itself");
        }
    }

    /**
     * 带布局ID的构造方法
     *
     * @param context 上下文
     * @param layout  布局ID
     */
    public HnBubbleView(Context context, int layout) {
        this(context, null);
        // Set after the chained constructors have run, so the inflation below uses the given
        // layout ID.
        mLayoutId = layout;
        inflateBubbleLayout();
    }

    /**
     * 气泡取消弹出事件监听器
     */
    public interface OnBubbleDismissListener {
        /**
         * 消除弹出时触发
         */
        void onDismissed();
    }

    /**
     * 气泡弹出事件监听器
     */
    public interface OnBubbleShowListener {
        /**
         * 出现时触发
         */
        void onShown();
    }

    @Override
    public String getHonorWidgetName() {
        return HnBubbleView.class.getName();
    }

    /**
     * HnBubbleView类的实例化
     *
     * @param context 上下文
     *
     * @return HnBubbleView HnBubbleView类
     */
    public static HnBubbleView instantiate(Context context) {
        // Asks the instantiator for the device-specific subclass; any result that is not an
        // HnBubbleView yields null.
        Object obj = HwWidgetInstantiator.instantiate(context,
                                                      HwWidgetInstantiator.getDeviceClassName(context,
                                                                                              HnBubbleView.class,
                                                                                              HwWidgetInstantiator.getCurrentType(context,
                                                                                                                                  DEFAULT_TYPE,
                                                                                                                                  DEFAULT_TYPE)),
                                                      HnBubbleView.class);
        if (obj instanceof HnBubbleView) {
            return (HnBubbleView) obj;
        } else {
            return null;
        }
    }

    /**
     * 延迟dismiss动作
     *
     * @param delay 延迟时间
     */
    public void dismissDelay(int delay) {
        // Cancel with removeDismissDelayAction, which removes it from the same handler.
        handler.postDelayed(dismissDelayRunnable, delay);
    }

    /**
     * 取消dismiss动作
     */
    public void removeDismissAction() {
        // dismissRunnable is posted through the view's own queue in dismiss, so it is removed here
        // with the view's removeCallbacks; clearing isDismissing lets a later dismiss start again.
        removeCallbacks(dismissRunnable);
        isDismissing = false;
    }

    /**
     * 移除取消气泡的方法
     */
    public void removeDismissDelayAction() {
        handler.removeCallbacks(dismissDelayRunnable);
    }

    /**
     * 取消show动作
     */
    public void removeShowDelayAction() {
        handler.removeCallbacks(showDelayRunnable);
    }

    /**
     * 设置气泡透明度
     * 气泡壳透明度会跟随根布局透明度改变而改变
     *
     * @param alpha 透明度
     */
    @Override
    public void setBubbleAlpha(float alpha) {
        super.setBubbleAlpha(alpha);
        // The blurred outline alpha follows only when a blur switch exists and blur is active.
        if (getBlurSwitch() != null && getBlurStatus()) {
            getBlurSwitch().setBlurOutlineAlpha(alpha);
        }
    }

    /**
     * 坐标位于气泡范围之外时取消气泡
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setTouchOutsideDismiss(float x, float y) {
        // Bounds are in the parent's coordinates, so x and y must be too; for a bubble at left
        // 100, top 200, 300 by 80, the bounds are (100, 200, 400, 280) and a touch at (50, 250)
        // dismisses it.
        RectF bounds = new RectF(getLeft(), getTop(), getRight(), getBottom());
        if (!bounds.contains(x, y)) {
            dismiss();
        }
    }

    /**
     * 设置具有延迟时间的show动作
     *
     * @param delay 延迟时间
     */
    public void showDelay(int delay) {
        handler.postDelayed(showDelayRunnable, delay);
    }

    /**
     * 取消气泡出现方法
     */
    @Override
    public void dismiss() {
        if (!isShown || activity == null) {
            HnLogger.error(TAG, "the bubble is not displayed or the context is null");
            return;
        }
        // Prevents a second dismiss while removal is pending or the dismiss animation runs.
        if (isDismissing || isDismissAnimRunning()) {
            HnLogger.warning(TAG, "the bubble is dismissing");
            return;
        }
        isDismissing = true;
        // With the animation flag set, removal waits mAnimDuration milliseconds on the view's
        // queue; without it, the view is removed and the listener notified before super.dismiss()
        // runs.
        if (mIsShowAnim) {
            postDelayed(dismissRunnable, mAnimDuration);
        } else {
            finishDismiss();
        }
        super.dismiss();
    }

    /**
     * 监听器
     * @param listener 监听器
     */
    public void setOnBubbleDismissListener(OnBubbleDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * 显示监听器
     * @param listener 监听器
     */
    public void setOnBubbleShowListener(OnBubbleShowListener listener) {
        showListener = listener;
    }

    /**
     * 显示气泡方法
     */
    @Override
    public void show() {
        if (isShown || activity == null) {
            HnLogger.error(TAG, "bubble is showing or context is null");
            return;
        }
        if (!isCanShowBubble()) {
            return;
        }
        if (isShowAnimRunning()) {
            HnLogger.warning(TAG, "the bubble is showing");
            return;
        }
        // The layout is computed before the margins are read, so mBubbleOffsetX and mBubbleOffsetY
        // are current.
        updateBubbleLayout(false);
        if (bubbleView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            bubbleLayoutParams = (FrameLayout.LayoutParams) bubbleView.getLayoutParams();
        }
        // A start margin maps to the left edge only in a left-to-right layout.
        bubbleLayoutParams.setMarginStart(mBubbleOffsetX);
        bubbleLayoutParams.topMargin = mBubbleOffsetY;
        bubbleView.setLayoutParams(bubbleLayoutParams);
        mDecorView.addView(bubbleView);
        isShown = true;
        isDismissing = false;
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // Posting defers the update until after the anchor's layout pass has finished.
                post(() -> {
                    if (!isCanShowBubble()) {
                        dismiss();
                        return;
                    }
                    updateBubbleLayout(false);
                    bubbleLayoutParams.setMarginStart(mBubbleOffsetX);
                    bubbleLayoutParams.topMargin = mBubbleOffsetY;
                    bubbleView.setLayoutParams(bubbleLayoutParams);
                });
            }
        };
        // Without an anchor view, the bubble is not repositioned when the layout changes.
        if (mAnchorView != null) {
            mAnchorView.addOnLayoutChangeListener(layoutChangeListener);
        }
        // onShown fires after the view is added but before super.show() runs.
        if (showListener != null) {
            showListener.onShown();
        }
        super.show();
    }

    /**
     * 当前气泡是否出现
     *
     * @return true:气泡已出现 false:气泡未出现
     */
    public boolean isShowing() {
        return isShown;
    }

    /**
     * 更新气泡
     */
    public void updateBubble() {
        // Repositions the bubble in the same way as the anchor's layout listener, for callers to
        // use directly.
        if (!isCanShowBubble()) {
            dismiss();
            return;
        }
        updateBubbleLayout(false);
        bubbleLayoutParams.setMarginStart(mBubbleOffsetX);
        bubbleLayoutParams.topMargin = mBubbleOffsetY;
        setLayoutParams(bubbleLayoutParams);
    }

    /**
     * 跟随偏移量的气泡更新
     * setMarginStart 只针对布局从左到右显示生效
     * @param offsetX x偏移量
     * @param offsetY y偏移量
     */
    public void updateBubble(int offsetX, int offsetY) {
        if (!isCanShowBubble()) {
            dismiss();
            return;
        }
        updateBubbleLayout(false);
        // The extra offsets are added to the computed ones; for example, mBubbleOffsetX 40 plus
        // offsetX 10 gives a start margin of 50.
        bubbleLayoutParams.setMarginStart(mBubbleOffsetX + offsetX);
        bubbleLayoutParams.topMargin = mBubbleOffsetY + offsetY;
        setLayoutParams(bubbleLayoutParams);
    }

    /**
     * 移除气泡
     */
    private void finishDismiss() {
        // Resets both flags so the bubble can be shown again, then notifies the listener and
        // detaches the anchor listener.
        mDecorView.removeView(bubbleView);
        isDismissing = false;
        isShown = false;
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        if (mAnchorView != null && layoutChangeListener != null) {
            mAnchorView.removeOnLayoutChangeListener(layoutChangeListener);
        }
    }

    private void initRunnables() {
        // Wrap-content defaults; show replaces them with the view's params when those are
        // FrameLayout params.
        bubbleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                                          FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(bubbleLayoutParams);
        // The bubble is later added to this decor view as a child.
        mDecorView = (FrameLayout) activity.getWindow().getDecorView();
        dismissRunnable = new Runnable() {
            public void run() {
                finishDismiss();
                // After running, each runnable removes any further posts of itself from the view's
                // own queue.
                HnBubbleView.this.removeCallbacks(this);
            }
        };
        dismissDelayRunnable = new Runnable() {
            public void run() {
                dismiss();
                HnBubbleView.this.removeCallbacks(this);
            }
        };
        showDelayRunnable = new Runnable() {
            public void run() {
                show();
                HnBubbleView.this.removeCallbacks(this);
            }
        };
    }
}
