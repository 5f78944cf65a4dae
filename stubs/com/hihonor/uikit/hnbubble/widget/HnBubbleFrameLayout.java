package com.hihonor.uikit.hnbubble.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;

/**
 * Stand-in for the device maker's UI-kit widget HnBubbleFrameLayout: the frame of a bubble (tip) shown next to an
 * anchor view in the activity's decor view. It keeps the bubble style, works out where the bubble goes and
 * fades it in and out.
 */
public class HnBubbleFrameLayout extends FrameLayout implements HnBubbleStyle {
    private static final int DEFAULT_ANIM_DURATION = 200;
    private static final float GAP_DP = 8f;

    protected View mAnchorView;
    protected int mBubbleOffsetX;
    protected int mBubbleOffsetY;
    protected FrameLayout mDecorView;
    protected long mAnimDuration = DEFAULT_ANIM_DURATION;
    protected boolean mIsShowAnim = true;
    protected int mLayoutId;

    private int mMaxWidth = Integer.MAX_VALUE;
    private int mDefaultWidth;
    private boolean mSupportRtl = true;
    private boolean mShowShadow = true;
    private int mBubbleColor = Color.WHITE;
    private int mExtraOffsetX;
    private int mExtraOffsetY;
    private ArrowDirection mArrowDirection = ArrowDirection.AUTO;
    private int mArrowOffset;
    private float mArrowOffsetRatio = 0.5f;
    private int mShadowElevation;
    private int mShadowOffsetX;
    private int mShadowOffsetY;
    private int mShadowColor = Color.BLACK;
    private int mShadowLevel;
    private int mShadowBaseType;
    private int mAnchorX = -1;
    private int mAnchorY = -1;
    private int mMessageColor = Color.BLACK;
    private HnBlurSwitch mBlurSwitch;
    private Animator mShowAnimator;
    private Animator mDismissAnimator;

    public HnBubbleFrameLayout(Context context) {
        this(context, null);
    }

