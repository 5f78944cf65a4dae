/*
 * Lays out a bar's message, two action buttons and start and end close icons inside a shadowed
 * container, and turns touches into swipe, release and close callbacks. onMeasure runs several
 * measure passes. Its helpers compare and set margins, padding, visibility and orientation, each
 * reporting whether it changed anything, and a further pass runs only when one did. The fields
 * isTextWrapped, layoutChanged, lastLineCount, contentWidth and actionWidth are shared between
 * those helpers within one pass. When the message wraps or is cut off and the actions are wide,
 * the container switches to vertical, and the nested ActionContainer splits its width between the
 * two buttons.
 */
package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hnsnackbar.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hweffect.engine.HnShadowLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * HnSnackBarContentLayout
 */
public class HnSnackBarContentLayout extends HnShadowLayout {
    /**
     * Line limit that updateOrientation holds the message to.
     */
    private static final int MAX_LINES = 2;
    private static final int SHADOW_LEVEL = 2;
    private static final int THIRD_DIVISOR = 3;
    private static final int HORIZONTAL_SIDES = 2;
    /**
     * Unit for VelocityTracker: 1000 yields pixels per second.
     */
    private static final int VELOCITY_UNITS = 1000;
    private static final int HALF_DIVISOR = 2;
    private static final int SINGLE_LINE = 1;

    private final View closeIconStart;
    private final View closeIconEnd;
    private final HwTextView messageView;
    private final HwButton firstActionButton;
    private final HwButton secondActionButton;
    private final ActionContainer actionContainer;
    private final LinearLayout contentContainer;
    private final Context context;
    /**
     * Read once at construction. Only a font scale of exactly 1.0 allows the fixed-height
     * single-line message layout.
     */
    private final float fontScale;
    private final int actionMarginTop;
    private final int actionSpacing;
    private final int smallMargin;
    private final int closeIconMargin;
    private final int actionGap;
    private final int messagePaddingVertical;
    private final int messagePaddingVerticalLarge;
    private boolean showCloseIcon = false;
    private int lastLineCount;
    private int screenWidth;
    private int contentWidth;
    private int touchSlop;
    private int actionWidth;
    /**
     * True when the message is judged too long to share a row with the actions. Set by
     * measureAndLayoutActions and read in onMeasure and updateMessageLayout.
     */
    private boolean isTextWrapped;
    /**
     * Set by the measure helpers when a margin, padding, visibility or orientation changed,
     * telling onMeasure to measure again.
     */
    private boolean layoutChanged;
    private Callback callback;
    private VelocityTracker velocityTracker;
    private int downX;
    private int maxFlingVelocity;
    private int minFlingVelocity;

