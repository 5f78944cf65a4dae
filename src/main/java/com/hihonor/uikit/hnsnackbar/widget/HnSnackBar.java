/*
 * Builds and configures a transient bottom bar with a message, up to two action buttons and an
 * optional close icon, on top of BaseTransientBottomBar. The static make methods find a host
 * ViewGroup by climbing from a given view, create an HnSnackBarContentLayout and hand it to the
 * base class, then set text and duration. Every setter reaches the widgets through
 * getContentLayout, which reads the first child of the base bar's view, so setters can only run
 * after construction has placed the content there. Setters return this for chaining. Action clicks
 * run the caller's listener and then dismiss with DISMISS_EVENT_ACTION.
 */
package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcommon.utils.HnHieventUtil;

/**
 * HnSnackBar
 */
public class HnSnackBar extends BaseTransientBottomBar<HnSnackBar> {
    /**
     * Set only by setColumnNumber. Read by getContentWidth when neither a fixed width nor a width
     * ratio applies.
     */
    private boolean columnMode = false;

    public HnSnackBar(@NonNull Context context, @NonNull ViewGroup targetParent,
               @NonNull HnSnackBarContentLayout content) {
        super(context, targetParent, content);
    }

    /**
     * Shared by both make overloads. Throws IllegalArgumentException when no FrameLayout exists on
     * the path from the view to the root, including when the view itself is null. A null context
     * falls back to the host parent's context, and the content layout is then inflated with that
     * context.
     */
    @NonNull
    private static HnSnackBar create(@Nullable Context context, @NonNull View view,
                                     @NonNull CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. "
                    + "Please provide one valid view.");
        }
        if (context == null) {
            context = parent.getContext();
        }
        HnSnackBarContentLayout content = new HnSnackBarContentLayout(context);
        HnSnackBar snackbar = new HnSnackBar(context, parent, content);
        // Text and duration are applied only after construction, because setText reaches the
        // message view through the base bar's view.
        snackbar.setText(text);
        snackbar.setDuration(duration);
        return snackbar;
    }

    @NonNull
    public static HnSnackBar make(@NonNull View view, @NonNull CharSequence text, int duration) {
        return create(null, view, text, duration);
    }

    /**
     * Hides any button whose text is empty, whatever the set action call decided. A button that
     * has text keeps its current visibility.
     */
    private void updateActionVisibility() {
        HwButton firstButton = getFirstActionView();
        if (TextUtils.isEmpty(firstButton.getText())) {
            firstButton.setVisibility(View.GONE);
        }
        HwButton secondButton = getSecondActionView();
        if (TextUtils.isEmpty(secondButton.getText())) {
            secondButton.setVisibility(View.GONE);
        }
    }

    /**
     * Assumes the base class placed the content layout as child 0 of its view. The cast fails if
     * another view sits there.
     */
    private HnSnackBarContentLayout getContentLayout() {
        return (HnSnackBarContentLayout) view.getChildAt(0);
    }

    private HwButton getFirstActionView() {
        return getContentLayout().getFirstActionView();
    }

    private TextView getMessageView() {
        return getContentLayout().getMessageView();
    }

    private HwButton getSecondActionView() {
        return getContentLayout().getSecondActionView();
    }

    /**
     * True when at least one action button is VISIBLE. An INVISIBLE button counts as hidden.
     */
    private boolean hasVisibleActions() {
        return getFirstActionView().getVisibility() == View.VISIBLE
                || getSecondActionView().getVisibility() == View.VISIBLE;
    }

    /** {@inheritDoc} */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /** {@inheritDoc} */
    @Override
    public int getDuration() {
        return super.getDuration();
    }

    /**
     * Picks the width in priority order: a positive mFixWidth, then the host parent's measured
     * width times mWidthRadio, then a suggested width from HnSnackBarUtil for the current column
     * mode. For example, mFixWidth 0, a parent width of 1000 and mWidthRadio 0.8 give 800. A
     * parent that has not been measured yet reports 0, so the width drops to the suggested value.
     */
    @Override
    public int getContentWidth() {
        if (mFixWidth > 0) {
            return mFixWidth;
        }
        View targetParent = getTargetParent();
        int targetParentWidth = targetParent == null ? 0 : targetParent.getMeasuredWidth();
        if (targetParentWidth > 0 && mWidthRadio > 0) {
            return (int) (targetParentWidth * mWidthRadio);
        }
        return HnSnackBarUtil.calculateSuggestWidth(mContext, columnMode);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isShown() {
        return super.isShown();
    }

    /**
     * 设置Action按键文字颜色
     *
     * @param colors ActionLabelColor.
     */
    @NonNull
    public HnSnackBar setActionTextColor(ColorStateList colors) {
        setFirstActionColor(colors);
        setSecondActionColor(colors);
        return this;
    }

    /**
     * 设置SnackBar背景色
     *
     * @param color BackgroundTint.
     */
    @NonNull
    public HnSnackBar setBackgroundTint(@ColorInt int color) {
        // The tint goes through the content layout's setBackgroundColor, which paints its inner
        // container rather than the layout itself.
        getContentLayout().setBackgroundColor(color);
        return this;
    }

    /**
     * 设置栏数
     *
     * @param column 栏数.
     */
    public HnSnackBar setColumnNumber(int column) {
        // HnSnackBarUtil.setColumn turns the column number into the column mode flag that
        // getContentWidth uses.
        columnMode = HnSnackBarUtil.setColumn(column);
        return this;
    }

    /**
     * 设置左FirstActionLabel文案及监听器
     *
     * @param text    第一个按键
     * @param onClickListener 点击操作回调
     */
    @NonNull
    public HnSnackBar setFirstAction(@Nullable final CharSequence text,
                                     @Nullable final View.OnClickListener onClickListener) {
        HwButton actionView = getFirstActionView();

        // Empty text or a null listener hides the button and clears its listener, so the button
        // cannot fire while hidden.
        if (TextUtils.isEmpty(text) || onClickListener == null) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
        } else {

            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            // The caller's listener runs first, then the bar dismisses itself with the action
            // event code.
            actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickListener.onClick(view);
                        dispatchDismiss(
                                Callback.DISMISS_EVENT_ACTION);
                    }
                });

        }
        // Re-applies the empty-text rule to both buttons, so setting one action can also hide the
        // other one if its text is empty.
        updateActionVisibility();
        return this;
    }

    /**
     * 设置左FirstAction文字颜色
     *
     * @param colors FirstActionLabelColor.
     */
    @NonNull
    public HnSnackBar setFirstActionColor(ColorStateList colors) {
        getFirstActionView().setTextColor(colors);
        return this;
    }

    /**
     * 设置bottomMargin值
     *
     * @param marginBottom SnackBar距离bottom窗口距离，单位像素点.
     */
    public HnSnackBar setMarginBottom(int marginBottom) {
        // Stores the caller's distance minus the content's vertical padding, so the visible edge
        // lands where the caller asked. For example, 100 minus a padding of 16 stores 84. Unlike
        // setMarginLeft, this does not set mIsSetMargin.
        mMarginBottom = marginBottom - HnSnackBarUtil.getContentPaddingVertical(mContext);
        return this;
    }

    /**
     * 设置LeftMargin值
     *
     * @param marginLeft SnackBar距离left窗口距离，单位像素点.
     */
    public HnSnackBar setMarginLeft(int marginLeft) {
        // Subtracts the horizontal content padding in the same way, and records through
        // mIsSetMargin that a custom margin was given.
        mMarginLeft = marginLeft - HnSnackBarUtil.getContentPaddingHorizontal(mContext);
        mIsSetMargin = true;
        return this;
    }

    /**
     * 设置右SecondActionLabel文案及监听器
     *
     * @param text    第二个按键
     * @param onClickListener 点击操作回调
     */
    @NonNull
    public HnSnackBar setSecondAction(@Nullable final CharSequence text,
                                      @Nullable final View.OnClickListener onClickListener) {
        HwButton actionView = getSecondActionView();
        if (TextUtils.isEmpty(text) || onClickListener == null) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
        } else {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(text);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener.onClick(view);
                    dispatchDismiss(
                            Callback.DISMISS_EVENT_ACTION);
                }
            });
        }
        updateActionVisibility();
        return this;
    }

    /**
     * 设置右SecondActionColor
     *
     * @param colors secondActionLabelColor.
     */
    @NonNull
    public HnSnackBar setSecondActionColor(ColorStateList colors) {
        getSecondActionView().setTextColor(colors);
        return this;
    }

    /**
     * 设置显示关闭按键.
     *
     * @param showCloseIcon 是否关闭按键.
     */
    public HnSnackBar setShowCloseIcon(boolean showCloseIcon) {
        // Only records the flag and sets icon visibility. The content layout may move the icon to
        // the start side while measuring.
        getContentLayout().setShowCloseIcon(showCloseIcon);
        return this;
    }

    /**
     * 设置显示时长
     *
     * @param showTime 显示时长.
     */
    public HnSnackBar setShowTime(int showTime) {
        // Same as setDuration, but returns this so calls can be chained.
        setDuration(showTime);
        return this;
    }

    /**
     * 设置标题文本
     *
     * @param text messageTextLabel
     */
    @NonNull
    public HnSnackBar setText(@NonNull CharSequence text) {
        getMessageView().setText(text);
        return this;
    }

    /**
     * 设置标题颜色
     *
     * @param color TextTint.
     */
    @NonNull
    public HnSnackBar setTextColor(
            @ColorInt int color) {
        getMessageView().setTextColor(color);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public void show() {
        // The bar is shown first. The widget class name is reported only when HnHieventUtil says
        // reporting is enabled for this context.
        super.show();
        if (HnHieventUtil.isNeedReportEnable(mContext)) {
            HnHieventUtil.reportWindowTypeWidgets(mContext, this.getClass().getName());
        }
    }

    /**
     * 带Context参数方法的创建实例方法
     *
     * @param context  Context
     * @param view     View
     * @param text     String
     * @param duration int
     * @return HnSnackBar
     */
    @NonNull
    public static HnSnackBar make(@Nullable Context context,
                                    @NonNull View view, @NonNull CharSequence text, int duration) {
        return create(context, view, text, duration);
    }

    /**
     * Colour-int counterpart of the ColorStateList setter. Whichever call runs last on a button
     * wins.
     */
    @NonNull
    public HnSnackBar setFirstActionColor(
            @ColorInt int color) {
        getFirstActionView().setTextColor(color);
        return this;
    }

    @NonNull
    public HnSnackBar setSecondActionColor(
            @ColorInt int color) {
        getSecondActionView().setTextColor(color);
        return this;
    }

    @NonNull
    public HnSnackBar setActionTextColor(
            @ColorInt int color) {
        setFirstActionColor(color);
        setSecondActionColor(color);
        return this;
    }

    /**
     * Climbs from the view through its parents. The first FrameLayout whose id is
     * android.R.id.content is returned at once. Otherwise each FrameLayout met replaces the
     * fallback, so the highest one on the path wins. The walk stops at a parent that is not a
     * View, such as the view root, and returns null if no FrameLayout was found.
     */
    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // The decor content view is used directly.
                    return (ViewGroup) view;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    fallback = (ViewGroup) view;
                }
            }

            // This null check lets a null starting view end the loop and return null.
            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        // No content view found, so use the outermost FrameLayout (may be null)
        return fallback;
    }

    /**
     * 类似系统的Snackbar的监听器封装类
     */
    public static class Callback
            extends
            BaseTransientBottomBar.BaseCallback<HnSnackBar> {
        /**
         * 点击行为触发dismiss
         */
        public static final int DISMISS_EVENT_ACTION = 1;

        /**
         * 被连续的bar替换触发dismiss
         */
        public static final int DISMISS_EVENT_CONSECUTIVE = 4;

        /**
         * 手动触发dismiss
         */
        public static final int DISMISS_EVENT_MANUAL = 3;

        /**
         * 滑动行为触发dismiss
         */
        public static final int DISMISS_EVENT_SWIPE = 0;

        /**
         * 到达显示时长上限触发dismiss
         */
        public static final int DISMISS_EVENT_TIMEOUT = 2;

        /**
         * Show Hnsnackbar时触发
         *
         * @param snackBar 当前SnackBar
         */
        @Override
        public void onShown(HnSnackBar snackBar) {
        }

        /**
         * dismiss的时候触发
         *
         * @param transientBottomBar 当前SnackBar
         * @param event              dismiss触发事件
         */
        @Override
        public void onDismissed(HnSnackBar transientBottomBar, int event) {
        }
    }
}