    public HnBubbleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnBubbleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float radius = getBubbleRadius();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        setBackgroundColor(mBubbleColor);
    }

    public String getHonorWidgetName() {
        return HnBubbleFrameLayout.class.getName();
    }

    /**
     * Inflates the bubble content: mLayoutId is a layout resource, or a pattern code whose high byte picks
     * the kind (0 text with cancel button, 1 text only, 2 image and text, 3 image and text with arrow).
     */
    protected void inflateBubbleLayout() {
        int layout = mLayoutId;
        if ((layout >>> 24) == 0) {
            int kind = (layout >> 8) & 0xff;
            boolean cancelButton = (layout & 0x2) != 0;
            switch (kind) {
                case 0:
                    layout = R.layout.hnbubble_textwithcancelbutton_layout;
                    break;
                case 2:
                    layout = cancelButton ? R.layout.hnbubble_textwithiconandcancelbutton_layout
                            : R.layout.hnbubble_imagetext_layout;
                    break;
                case 3:
                    layout = R.layout.hnbubble_imagetextwitharrow_layout;
                    break;
                case 1:
                default:
                    layout = R.layout.hnbubble_text_layout;
                    break;
            }
        }
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        applyMessageColor();
    }

    private void applyMessageColor() {
        View message = findViewById(R.id.tv_message);
        if (message instanceof TextView) {
            ((TextView) message).setTextColor(mMessageColor);
        }
    }

    /** A bubble shows only next to an anchor that is on screen (or at an anchor location) in a decor view. */
    protected boolean isCanShowBubble() {
        if (mDecorView == null) {
            return false;
        }
        if (mAnchorView != null) {
            return mAnchorView.isAttachedToWindow() && mAnchorView.isShown();
        }
        return mAnchorX >= 0 && mAnchorY >= 0;
    }

    /** Works out mBubbleOffsetX/Y: centred on the anchor, below it (or above when it does not fit). */
    protected void updateBubbleLayout(boolean isAnimating) {
        if (mDecorView == null) {
            return;
        }
        int widthLimit = Math.min(mMaxWidth, mDecorView.getWidth() > 0 ? mDecorView.getWidth() : Integer.MAX_VALUE);
        int widthSpec = mDefaultWidth > 0 ? MeasureSpec.makeMeasureSpec(Math.min(mDefaultWidth, widthLimit),
                MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(widthLimit, MeasureSpec.AT_MOST);
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Rect anchor = new Rect();
        if (mAnchorView != null) {
            int[] anchorLoc = new int[2];
            int[] decorLoc = new int[2];
            mAnchorView.getLocationOnScreen(anchorLoc);
            mDecorView.getLocationOnScreen(decorLoc);
            anchor.set(anchorLoc[0] - decorLoc[0], anchorLoc[1] - decorLoc[1],
                    anchorLoc[0] - decorLoc[0] + mAnchorView.getWidth(),
                    anchorLoc[1] - decorLoc[1] + mAnchorView.getHeight());
        } else {
            anchor.set(mAnchorX, mAnchorY, mAnchorX, mAnchorY);
        }
        int gap = Math.round(GAP_DP * getResources().getDisplayMetrics().density);
        int x = (int) (anchor.left + anchor.width() * mArrowOffsetRatio - width / 2f) + mArrowOffset;
        x = Math.max(0, Math.min(x, mDecorView.getWidth() - width));
        boolean above;
        switch (mArrowDirection) {
            case BOTTOM:
                above = true;
                break;
            case TOP:
                above = false;
                break;
            default:
                above = anchor.bottom + gap + height > mDecorView.getHeight();
                break;
        }
        int y = above ? anchor.top - gap - height : anchor.bottom + gap;
        mBubbleOffsetX = x + mExtraOffsetX;
        mBubbleOffsetY = Math.max(0, y) + mExtraOffsetY;
    }

    public void show() {
        if (!mIsShowAnim) {
            setAlpha(1f);
            return;
        }
        mShowAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).setDuration(mAnimDuration);
        mShowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mShowAnimator = null;
            }
        });
        mShowAnimator.start();
    }

    public void dismiss() {
        if (!mIsShowAnim) {
            return;
        }
        mDismissAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f).setDuration(mAnimDuration);
        mDismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDismissAnimator = null;
                setAlpha(1f);
            }
        });
        mDismissAnimator.start();
    }

    protected boolean isShowAnimRunning() {
        return mShowAnimator != null && mShowAnimator.isRunning();
    }

    protected boolean isDismissAnimRunning() {
        return mDismissAnimator != null && mDismissAnimator.isRunning();
    }

    public void setBubbleAlpha(float alpha) {
        setAlpha(alpha);
    }

    protected HnBlurSwitch getBlurSwitch() {
        if (mBlurSwitch == null && HnBlurSwitch.isDeviceBlurAbilityOn(getContext())) {
            mBlurSwitch = new HnBlurSwitch(getContext(), this, TYPE_BLUR);
            mBlurSwitch.setCustomizeBlurMaskColor(mBubbleColor);
        }
        return mBlurSwitch;
    }

    protected boolean getBlurStatus() {
        return mBlurSwitch != null && mBlurSwitch.isViewBlurEnable();
    }

    public void setMessage(CharSequence message) {
        View view = findViewById(R.id.tv_message);
        if (view instanceof TextView) {
            ((TextView) view).setText(message);
        }
    }

    @Override
    public HnBubbleStyle setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth > 0 ? maxWidth : Integer.MAX_VALUE;
        return this;
    }

    @Override
    public HnBubbleStyle setSupportRTL(boolean supportRTL) {
        mSupportRtl = supportRTL;
        return this;
    }

    @Override
    public int getMinHeight() {
        return getMinimumHeight();
    }

    @Override
    public int getColumnSuggestWidth() {
        return mDefaultWidth;
    }

    @Override
    public int getMinWidth() {
        return getMinimumWidth();
    }

    @Override
    public int getBubbleRadius() {
        return Math.round(16 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean isShowShadow() {
        return mShowShadow;
    }

    @Override
    public HnBubbleStyle setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        setElevation(showShadow ? mShadowElevation : 0);
        return this;
    }

    @Override
    public int getBubbleColor() {
        return mBubbleColor;
    }

    @Override
    public HnBubbleStyle setBubbleColor(int bubbleColor) {
        mBubbleColor = bubbleColor;
        setBackgroundTintList(ColorStateList.valueOf(bubbleColor));
        return this;
    }

    @Override
    public int getBubbleOffsetX() {
        return mExtraOffsetX;
    }

    @Override
    public HnBubbleStyle setBubbleOffsetX(int bubbleOffsetX) {
        mExtraOffsetX = bubbleOffsetX;
        return this;
    }

    @Override
    public int getBubbleOffsetY() {
        return mExtraOffsetY;
    }

    @Override
    public HnBubbleStyle setBubbleOffsetY(int bubbleOffsetY) {
        mExtraOffsetY = bubbleOffsetY;
        return this;
    }

    @Override
    public ArrowDirection getArrowDirection() {
        return mArrowDirection;
    }

    @Override
    public HnBubbleStyle setArrowDirection(ArrowDirection arrowDirection) {
        mArrowDirection = arrowDirection == null ? ArrowDirection.AUTO : arrowDirection;
        return this;
    }

    @Override
    public int getArrowOffset() {
        return mArrowOffset;
    }

    @Override
    public HnBubbleStyle setArrowOffset(int arrowOffset) {
        mArrowOffset = arrowOffset;
        return this;
    }

    @Override
    public HnBubbleStyle setArrowOffsetRatio(float ratio) {
        mArrowOffsetRatio = Math.max(0f, Math.min(1f, ratio));
        return this;
    }

    @Override
    public int getShadowElevation() {
        return mShadowElevation;
    }

    @Override
    public HnBubbleStyle setShadowElevation(int shadowElevation) {
        mShadowElevation = shadowElevation;
        if (mShowShadow) {
            setElevation(shadowElevation);
        }
        return this;
    }

    @Override
    public int getShadowOffsetX() {
        return mShadowOffsetX;
    }

    @Override
    public HnBubbleStyle setShadowOffsetX(int shadowOffsetX) {
        mShadowOffsetX = shadowOffsetX;
        return this;
    }

    @Override
    public int getShadowOffsetY() {
        return mShadowOffsetY;
    }

    @Override
    public HnBubbleStyle setShadowOffsetY(int shadowOffsetY) {
        mShadowOffsetY = shadowOffsetY;
        return this;
    }

    @Override
    public HnBubbleStyle setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        setOutlineSpotShadowColor(shadowColor);
        return this;
    }

    @Override
    public HnBubbleStyle setShadowLevel(int shadowLevel) {
        mShadowLevel = shadowLevel;
        return this;
    }

    @Override
    public HnBubbleStyle setShadowBaseType(int shadowBaseType) {
        mShadowBaseType = shadowBaseType;
        return this;
    }

    @Override
    public HnBubbleStyle setAnchorLocation(int x, int y) {
        mAnchorX = x;
        mAnchorY = y;
        return this;
    }

    @Override
    public HnBubbleStyle setAnchorView(View view) {
        mAnchorView = view;
        return this;
    }

    @Override
    public View getAnchorView() {
        return mAnchorView;
    }

    @Override
    public HnBubbleStyle setDefaultWidth(int defaultWidth) {
        mDefaultWidth = defaultWidth;
        return this;
    }

    @Override
    public HnBubbleStyle setIsShowAnim(boolean isShowAnim) {
        mIsShowAnim = isShowAnim;
        return this;
    }

    @Override
    public HnBubbleStyle setMessageColor(int messageColor) {
        mMessageColor = messageColor;
        applyMessageColor();
        return this;
    }

    @Override
    public int getAnimDuration() {
        return (int) mAnimDuration;
    }
}