    /**
     * Shared by both close icons. Clicks are ignored until a callback is set.
     */
    private final OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (callback != null) {
                callback.onCloseClick();
            }
        }
    };

    /**
     * HnSnackBarContentLayout
     * @param context Context
     */
    public HnSnackBarContentLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * HnSnackBarContentLayout
     * @param context Context
     * @param attrs AttributeSet
     */
    public HnSnackBarContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Children are looked up after inflation. The dimensions below are read once, so later
        // resource changes are not picked up.
        View.inflate(context, R.layout.hnui_snack_bar_content, this);
        closeIconStart = findViewById(R.id.iv_snackbar_close_start);
        closeIconEnd = findViewById(R.id.iv_snackbar_close_end);
        messageView = findViewById(R.id.message);
        firstActionButton = findViewById(R.id.leftActionLabel);
        secondActionButton = findViewById(R.id.rightActionLabel);
        actionContainer = findViewById(R.id.hn_snack_bar_action_container);
        contentContainer = findViewById(R.id.hn_snack_bar_content_container);
        fontScale = context.getResources().getConfiguration().fontScale;
        actionMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.hnui_dp_16_restree);
        actionSpacing = context.getResources().getDimensionPixelSize(2131166107);
        smallMargin = context.getResources().getDimensionPixelSize(R.dimen.hnui_dp_8_restree);
        closeIconMargin = contentContainer.getResources().getDimensionPixelSize(2131166106);
        actionGap = context.getResources().getDimensionPixelSize(R.dimen.hnui_dp_24_restree);
        messagePaddingVertical = context.getResources().getDimensionPixelOffset(R.dimen.hnui_dp_16_restree);
        messagePaddingVerticalLarge = context.getResources().getDimensionPixelOffset(R.dimen.hnui_dp_18_restree);
        // Touch slop and fling velocities come scaled for this display's density.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        applyShadowStyle();
        closeIconStart.setOnClickListener(closeClickListener);
        closeIconEnd.setOnClickListener(closeClickListener);
    }

    private void applyShadowStyle() {
        setCornerRadius(context.getResources().getDimensionPixelSize(
                R.dimen.hnui_snack_bar_panel_corner_default));
        setShadowBaseType(1);
        setShadowLevel(SHADOW_LEVEL);
    }

    /**
     * getMessageView
     *
     * @return TextView
     */
    public TextView getMessageView() {
        return messageView;
    }

    /**
     * getFirstActionView
     *
     * @return HwButton
     */
    public HwButton getFirstActionView() {
        return firstActionButton;
    }

    /**
     * getSecondActionView
     *
     * @return HwButton
     */
    public HwButton getSecondActionView() {
        return secondActionButton;
    }

    /** {@inheritDoc} */
    @Override
    public String getHonorWidgetName() {
        return HnSnackBarContentLayout.class.getName();
    }

    /** {@inheritDoc} */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /** {@inheritDoc} */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass produces the measured sizes and the message text layout that the helpers
        // below read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Once the container is vertical, the rest is skipped, so a wrapped bar stays wrapped on
        // later measures of this layout.
        if (contentContainer.getOrientation() == LinearLayout.VERTICAL) {
            return;
        }

        // Example: a width spec of 1080 with side padding of 24 gives a contentWidth of 1032,
        // which is used for the wrap thresholds.
        screenWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        contentWidth = screenWidth - (getResources().getDimensionPixelSize(R.dimen.snackbar_padding_start_end)
                * HORIZONTAL_SIDES);
        // Reset so that changes from an earlier measure do not force an extra pass.
        // updateActionMargins accumulates into this field and also returns it.
        layoutChanged = false;
        layoutChanged = updateActionMargins();

        // With the close icon on and no actions, the start icon is shown here in place of the end icon.
        if (showCloseIcon && actionContainer.getVisibility() == View.GONE) {
            closeIconStart.setVisibility(View.VISIBLE);
            closeIconEnd.setVisibility(View.GONE);
        }
        // Measures with the new margins and icon visibility, so measureAndLayoutActions reads
        // current widths and line counts.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureAndLayoutActions();
        if (layoutChanged) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            layoutChanged = false;
        }
        // Line count before the message height and padding are adjusted. It is compared below to
        // see whether that adjustment made the text wrap.
        lastLineCount = messageView.getLayout().getLineCount();

        // In the row layout, updateMessageLayout always reports a change, so at least one more
        // pass follows.
        if (!isTextWrapped) {
            layoutChanged = layoutChanged | updateMessageLayout(lastLineCount == SINGLE_LINE);
        }
        if (layoutChanged) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int newLineCount = messageView.getLayout().getLineCount();
            // Example: a one-line message given a fixed 48dp height at font scale 1.0 that then
            // needs two lines is switched back to wrap-content with padding and measured once
            // more.
            if (newLineCount > lastLineCount && lastLineCount == SINGLE_LINE
                    && updateMessageLayout(false)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * setBackgroundColor
     * @param backgroundColor 背景色
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        contentContainer.setBackgroundColor(backgroundColor);
    }

    /**
     * With neither button visible, hides the action container and lets the message fill the row.
     * With both visible, gives the first button an end margin of actionGap to space it from the
     * second. With one visible, clears that margin. Returns the shared layoutChanged flag with any
     * changes merged in.
     */
    private boolean updateActionMargins() {
        if (firstActionButton.getVisibility() != View.VISIBLE
                && secondActionButton.getVisibility() != View.VISIBLE) {
            layoutChanged = layoutChanged | setVisibilityIfChanged(actionContainer, View.GONE);
            // 双按键都不显示，message匹配父容器
            layoutChanged = layoutChanged | setMargins(messageView, 0, 0, 0, 0);
        } else if (firstActionButton.getVisibility() == View.VISIBLE
                && secondActionButton.getVisibility() == View.VISIBLE) {
            layoutChanged = layoutChanged | setVisibilityIfChanged(actionContainer, View.VISIBLE);

            // 双按键都显示，将第一个按键末尾的距离设为actionGap
            layoutChanged = layoutChanged | setMargins(
                    getFirstActionView(), 0, actionGap, 0, 0);
        } else {
            layoutChanged = layoutChanged | setVisibilityIfChanged(actionContainer, View.VISIBLE);
            // 仅有一个按键显示
            layoutChanged = layoutChanged | setMargins(getFirstActionView(), 0, 0, 0, 0);
        }
        return layoutChanged;
    }

    /**
     * Container of the two action buttons
     */
    public static class ActionContainer extends LinearLayout {
        /**
         * First and second TextView children, captured in onFinishInflate. Each stays null if that
         * child is not a TextView.
         */
        private TextView firstTextView;
        private TextView secondTextView;
        /**
         * Width at the last measure that was not skipped. A repeat of the same width skips the
         * rebalancing.
         */
        private int lastMeasuredWidth = 0;

        public ActionContainer(Context context) {
            super(context);
        }

        public ActionContainer(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public ActionContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Returns true to leave the buttons as measured in any of these cases: the parent
         * LinearLayout is not vertical, not both buttons are visible, the width is unchanged or
         * not positive, either button has no text layout yet, or either already carries a finite
         * max width. The last check means the split is not redone once a max width has been
         * applied.
         */
        private boolean shouldSkipMeasure(boolean isVisible) {
            // 如果非竖向排列，不处理
            if (getParent() instanceof LinearLayout
                    && ((LinearLayout) getParent()).getOrientation() != LinearLayout.VERTICAL) {
                return true;
            }

            // 若按键不全显示，不处理
            if (!isVisible) {
                return true;
            }

            int currentMeasuredWidth = getMeasuredWidth();
            // 若宽度没有改变，不处理
            if (currentMeasuredWidth == lastMeasuredWidth) {
                return true;
            }

            // 若无文本布局或无宽度，不处理
            if (firstTextView.getLayout() == null
                    || secondTextView.getLayout() == null
                    || currentMeasuredWidth <= 0) {
                return true;
            }

            // 若已设置过maxWidth，不处理
            boolean needFullTextFirst = (firstTextView.getMaxWidth() > 0
                    && firstTextView.getMaxWidth() != Integer.MAX_VALUE);
            boolean needFullTextSecond = (secondTextView.getMaxWidth() > 0
                    && secondTextView.getMaxWidth() != Integer.MAX_VALUE);
            return needFullTextFirst || needFullTextSecond;
        }

        /**
         * Inflate后触发
         */
        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            if (getChildAt(0) instanceof TextView) {
                firstTextView = (TextView) getChildAt(0);
            }
            if (getChildAt(1) instanceof TextView) {
                secondTextView = (TextView) getChildAt(1);
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures normally first, so the width and text layouts checked by shouldSkipMeasure
            // are current.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (shouldSkipMeasure(firstTextView.getVisibility() == View.VISIBLE
                    && secondTextView.getVisibility() == View.VISIBLE)) {
                return;
            }

            boolean layoutChanged = false;
            int currentMeasuredWidth = getMeasuredWidth();
            // 竖向排列且双按键显示，若有按键文字被截断，则重设按键最大宽度
            if (isEllipsized(firstTextView) || isEllipsized(secondTextView)) {
                // 分别测量两个按键的宽度
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // The first button's width is taken with both buttons visible. Hiding the first
                // button for a second measure lets the second button report its width with the
                // whole row to itself.
                int widthFirst = firstTextView.getMeasuredWidth();
                firstTextView.setVisibility(View.GONE);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int widthSecond = secondTextView.getMeasuredWidth();
                // Visibility is restored before onMeasure returns, so the temporary hiding never
                // shows.
                firstTextView.setVisibility(View.VISIBLE);

                // Example: a width of 600 with a gap of 48 leaves 552 available and a half of 276.
                // If both buttons need at least 276, each is capped at 276. If the first needs 200
                // and the second 400, the second is capped at 352. Otherwise the first is capped
                // at the available width minus the second's width.
                int gap = getResources().getDimensionPixelSize(R.dimen.hnui_dp_24_restree);
                int availableWidth = currentMeasuredWidth - gap;
                int exactHalfWidth = availableWidth / HALF_DIVISOR;

                // 如果两个都超过了各自的一半宽度，则各剪去相同的宽度
                if (widthFirst >= exactHalfWidth && widthSecond >= exactHalfWidth) {
                    layoutChanged =
                            applyMaxWidth(firstTextView, exactHalfWidth)
                                    | applyMaxWidth(
                                    secondTextView, exactHalfWidth);
                } else if (widthFirst < widthSecond) { // 如果第一个占比低于一半的宽度，则第二个减去第一个多出来的
                    layoutChanged =
                            applyMaxWidth(
                                    secondTextView, availableWidth - widthFirst);
                } else { // 反之亦同
                    layoutChanged =
                            applyMaxWidth(firstTextView, availableWidth - widthSecond);
                }
            }
            // Recorded even when no button was ellipsized, so the same width is not examined
            // again.
            lastMeasuredWidth = currentMeasuredWidth;
            if (layoutChanged) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Edits the view's MarginLayoutParams in place, using relative start and end margins, and
     * returns whether any of the four values differed. Views without margin params are left alone
     * and report false. The change shows in the next measure pass, which callers run when this
     * returns true.
     */
    private static boolean setMargins(View view, int startMargin, int endMargin, int topMargin, int bottomMargin) {
        ViewGroup.LayoutParams layoutParamsTemp = view.getLayoutParams();
        boolean layoutChanged = false;
        if (layoutParamsTemp instanceof MarginLayoutParams) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) layoutParamsTemp;

            if (layoutParams.getMarginStart() != startMargin) {
                layoutParams.setMarginStart(startMargin);
                layoutChanged = true;
            }
            if (layoutParams.getMarginEnd() != endMargin) {
                layoutParams.setMarginEnd(endMargin);
                layoutChanged = true;
            }
            if (layoutParams.topMargin != topMargin) {
                layoutParams.topMargin = topMargin;
                layoutChanged = true;
            }
            if (layoutParams.bottomMargin != bottomMargin) {
                layoutParams.bottomMargin = bottomMargin;
                layoutChanged = true;
            }
        }
        return layoutChanged;
    }

    /**
     * Decides whether the message and actions stay in one row. With no visible button, the row is
     * kept with equal top and bottom padding. With buttons, the bar wraps only when the message
     * has more than one line or is ellipsized, and the actions are wider than half the content
     * width for two buttons or a third for one. For example, with contentWidth 900, one button 320
     * wide wraps (320 > 300), but two buttons 420 wide do not (420 < 450).
     */
    private void measureAndLayoutActions() {
        // Cleared on each call so that an earlier wrap decision does not carry over.
        isTextWrapped = false;
        actionWidth = actionContainer.getMeasuredWidth();
        lastLineCount = messageView.getLayout().getLineCount();
        if (firstActionButton.getVisibility() != View.VISIBLE
                && secondActionButton.getVisibility() != View.VISIBLE) {
            if (updateOrientation(
                    LinearLayout.HORIZONTAL,
                    messagePaddingVertical, messagePaddingVertical)) {
                layoutChanged = true;
            }
        } else if (firstActionButton.getVisibility() == View.VISIBLE
                && secondActionButton.getVisibility() == View.VISIBLE) {
            if (lastLineCount > SINGLE_LINE || hasEllipsis(messageView)) {
                isTextWrapped = actionWidth > (contentWidth / HALF_DIVISOR);
            }
            if (isTextWrapped) {
                // When wrapped, the actions sit below the message with actionSpacing as their
                // bottom margin, and the message drops its end margin.
                layoutChanged = layoutChanged | setMargins(actionContainer, 0, 0, 0, actionSpacing);
            }
            layoutChanged = layoutChanged | setMargins(
                    messageView, 0, isTextWrapped ? 0 : actionGap, 0, 0);

            // Sets vertical orientation with the larger bottom message padding when wrapped, or
            // horizontal orientation with equal padding otherwise.
            layoutChanged = layoutChanged | applyMessagePadding(
                    layoutChanged, isTextWrapped, messagePaddingVertical,
                    messagePaddingVerticalLarge);
        } else {
            if (lastLineCount > SINGLE_LINE || hasEllipsis(messageView)) {
                isTextWrapped = actionWidth > contentWidth / THIRD_DIVISOR;
            }
            if (isTextWrapped) {
                layoutChanged = layoutChanged | setMargins(actionContainer, 0, 0, 0, actionSpacing);
            }
            layoutChanged = layoutChanged | setMargins(
                    messageView, 0, isTextWrapped ? 0 : actionGap, 0, 0);

            layoutChanged = layoutChanged | applyMessagePadding(layoutChanged, isTextWrapped,
                    messagePaddingVertical, messagePaddingVerticalLarge);
        }

        // The start close icon is pinned to the top start only in the wrapped layout, where
        // updateOrientation has already made it the visible icon.
        if (isTextWrapped && showCloseIcon) {
            layoutChanged = layoutChanged | applyCloseIconGravity();
        }
    }

    /**
     * setShowCloseIcon
     * @param showCloseIcon 是否显示关闭按键
     */
    public void setShowCloseIcon(boolean showCloseIcon) {
        // The end icon is the default. onMeasure and updateOrientation may swap in the start icon
        // when there are no actions or the layout is vertical.
        this.showCloseIcon = showCloseIcon;
        if (showCloseIcon) {
            closeIconEnd.setVisibility(View.VISIBLE);
            closeIconStart.setVisibility(View.GONE);
        } else {
            closeIconStart.setVisibility(View.GONE);
            closeIconEnd.setVisibility(View.GONE);
        }
    }

    /**
     * setCallback
     * @param callback 回调
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Callback
     */
    public interface Callback {
        /**
         * Receives the horizontal release velocity in pixels per second; its sign gives the
         * direction.
         */
        void onSwipe(float releaseVelocity);

        void onTouch();

        void onReleaseTouch();

        void onCloseClick();

        void onConfigurationChange(Configuration newConfig);
    }

    /** {@inheritDoc} */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A tracker is obtained lazily for each gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                if (callback != null) {
                    callback.onTouch();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Movements within the touch slop are treated as taps and are never reported as
                // swipes.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    // 计算滑动的速率
                    velocityTracker.computeCurrentVelocity(VELOCITY_UNITS);
                    float velocityX = velocityTracker.getXVelocity();

                    // 判断是否为滑动手势
                    if ((Math.abs(velocityX) > minFlingVelocity) && (((event.getX() - downX) > 0 && velocityX > 0)
                            || ((event.getX() - downX) < 0 && velocityX < 0))) {
                        if (callback != null) {
                            callback.onSwipe(velocityX);
                        }
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                // Release is reported for every up or cancel, after any swipe.
                if (callback != null) {
                    callback.onReleaseTouch();
                }
                break;
            default:
                break;
        }
        // The event still goes to the children, so the buttons and close icons keep working.
        return super.dispatchTouchEvent(event);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event, including the down, keeps the rest of the gesture arriving here
        // even where no child handles it.
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes are only forwarded to the callback.
        if (callback != null) {
            callback.onConfigurationChange(newConfig);
        }
    }

    /**
     * Returns true only when the visibility actually changed, so callers can tell whether another
     * measure is needed.
     */
    private boolean setVisibilityIfChanged(View view, int visibility) {
        // 若可见性改变，先设置
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            return true;
        }
        return false;
    }

    /**
     * Applies one arrangement and returns whether anything changed. In vertical mode with the
     * close icon on, the start icon replaces the end icon. The orientation, the message's top and
     * bottom padding, and its two-line limit are each set only when they differ from the current
     * values.
     */
    private boolean updateOrientation(int orientation, int paddingVertical, int paddingVerticalLarge) {
        boolean orientationChanged = false;

        if (orientation == LinearLayout.VERTICAL && showCloseIcon) {
            orientationChanged = setVisibilityIfChanged(closeIconStart, View.VISIBLE);
            if (setVisibilityIfChanged(closeIconEnd, View.GONE)) {
                orientationChanged = true;
            }
        }

        // 仅在方向改变时重设布局方向
        if (orientation != contentContainer.getOrientation()) {
            contentContainer.setOrientation(orientation);
            orientationChanged = true;
        }

        // 设置message的垂直padding
        if (messageView.getPaddingTop() != paddingVertical
                || messageView.getPaddingBottom() != paddingVerticalLarge) {
            setVerticalPadding(messageView, paddingVertical, paddingVerticalLarge);
            orientationChanged = true;
        }

        // 将message最大行数重设为两行
        if (messageView.getMaxLines() != MAX_LINES) {
            messageView.setMaxLines(MAX_LINES);
            orientationChanged = true;
        }
        return orientationChanged;
    }

    /**
     * Changes only top and bottom padding, keeping the existing horizontal padding in whichever
     * form the view uses, relative or absolute.
     */
    private void setVerticalPadding(View view, int paddingVertical, int paddingVerticalLarge) {
        if (view.isPaddingRelative()) {
            view.setPaddingRelative(
                    view.getPaddingStart(),
                    paddingVertical,
                    view.getPaddingEnd(),
                    paddingVerticalLarge);
        } else {
            view.setPadding(
                    view.getPaddingLeft(),
                    paddingVertical,
                    view.getPaddingRight(),
                    paddingVerticalLarge);
        }
    }

    /**
     * Returns true if the caller had already seen a change or if updateOrientation made one. The
     * wrapped flag picks vertical with unequal padding or horizontal with equal padding.
     */
    private boolean applyMessagePadding(boolean layoutChanged, boolean isSnackBarWrapped, int paddingVertical,
                                        int paddingVerticalLarge) {
        if (isSnackBarWrapped) {
            if (updateOrientation(LinearLayout.VERTICAL, paddingVertical, paddingVerticalLarge)) {
                layoutChanged = true;
            }
        } else {
            if (updateOrientation(LinearLayout.HORIZONTAL, paddingVertical, paddingVertical)) {
                layoutChanged = true;
            }
        }
        return layoutChanged;
    }

    /**
     * Casts to LinearLayout.LayoutParams, so the start icon must sit in a LinearLayout. Places the
     * icon at the top start, with a start margin of actionGap and a top margin of closeIconMargin.
     */
    private boolean applyCloseIconGravity() {
        boolean gravityChanged = false;
        LinearLayout.LayoutParams levelParams =
                (LinearLayout.LayoutParams) closeIconStart.getLayoutParams();
        if (levelParams.gravity != (Gravity.START | Gravity.TOP)) {
            levelParams.gravity = Gravity.START | Gravity.TOP;
            closeIconStart.setLayoutParams(levelParams);
            gravityChanged = true;
        }
        gravityChanged = gravityChanged | setMargins(closeIconStart, actionGap, 0, closeIconMargin, 0);
        return gravityChanged;
    }

    /**
     * At font scale 1.0, with a single line and no wrap, gives the message a fixed 48dp height
     * with no vertical padding, centred. It returns false only for a single line at scale 1.0 that
     * is wrapped. Every other case restores wrap-content height, uses the side padding as top and
     * bottom padding, and returns true.
     */
    private boolean updateMessageLayout(boolean isSingleLine) {
        if (fontScale == 1.0f && isSingleLine) {
            if (!isTextWrapped) {
                int height = getResources().getDimensionPixelSize(R.dimen.hnui_dp_48_restree);

                ViewGroup.LayoutParams messageLayoutParams = messageView.getLayoutParams();
                messageLayoutParams.height = height;
                messageView.setLayoutParams(messageLayoutParams);

                setVerticalPadding(messageView, 0, 0);
                messageView.setGravity(Gravity.CENTER_VERTICAL);
                return true;
            }
            return false;
        }
        int margin = getResources().getDimensionPixelSize(R.dimen.snackbar_padding_start_end);

        ViewGroup.LayoutParams messageLayoutParams = messageView.getLayoutParams();
        messageLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        messageView.setLayoutParams(messageLayoutParams);

        setVerticalPadding(messageView, margin, margin);
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        return true;
    }

    /**
     * Public wrapper. Returns true when the max width changed, so the caller measures again.
     */
    public static boolean applyMaxWidth(TextView textView, int maxWidth) {
        return setMaxWidthIfChanged(textView, maxWidth);
    }

    private static boolean setMaxWidthIfChanged(TextView textView, int maxWidth) {
        if (textView.getMaxWidth() != maxWidth) {
            textView.setMaxWidth(maxWidth);
            return true;
        }
        return false;
    }

    public static boolean isEllipsized(TextView textView) {
        return hasEllipsis(textView);
    }

    /**
     * Checks only the last line's ellipsis count. A view with no text layout yet, or with zero
     * lines, counts as not ellipsized.
     */
    private static boolean hasEllipsis(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int numLines = layout.getLineCount();
            return numLines > 0 && layout.getEllipsisCount(numLines - 1) > 0;
        }
        return false;
    }
}
