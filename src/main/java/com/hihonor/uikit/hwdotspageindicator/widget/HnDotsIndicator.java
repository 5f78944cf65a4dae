/*
 * Shows how many pages a paged view has and which one is current, either as a row or column of
 * dots or as "current/total" text. Below TIRAMISU it instead hosts a nested HwDotsIndicator and
 * forwards calls to it. In dot mode, measuring and size changes rebuild the arrays of dot centers,
 * and onLayout then posts layoutRunnable, which replaces the HnFusionViewV2 child and creates
 * per-page dots plus tagged selected, second-selected and shadow balls. onPageScrolled and
 * setSelectedPage move those tagged balls along the computed centers, and setters that change
 * geometry or colors go through relayoutChildren so the child is rebuilt on the next layout. In
 * text mode no child is built and onDraw paints the text itself.
 */
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.anim.HwFastOutSlowInInterpolator;
import com.hihonor.uikit.hwdotspageindicator.R;

import java.util.Locale;

/**
 * Indicates the number and current position of pages in a View that slides between them.
 */
public class HnDotsIndicator extends FrameLayout {
    /**
     * Single-dot mode
     */
    public static final int SINGLE_DOT = 0;
    /**
     * Double-dot mode
     */
    public static final int DOUBLE_DOT = 1;
    /**
     * Log TAG.
     */
    public static final String TAG = "HnDotsIndicator";
    /**
     * Tags under which combineData creates the selected ball, the shadow ball used when scrolling
     * past either end, and the second selected ball of double-dot mode; plain dots are tagged with
     * their index as a string, which is how updateHorizontalBalls and updateVerticalBalls address
     * them through String.valueOf.
     */
    private static final String CURRENT_TAG = "current";
    private static final String CURRENT_SHADOW_TAG = "current_shadow";
    private static final String DOUBLE_CURRENT_TAG = "current_double";
    /**
     * Serves as the midpoint of a scroll offset, as a halving factor in the ball staging, and as
     * the rounding term in getNumberDesiredHeight.
     */
    private static final float HALF_VALUE = 0.5f;
    /**
     * Divisor used to halve diameters, heights and spare margins, and multiplier that doubles the
     * extra selected-ball width in double-dot mode.
     */
    private static final float DOUBLE_SCALE_VALUE = 2f;
    private static final float MINOR_SCALE_OFFSET = 1.5f;
    /**
     * Scale factor of the default selected dot for sinlge dot.
     */
    private static final float DEFAULT_SCALE_FACTOR = 1.2f;
    /**
     * Exponent of the fish-eye weight curve.
     */
    private static final float FISH_EYE_EXPONENT = 0.6f;
    private static final int SINGLE_DOT_VALUE = 0;
    private static final int DOUBLE_DOT_VALUE = 1;
    private static final float DEFAULT_DOT_SPACING = 4f;

    /**
     * Dot diameter corresponding to horizontal dots.
     */
    private float dotDiameter;

    /**
     * Dot spacing corresponding to horizontal dots.
     */
    private float dotGap;

    /**
     * Scale factor of the selected dot.
     */
    private float scaleFactor;

    /**
     * Scale applied to the gap between dots.
     */
    private float scaleRatio = 1.0f;

    /**
     * Orientation of the layout, 0 for the horizontal layout,
     * 1 for the vertical layout. Default 0.
     * If mIsForcedVertical = true, the layout is forcibly used in vertical mode
     */
    private int orientation;

    /**
     * Color of the selected dot.
     */
    @ColorInt
    protected int mSelectedColour;

    /**
     * Color of the unselected dot.
     */
    @ColorInt
    protected int mUnselectedColour;

    /**
     * Number of pages returned by using {@link #setPageCount(int)}.
     */
    protected int mPageCount;

    /**
     * Selected pages.
     */
    protected int mCurrentPage;

    /**
     * Top and bottom margins of the dot capsule.
     */
    protected int mTopMargin;

    /**
     * Top and bottom margins of the dot capsule.
     */
    protected int mBottomMargin;
    /**
     * Specifies whether the layout is forcibly used in vertical mode.
     */
    protected boolean mIsForcedVertical = false;
    /**
     * Animator of scaleRatio started by scaleDotsDistance; kept so a later call can cancel one
     * that is still running.
     */
    private ValueAnimator scaleAnimator;
    /**
     * Turns on the shadow-ball wrap effect at both ends, but only together with the other
     * conditions checked in shouldShowShadow.
     */
    private boolean supportCycle = false;
    /**
     * Whether auto play is enabled, read from the hwIsAutoPlay attribute.
     */
    protected boolean mIsAutoPlay;
    protected boolean mIsTurnedPages;
    /**
     * When false, shouldUseRtl is false whatever the locale, so the text stays "current/total" and
     * the child is told setShouldRTL(false).
     */
    private boolean rtlEnabled = true;
    /**
     * The touch coordinate of the eye effect.
     * This parameter takes effect when mIsShowAsDot is true and isVertical is false.
     */
    private float fishEyeTouchX;
    /**
     * Whether the pages are shown as dots instead of number text.
     */
    private boolean mIsShowAsDot;
    /**
     * Whether to enable the fish-eye effect.
     * This is only used together with mIsShowAsDot.
     */
    private boolean isFishEyeActive;
    /**
     * Handed to createCustomDot for the custom first dot; add icons are always created with false.
     */
    private boolean useCustomIconHeight = true;
    /**
     * Set only on the pre-TIRAMISU path; while it is non-null, measure, layout and updateLayout
     * stop after the superclass work and several public setters forward to it.
     */
    private HwDotsIndicator delegateIndicator;
    /**
     * dotDiameter times scaleFactor, recomputed by updateDotSizes; it drives the desired strip
     * thickness and the inset of the first dot center.
     */
    private float scaledDotDiameter;
    /**
     * Rest radius of plain dots, half of dotDiameter.
     */
    private float dotRadius;
    /**
     * dotRadius times scaleFactor; rest radius of the selected, second-selected and shadow balls.
     */
    private float scaledRadius;
    /**
     * Child view rebuilt by layoutRunnable; it is null until the first rebuild, which is why
     * onPageScrolled ignores scrolls before then.
     */
    private HnFusionViewV2 metaView;
    /**
     * Set when onLayout posts layoutRunnable so later layouts do not post again; relayoutChildren
     * and setPageCount clear it so the next layout rebuilds the child.
     */
    boolean isMetaViewAdded = false;
    /**
     * Attached to each new child so the current RTL decision is pushed into it whenever the
     * child's bounds change.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
            HnLogger.info(TAG,
                "onLayoutChange: " + left + "," + top + "," + right + "," + bottom + "," + oldLeft);
            // shouldUseRtl is evaluated on each change, so a later setRtlEnable or direction
            // change reaches the child at its next layout.
            metaView.setShouldRTL(shouldUseRtl());
        }
    };
    /**
     * Center x of each dot in the child's coordinates, one per page; replaced by each updateLayout
     * and then shifted in place by calculateFishEye.
     */
    private float[] horizontalDotPositions;
    /**
     * Shared y of all horizontal dots, half of the desired strip thickness.
     */
    private float centerY;
    /**
     * Distance weights from the last fish-eye pass, sized mPageCount.
     */
    private float[] fishEyeWeights;
    /**
     * Center y of each dot for the vertical strip, built by createVerticalPositions with the same
     * spacing formula as the horizontal one.
     */
    private float[] verticalDotPositions;
    /**
     * Shared x of vertical dots, half of getBallDesiredHeight, because that value is also the
     * strip's thickness when vertical.
     */
    private float centerX;
    /**
     * Given the index nearest the touch point each time calculateFishEye runs.
     */
    private EyeEffectSelectListener eyeEffectListener;
    /**
     * SINGLE_DOT or DOUBLE_DOT; double-dot mode shows two selected balls, at the current index and
     * the one after it.
     */
    private int dotType = SINGLE_DOT;
    /**
     * Paint for the page text, created by initNumTextPaint with center alignment so numTextX is
     * the text's horizontal middle.
     */
    private Paint numTextPaint;
    private int numTextColor;
    /**
     * Horizontal middle of the padded content, set by layoutNumText.
     */
    private float numTextX;
    /**
     * Text baseline computed by layoutNumText from the margins and font metrics.
     */
    private float numTextY;
    /**
     * Full line height of the text, font metrics bottom minus top.
     */
    private float numTextHeight;
    private float numFontWidth;
    private Paint.FontMetrics numFontMetrics;
    private float numTextSize;
    /**
     * Text painted by onDraw, rebuilt by setCurrentPageImmediate.
     */
    private String numText;
    /**
     * Drawable shown in place of the first dot, read from hnCustomIcon or given to addCustomDot.
     */
    private Drawable customDrawable;
    /**
     * When true the first dot is the custom drawable, and setSelectedPage and onPageScrolled shift
     * page indices up by one to skip it.
     */
    private boolean hasCustomDot;
    /**
     * Add-icon flags read from attributes or set by setAddIcon; combineData puts the add icon on
     * the first dot or on the last one.
     */
    private boolean hasStartAddIcon;
    private boolean hasEndAddIcon;
    /**
     * Target strip height from resources; margins are derived so the balls or text sit centered
     * within it, and a non-positive value falls back to fixed margin resources.
     */
    private int dotsHeight;
    /**
     * When false canMoveBalls is false, so plain dots stay put while the selected ball slides over
     * them.
     */
    private boolean enableMoveEffection = true;

    /**
     * Constructor
     *
     * @param context the context this indicator belongs to
     */
    public HnDotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context the context this indicator belongs to
     * @param attrs the attribute set read from xml
     */
    public HnDotsIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context the context this indicator belongs to
     * @param attrs the attribute set read from xml
     * @param defStyleAttr the default style attribute
     */
    public HnDotsIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Constructor
     *
     * @param context the context this indicator belongs to
     * @param attrs the attribute set read from xml
     * @param defStyleAttr the default style attribute
     * @param defStyleRes the default style resource
     */
    public HnDotsIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // After the FrameLayout is built, initData either sets up the nested indicator or reads
        // the dot or text attributes and sizes.
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs == null) {
            initData(context, null, defStyleAttr);
        } else {
            initData(context, attrs, defStyleAttr);
        }
    }

    /**
     * Adds a custom dot drawn with the given drawable.
     *
     * @param customDrawable drawable of the custom dot
     */
    public void addCustomDot(Drawable customDrawable) {
        // relayoutChildren returns early while mPageCount is 0, so with no pages the flag and
        // drawable are only used at a later rebuild.
        this.hasCustomDot = true;
        this.customDrawable = customDrawable;
        relayoutChildren();
    }

    /**
     * Builds a fresh child sized to exactly the dot strip and centers it, so the strip's left edge
     * lies at half the leftover width, which setFishEyeEffectTouchX relies on. Vertical mode swaps
     * the two sides: a desired length of 41.6 and thickness of 23.2 give a 41 by 23 child
     * horizontally and 23 by 41 vertically.
     */
    private void addMetaView() {
        HnLogger.info(TAG, "addMetaView " + isMetaViewAdded);
        metaView = new HnFusionViewV2(getContext());
        LayoutParams layoutParamet;
        if (isHorizontal()) {
            layoutParamet = new LayoutParams((int) getBallDesiredWidth(), (int) getBallDesiredHeight());
        } else {
            layoutParamet = new LayoutParams((int) getBallDesiredHeight(), (int) getBallDesiredWidth());
        }
        HnLogger.info(TAG,
            "addMetaView width " + layoutParamet.width + ", height = " + layoutParamet.height);
        layoutParamet.gravity = Gravity.CENTER;
        // metaview中的小球位移过程中不应被剪切
        metaView.setClipChildren(false);
        metaView.setClipToPadding(false);
        // Registered on each new child; layoutRunnable removes it from the old child before
        // replacing it.
        metaView.addOnLayoutChangeListener(layoutChangeListener);
        this.addView(metaView, layoutParamet);
    }

    /**
     * Thickness across the strip: padding, the scaled diameter and both margins, for example 0
     * padding, 7.2 and margins of 8 give 23.2.
     */
    private float getBallDesiredHeight() {
        float margins = mTopMargin + mBottomMargin;
        return getPaddingTop() + getPaddingBottom() + scaledDotDiameter + margins;
    }

    /**
     * Height in text mode; adding 0.5 before the int cast rounds the text height, so 16.4 gives 16
     * and 16.6 gives 17.
     */
    private int getNumberDesiredHeight() {
        int margins = mTopMargin + mBottomMargin;
        int height = (int) (numTextHeight + HALF_VALUE);
        return getPaddingTop() + height + getPaddingBottom() + margins;
    }

    /**
     * Truncated ball height; onMeasure also uses it as the width of a vertical strip.
     */
    private int getRealDesiredHeight() {
        return (int) getBallDesiredHeight();
    }

    /**
     * Obtains the real width.
     *
     * @return int
     */
    public int getRealWidth() {
        // Strip length truncated to int; setFishEyeEffectTouchX uses it to find where the centered
        // child starts.
        return (int) getBallDesiredWidth();
    }

    private int getRealDesiredWidth() {
        return (int) getBallDesiredWidth();
    }

    /**
     * Loads gap and height for the current orientation, takes the diameter from resources only
     * when no positive value came from the attribute or setDotDiameter, and then lets
     * updateDotSizes derive the scaled sizes and margins.
     */
    private void initDotDimensions() {
        Resources resources = getResources();
        if (isHorizontal()) {
            if (dotDiameter <= 0) {
                dotDiameter = (float) resources.getDimensionPixelOffset(R.dimen.hn_dots_layout_dot_diameter);
            }
            dotGap = (float) resources.getDimensionPixelOffset(R.dimen.hn_dots_layout_dot_gap);
            scaledDotDiameter = (float) resources.getDimensionPixelOffset(R.dimen.hn_dots_dot_selected_diameter);
            dotsHeight = resources.getDimensionPixelOffset(R.dimen.hn_dots_pageindicator_height);
        } else {
            if (dotDiameter <= 0) {
                dotDiameter =
                    (float) resources.getDimensionPixelOffset(R.dimen.hn_dots_layout_dot_diameter_vertical);
            }
            dotGap = (float) resources.getDimensionPixelOffset(R.dimen.hn_dots_layout_dot_gap_vertical);
            scaledDotDiameter = (float) resources.getDimensionPixelOffset(
                R.dimen.hn_dots_dot_selected_diameter_vertical);
            dotsHeight = resources.getDimensionPixelOffset(R.dimen.hn_dots_pageindicator_vertical_height);
        }
        updateDotSizes();
    }

    /**
     * initData
     *
     * @param context the context this indicator belongs to
     * @param attrs the attribute set read from xml
     * @param defStyleAttr the default style attribute
     */
    public void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        // Orientation, dot type and auto play are read before the delegation check, so the nested
        // path still has them; every other attribute is read only when this view draws itself.
        TypedArray typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.HwDotsPageIndicator, defStyleAttr, 0);
        int index = typedArray.getInt(R.styleable.HwDotsPageIndicator_hnOrientation, 0);
        // The forced flag overrides the attribute and always yields the vertical layout.
        if (mIsForcedVertical) {
            index = 1;
        }
        orientation = index;
        dotType = typedArray.getInt(R.styleable.HwDotsPageIndicator_hnDotType, 0);
        mIsAutoPlay = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hwIsAutoPlay, false);
        // Below TIRAMISU all children are removed, a HwDotsIndicator is built from the same
        // attributes, the forced-vertical flag is copied before its own initData runs, and it is
        // added centered; the typed array is recycled before the early return.
        if (shouldDowngrade()) {
            removeAllViews();
            delegateIndicator = new HwDotsIndicator(context, attrs, defStyleAttr);
            delegateIndicator.mIsForcedVertical = mIsForcedVertical;
            delegateIndicator.initData(context, attrs, defStyleAttr);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            addView(delegateIndicator, params);
            HnLogger.info(TAG, "shouldDowngrade true");
            typedArray.recycle();
            return;
        }

        mUnselectedColour = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwUnselectedDotColor,
            ContextCompat.getColor(getContext(), R.color.hn_dots_emui_color_primary_dark_third));
        mSelectedColour = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwSelectedDotColor,
            ContextCompat.getColor(getContext(), R.color.hn_dots_emui_color_accent));
        mIsShowAsDot = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hwIsShowAsDot, true);

        numTextColor = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwNumTextColor, ContextCompat.getColor(
            getContext(), R.color.hn_dots_num_text_color));
        scaleFactor =
            typedArray.getFloat(R.styleable.HwDotsPageIndicator_hwScaleFactor, DEFAULT_SCALE_FACTOR);
        // Factors below 1 are rejected, so the selected ball is never smaller than a plain dot;
        // the default is 1.2.
        if (scaleFactor < 1) {
            throw new IllegalArgumentException("The scale factor must not be less than 1");
        }
        hasStartAddIcon = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hnHasStartAddIcon, false);
        hasEndAddIcon = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hnHasEndAddIcon, false);
        customDrawable = typedArray.getDrawable(R.styleable.HwDotsPageIndicator_hnCustomIcon);
        // 0 when the attribute is absent, which makes initDotDimensions fall back to the resource
        // diameter.
        dotDiameter = typedArray.getDimensionPixelSize(R.styleable.HwDotsPageIndicator_hnDotDiameter, 0);
        if (customDrawable != null) {
            hasCustomDot = true;
        }
        typedArray.recycle();
        // Only the current mode's sizes are set up here; setIsShowAsDot creates the other mode's
        // on demand.
        if (mIsShowAsDot) {
            initDotDimensions();
        } else {
            initNumTextPaint();
        }
    }

    /**
     * onAttachedToWindow
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        HnLogger.info(TAG, "onAttachedToWindow");
    }

    /**
     * onDetachedFromWidnow
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a posted rebuild so it does not run after the view has left the window.
        removeCallbacks(layoutRunnable);
        HnLogger.info(TAG, "onDetachedFromWidnow");
    }

    /**
     * Sets up the text paint and its height from font metrics; with a positive dotsHeight the
     * spare height is split into equal margins, for example height 24 and text height 16.4 give
     * (24 − 16.4) / 2 = 3.8, truncated to 3 each.
     */
    private void initNumTextPaint() {
        Resources resources = getResources();
        numTextSize = resources.getDimensionPixelSize(R.dimen.hn_dots_text_size_caption);
        dotsHeight = resources.getDimensionPixelSize(R.dimen.hn_dots_pageindicator_height);
        numTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numTextPaint.setTextSize(numTextSize);
        numTextPaint.setColor(numTextColor);
        numTextPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = Typeface.create(
            resources.getString(R.string.hn_dots_font_family_medium), Typeface.NORMAL);
        numTextPaint.setTypeface(typeface);
        numFontMetrics = numTextPaint.getFontMetrics();
        numTextHeight = numFontMetrics.bottom - numFontMetrics.top;
        if (dotsHeight <= 0) {
            mTopMargin = resources.getDimensionPixelSize(R.dimen.hn_dots_pageindicator_top_margin);
            mBottomMargin = resources.getDimensionPixelSize(R.dimen.hn_dots_pageindicator_top_margin);
        } else {
            mBottomMargin = mTopMargin = (int) ((dotsHeight - numTextHeight) / DOUBLE_SCALE_VALUE);
        }
    }

    /**
     * onDraw
     *
     * @param canvas the canvas on which the shape will be drawn
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        HnLogger.debug(TAG, "onDraw");
        // Nothing is drawn without pages, and in dot mode the child draws the balls, so this view
        // paints only in text mode.
        if (mPageCount <= 0) {
            return;
        }
        if (mIsShowAsDot) {
            return;
        }
        drawNumText(canvas);
    }

    private void drawNumText(Canvas canvas) {
        if (canvas == null) {
            HnLogger.warning(TAG, "drawNumText, the canvas is null.");
            return;
        }
        HnLogger.info(TAG, "drawNumText" + numText + "   " + numTextX + "  " + numTextY);
        canvas.drawText(numText, numTextX, numTextY, numTextPaint);
    }

    /**
     * onLayout, posts the creation of the dots view once the positions are known.
     *
     * @param isChanged flag indicating whether this view's size has been changed
     * @param left left position, relative to parent
     * @param top top position, relative to parent
     * @param right right position, relative to parent
     * @param bottom bottom position, relative to parent
     */
    @Override
    public void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        // setWillNotDraw(false) is needed because a FrameLayout skips onDraw by default and text
        // mode paints there; delegation leaves everything to the nested indicator.
        super.onLayout(isChanged, left, top, right, bottom);
        HnLogger.info(TAG, "onLayout: changed " + isChanged + "l : " + left + ",isAddView = "
            + isMetaViewAdded);
        if (delegateIndicator != null) {
            return;
        }
        setWillNotDraw(false);

        // No child is built for text mode or for one page or fewer.
        if (!mIsShowAsDot || mPageCount <= 1) {
            return;
        }
        if (isMetaViewAdded) {
            return;
        }
        // Waits for a real size and for the center arrays, which measuring creates; a null array
        // means measure has not yet filled it.
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            HnLogger.warning(TAG, "onLayout  getMeasuredWidth() == 0 ||getMeasuredHeight() == 0 "
                + getMeasuredWidth() + "," + getMeasuredHeight());
            return;
        }
        if (isHorizontal()) {
            if (horizontalDotPositions == null) {
                return;
            }
            // Posting moves the child rebuild out of the running layout pass, and removing any
            // earlier post keeps at most one rebuild pending.
            isMetaViewAdded = true;
            removeCallbacks(layoutRunnable);
            post(layoutRunnable);
        } else {
            if (verticalDotPositions == null) {
                return;
            }
            isMetaViewAdded = true;
            removeCallbacks(layoutRunnable);
            post(layoutRunnable);
        }
    }

    /**
     * onMeasure
     *
     * @param widthMeasureSpec horizontal space requirements as imposed by the parent
     * @param heightMeasureSpec vertical space requirements as imposed by the parent
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After FrameLayout measures its children, the view replaces its own size and then
        // recomputes dot centers.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (delegateIndicator != null) {
            return;
        }
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        HnLogger.debug(TAG, "onMeasure: " + "widthMode " + widthMode + ",heightMode " + heightMode
            + ",measureWidth " + measuredWidth + ",measureHeight " + measuredHeight + "," + this);
        // In dot mode the thickness comes from the strip unless the parent fixes it with EXACTLY,
        // horizontal mode applying that to the height and vertical mode to the width; the other
        // spec is passed through.
        if (mIsShowAsDot) {
            if (isHorizontal()) {
                int mHeight = getRealDesiredHeight();
                if (heightMode == MeasureSpec.EXACTLY) {
                    mHeight = measuredHeight;
                }
                setMeasuredDimension(widthMeasureSpec, mHeight);
            } else {
                int mWidth = getRealDesiredHeight();
                if (widthMode == MeasureSpec.EXACTLY) {
                    mWidth = measuredWidth;
                }
                setMeasuredDimension(mWidth, heightMeasureSpec);
            }
        } else {
            // Text mode takes the width from the spec and its height from the text and margins.
            setMeasuredDimension(measuredWidth, getNumberDesiredHeight());
        }
        // Centers are rebuilt on every measure so they follow page count, padding and scaleRatio.
        updateLayout();
    }

    /**
     * onPageScrolled, attach to ViewPager
     *
     * @param position position to know where the ViewPager or CircularViewPager is located
     * @param positionOffset positionOffset Offset used to calculate a unilateral slide
     * @param positionOffsetPixels offset of the page in pixels, only logged
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        HnLogger.info(TAG, "onPageScrolled position = " + position + "," + positionOffset + ","
            + positionOffsetPixels + ",mPageCount = " + mPageCount);
        // No scroll tracking happens before the child exists.
        if (metaView == null) {
            return;
        }
        // With a custom dot, position −1 is ignored and the rest shift by one so index 0 stays the
        // custom dot.
        if (hasCustomDot && position == -1) {
            return;
        }
        if (hasCustomDot) {
            position++;
        }
        if (isHorizontal()) {
            if (horizontalDotPositions == null || horizontalDotPositions.length <= 0) {
                return;
            }
            // While the shadow effect is on and the fractional position leaves the dot range, the
            // ball fades and resizes in place instead of sliding.
            if (shouldShowShadow()) {
                if (isOutOfRange(position, positionOffset)) {
                    updateHorizontalScaleAlpha(position, positionOffset);
                    return;
                }
            }
            // The selected ball moves linearly between centers: with a first center of 10.8, a
            // step of 10, position 1 and offset 0.25, x is 10.8 + 10 × 1.25 = 23.3.
            float centerLeft = horizontalDotPositions[0];
            float distance = dotDiameter + dotGap * scaleRatio;
            float xCoordinate = centerLeft + distance * (position + positionOffset);
            metaView.updateMinorBallPosition(xCoordinate, centerY, CURRENT_TAG);
            updateHorizontalBalls(position, positionOffset);
            // In double-dot mode a second ball one step ahead follows the same offset, and the
            // plain dots around it are staged as well.
            if (dotType == DOUBLE_DOT) {
                float two_ball_x = horizontalDotPositions[0] + (dotDiameter + dotGap * scaleRatio)
                    * (position + 1 + positionOffset);
                metaView.updateMinorBallPosition(two_ball_x, centerY, DOUBLE_CURRENT_TAG);
                updateHorizontalBalls(position + 1, positionOffset);
            }
        } else {
            if (verticalDotPositions == null || verticalDotPositions.length <= 0) {
                return;
            }
            // The vertical strip uses the same wrap check and moves balls along y with x fixed at
            // centerX.
            if (shouldShowShadow()) {
                if (isOutOfRange(position, positionOffset)) {
                    updateVerticalCycle(position, positionOffset);
                    return;
                }
            }
            float yCoord = verticalDotPositions[0] + (dotDiameter + dotGap * scaleRatio) * (position + positionOffset);
            metaView.updateMinorBallPosition(centerX, yCoord, CURRENT_TAG);
            updateVerticalBalls(position, positionOffset);
            if (dotType == DOUBLE_DOT) {
                float two_ball_y = verticalDotPositions[0] + (dotDiameter + dotGap * scaleRatio)
                    * (position + 1 + positionOffset);
                metaView.updateMinorBallPosition(centerX, two_ball_y, DOUBLE_CURRENT_TAG);
                updateVerticalBalls(position + 1, positionOffset);
            }
        }
    }

    /**
     * onSizeChanged
     *
     * @param nowWidth the current width of this view
     * @param nowHeight the current height of this view
     * @param oldWidth the old width of this view
     * @param oldHeight the old height of this view
     */
    @Override
    public void onSizeChanged(int nowWidth, int nowHeight, int oldWidth, int oldHeight) {
        // The new size is recorded as the measured size and the centers are recomputed so they
        // match it before the next layout.
        super.onSizeChanged(nowWidth, nowHeight, oldWidth, oldHeight);
        setMeasuredDimension(nowWidth, nowHeight);
        updateLayout();
    }

    /**
     * Removes the custom dot and relayouts the dots.
     */
    public void removeCustomDot() {
        // Clears the flag, undoes the one-step shift that setSelectedPage applied to mCurrentPage,
        // and rebuilds.
        HnLogger.info(TAG, "removeCustomDot " + metaView + ",mHasCustomDot");
        hasCustomDot = false;
        mCurrentPage--;
        relayoutChildren();
    }

    /**
     * Animates the scale of the gap between the dots.
     *
     * @param value Scale factor.
     * @param duration Duration of the animation, in ms.
     */
    public void scaleDotsDistance(float value, long duration) {
        // Listeners are removed before cancel because cancel also ends the animator, and the old
        // end callback would otherwise overwrite scaleRatio with its stale target.
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            scaleAnimator.removeAllListeners();
            scaleAnimator.cancel();
        }
        // Starts from the current ratio, so an interrupted change continues from where it stopped.
        scaleAnimator = ValueAnimator.ofFloat(scaleRatio, value);
        scaleAnimator.setInterpolator(new HwFastOutSlowInInterpolator());
        scaleAnimator.setDuration(duration);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animator) {
                // Each frame rebuilds the centers and the child; while the ratio is not exactly 1,
                // canMoveBalls and shouldShowShadow are false.
                scaleRatio = (float) animator.getAnimatedValue();
                relayoutChildren();
            }
        });
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Stores the exact target at the end, so finishing at 1 turns dot staging and the
                // shadow back on.
                scaleRatio = value;
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });
        scaleAnimator.start();
    }

    /**
     * Params {@code hasAddIcon} turn on/off both start/end add icon.
     *
     * @param hasAddIcon show end and start add icon or not
     */
    public void setAddIcon(boolean hasAddIcon) {
        setAddIcon(hasAddIcon, hasAddIcon);
    }

    /**
     * setDotType
     *
     * @param dotType type of DotsIndicator
     */
    public void setDotType(int dotType) {
        HnLogger.info(TAG, "setDotType: " + dotType);
        // Any int is stored, but only DOUBLE_DOT changes the layout.
        this.dotType = dotType;
        relayoutChildren();
    }

    /**
     * Sets the number of pages, which is the number of dots.
     *
     * @param pageCount number of pages
     */
    public void setPageCount(int pageCount) {
        // A repeated count does nothing, and with a delegate the count goes only to it.
        HnLogger.info(TAG, "setPageCount: pages = " + pageCount + ", mPageCount = " + mPageCount);
        if (delegateIndicator != null) {
            delegateIndicator.setPageCount(pageCount);
            return;
        }
        if (pageCount == mPageCount || mPageCount < 0) {
            return;
        }
        // With one page or fewer the pending rebuild is dropped and the child's balls and view are
        // removed; onLayout does not rebuild until the count is above 1 again.
        if (pageCount <= 1) {
            mPageCount = pageCount;
            isMetaViewAdded = false;
            removeCallbacks(layoutRunnable);
            if (metaView != null) {
                metaView.removeAllBall();
                removeView(metaView);
            }
        } else {
            mPageCount = pageCount;
            relayoutChildren();
        }
    }

    /**
     * setRtlEnable
     *
     * @param enable show rtl or not
     */
    public void setRtlEnable(boolean enable) {
        // Rebuilds only on a change; the new value reaches the text through
        // setCurrentPageImmediate and the child through the layout listener.
        HnLogger.info(TAG, "setRtlEnable " + enable);
        if (delegateIndicator != null) {
            delegateIndicator.setRtlEnable(enable);
            return;
        }
        if (rtlEnabled == enable) {
            return;
        }
        rtlEnabled = enable;
        relayoutChildren();
    }

    /**
     * Sets the selected page.
     *
     * @param selectedPage Current page that the indicator needs to display, starting from 0.
     */
    public void setSelectedPage(int selectedPage) {
        // Jumps without animation to a page and places the balls the way onPageScrolled does at
        // offset 0.
        HnLogger.info(TAG, "setSelectedPage " + selectedPage + ", mPageCount = " + mPageCount
            + ",mCurrentPage = " + mCurrentPage + ",mHasCustomDot = " + hasCustomDot + ", this = "
            + this);
        if (delegateIndicator != null) {
            delegateIndicator.setSelectedPage(selectedPage);
            return;
        }
        // Returns early with no pages, which also keeps the modulo below from dividing by zero.
        if (mPageCount == 0) {
            return;
        }
        // Wraps indices past the end, for example 7 with 5 pages gives 2.
        if (selectedPage >= mPageCount) {
            selectedPage = selectedPage % mPageCount;
        }
        mCurrentPage = hasCustomDot ? selectedPage + 1 : selectedPage;
        setCurrentPageImmediate();
        if (mIsShowAsDot && metaView != null) {
            if (isHorizontal()) {
                if (horizontalDotPositions != null && horizontalDotPositions.length > 0) {
                    metaView.updateMinorBallPosition(
                        horizontalDotPositions[0] + (dotDiameter + dotGap * scaleRatio) * mCurrentPage,
                        centerY,
                        CURRENT_TAG);
                    if (dotType == DOUBLE_DOT) {
                        metaView.updateMinorBallPosition(
                            horizontalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (mCurrentPage + 1),
                            centerY,
                            DOUBLE_CURRENT_TAG);
                    }
                }
            } else {
                if (verticalDotPositions != null && verticalDotPositions.length > 0) {
                    metaView.updateMinorBallPosition(
                        centerX,
                        verticalDotPositions[0] + (dotDiameter + dotGap * scaleRatio) * mCurrentPage,
                        CURRENT_TAG);
                    if (dotType == DOUBLE_DOT) {
                        metaView.updateMinorBallPosition(
                            centerX,
                            verticalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (mCurrentPage + 1),
                            DOUBLE_CURRENT_TAG);
                    }
                }
            }
            // Brings the selected ball back to full color and rest size and hides the shadow, in
            // case a wrap scroll left them faded.
            if (shouldShowShadow()) {
                metaView.setSelectedColorByTag(mSelectedColour, scaledRadius, CURRENT_TAG);
                metaView.setSelectedColorByTag(Color.TRANSPARENT, scaledRadius, CURRENT_SHADOW_TAG);
            }
        }
        invalidate();
    }

    /**
     * setSelectedColor
     *
     * @param selectedColor a color associated with selected page dot
     */
    public void setSelectedColor(@ColorInt int selectedColor) {
        // With a delegate the field is written directly and only a redraw is requested.
        if (delegateIndicator != null) {
            delegateIndicator.mSelectedColour = selectedColor;
            delegateIndicator.invalidate();
            return;
        }
        if (mSelectedColour == selectedColor) {
            return;
        }
        mSelectedColour = selectedColor;
        // Colors reach the child only in combineData, so a change needs a rebuild.
        relayoutChildren();
    }

    /**
     * setUnselectedColor
     *
     * @param unselectedColor a color associated with unselected page dots
     */
    public void setUnselectedColor(@ColorInt int unselectedColor) {
        if (delegateIndicator != null) {
            delegateIndicator.mUnselectedColour = unselectedColor;
            delegateIndicator.invalidate();
            return;
        }
        if (mUnselectedColour == unselectedColor) {
            return;
        }
        mUnselectedColour = unselectedColor;
        relayoutChildren();
    }

    /**
     * startDotsAnimation
     */
    public void startDotsAnimation() {
        // Only the nested indicator animates; otherwise the call does nothing.
        if (delegateIndicator != null) {
            delegateIndicator.startDotsAnimation();
        }
    }

    /**
     * Starts the fish-eye effect around the given touch point and relayouts the dots.
     * <p>
     * Call {@link #stopFishEyeEffect()} to exit the fish-eye effect.
     *
     * @param x the x-axis coordinate, in pixels(px), of the touch point for the users
     */
    public void setFishEyeEffectTouchX(float x) {
        // Converts a window x into the child's coordinates: the child is centered, so it starts at
        // window left + width / 2 − strip length / 2. With left 100, width 300 and length 60 that
        // is 220, so x 250 becomes 30. The relayout then applies the distortion through
        // updateLayout.
        int[] location = new int[2];
        getLocationInWindow(location);
        fishEyeTouchX = x - (location[0] + getWidth() / 2 - getRealWidth() / 2);
        HnLogger.info(TAG, "setFishEyeEffect TouchX " + fishEyeTouchX + ", x = " + x);
        isFishEyeActive = true;
        relayoutChildren();
    }

    /**
     * Stops the fish-eye effect. Call {@link #setFishEyeEffectTouchX(float)} to start it again.
     */
    public void stopFishEyeEffect() {
        // Clearing the flag and relaying out restores even spacing, since updateLayout rebuilds
        // the centers before the skipped fish-eye step.
        isFishEyeActive = false;
        relayoutChildren();
    }

    /**
     * Must run after addMetaView has created the child. It passes colors and rest radii first,
     * then creates the per-page dots, the second selected ball, the selected ball and lastly the
     * shadow.
     */
    private void combineData() {
        HnLogger.info(TAG, "combineData mPageCount =  " + mPageCount);
        metaView.setSelectedColor(mSelectedColour, scaledRadius);
        metaView.setUnselectedColor(mUnselectedColour, dotRadius);
        if (isHorizontal()) {
            if (horizontalDotPositions == null || horizontalDotPositions.length <= 0) {
                return;
            }
            for (int i = 0; i < horizontalDotPositions.length; i++) {
                // The custom dot takes index 0, which also keeps the start add icon off that dot
                // and the end add icon off the last one.
                if (i == 0 && hasCustomDot) {
                    metaView.createCustomDot(horizontalDotPositions[i], centerY, dotRadius, customDrawable,
                        useCustomIconHeight);
                } else if ((i == 0 && hasStartAddIcon)
                    || (i == horizontalDotPositions.length - 1 && hasEndAddIcon && !hasCustomDot)) {
                    // Each add icon is tinted with the unselected color.
                    Drawable drawable = getResources().getDrawable(R.drawable.hn_dots_ic_public_add);
                    drawable.setTint(mUnselectedColour);
                    metaView.createCustomDot(horizontalDotPositions[i], centerY, dotRadius, drawable,
                        false);
                } else {
                    metaView.createDot(horizontalDotPositions[i], centerY, dotRadius, 0.0f, String.valueOf(i));
                }
            }
            // A current page outside the array falls back to the first dot.
            int showLocation = mCurrentPage >= 0 && mCurrentPage < horizontalDotPositions.length
                ? mCurrentPage : 0;
            // Double-dot mode needs room for a ball after the selected one, so the last index also
            // falls back to 0: with 4 dots and page 3 the balls sit on dots 0 and 1.
            if (dotType == DOUBLE_DOT && horizontalDotPositions.length > 1) {
                showLocation =
                    (mCurrentPage >= 0 && mCurrentPage < horizontalDotPositions.length - 1)
                        ? mCurrentPage : 0;
                metaView.createDot(horizontalDotPositions[showLocation + 1], centerY, scaledRadius,
                    0f, DOUBLE_CURRENT_TAG);
            }
            metaView.createDot(horizontalDotPositions[showLocation], centerY, scaledRadius, 0f,
                CURRENT_TAG);
            // The shadow starts at the selected center but transparent, and becomes visible only
            // during wrap scrolls.
            if (shouldShowShadow()) {
                metaView.createDot(horizontalDotPositions[showLocation], centerY, scaledRadius, 0f,
                    CURRENT_SHADOW_TAG);
                metaView.setSelectedColorByTag(Color.TRANSPARENT, scaledRadius, CURRENT_SHADOW_TAG);
            }
        } else {
            if (verticalDotPositions == null || verticalDotPositions.length <= 0) {
                return;
            }
            // The vertical strip creates plain dots only; custom dots and add icons are not drawn
            // here.
            for (int i = 0; i < mPageCount; i++) {
                metaView.createDot(centerX, verticalDotPositions[i], dotRadius, 0.0f, String.valueOf(i));
            }
            int showLocation = mCurrentPage < 0 || mCurrentPage >= verticalDotPositions.length
                ? 0 : mCurrentPage;
            if (dotType == DOUBLE_DOT && verticalDotPositions.length > 1) {
                showLocation =
                    (mCurrentPage >= 0 && mCurrentPage < verticalDotPositions.length - 1)
                        ? mCurrentPage : 0;
                metaView.createDot(centerX, verticalDotPositions[showLocation + 1], scaledRadius, 0f,
                    DOUBLE_CURRENT_TAG);
            }
            metaView.createDot(centerX, verticalDotPositions[showLocation], scaledRadius, 0f,
                CURRENT_TAG);
            if (shouldShowShadow()) {
                metaView.createDot(centerX, verticalDotPositions[showLocation], scaledRadius, 0f,
                    CURRENT_SHADOW_TAG);
                metaView.setSelectedColorByTag(Color.TRANSPARENT, scaledRadius, CURRENT_SHADOW_TAG);
            }
        }
    }

    /**
     * Moves the plain dots around the selected ball so it seems to push them as it slides;
     * positive and negative offsets are handled separately and each is split at 0.5, and nothing
     * moves when canMoveBalls is false.
     */
    private void updateHorizontalBalls(int position, float positionOffset) {
        if (canMoveBalls()) {
            if (metaView == null) {
                return;
            }
            if (positionOffset >= 0 && positionOffset <= 1) {
                // Past half, the dot the ball heads to, index ceil(position + offset), is pulled
                // back toward it: position 1 with offset 0.6 puts dot "2" at 1 + 0.95 steps, and
                // from 0.8333 on it sits right under the ball.
                if (positionOffset > HALF_VALUE) {
                    float targetPosition = position + positionOffset;
                    int targetPos = (int) Math.ceil(targetPosition);
                    if (positionOffset < 0.8333333333333334) {
                        float targetOffset = 1 - (positionOffset - HALF_VALUE) / 2;
                        metaView.updateMinorBallPosition(horizontalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (position + targetOffset),
                            centerY,
                            String.valueOf(targetPos));
                        HnLogger.info(TAG, "stage1 targetPos = " + targetPos + ", targetOffset = "
                            + targetOffset);
                    } else {
                        metaView.updateMinorBallPosition(horizontalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * targetPosition,
                            centerY,
                            String.valueOf(targetPos));
                        HnLogger.info(TAG, "stage1 targetPos = " + targetPos + ",together");
                    }
                } else if (positionOffset < HALF_VALUE) {
                    if (positionOffset > 0.16666666666666666) {
                        float targetOffset = (HALF_VALUE - positionOffset) * HALF_VALUE;
                        metaView.updateMinorBallPosition(horizontalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (position + targetOffset),
                            centerY,
                            String.valueOf(position));
                        HnLogger.info(TAG, "stage2 targetPos = " + position + ", targetOffset = "
                            + targetOffset);
                    } else {
                        metaView.updateMinorBallPosition(horizontalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (position + positionOffset),
                            centerY,
                            String.valueOf(position));
                        HnLogger.info(TAG, "stage2 targetPos = " + position + ",together");
                    }
                }
            }
            // Negative offsets mirror this: up to 0.5 dot "position" is pushed back by (0.5 −
            // |offset|) × 0.5, and beyond 0.5 the dot at floor(position + offset) sits (|offset| −
            // 0.5) / 2 past its own index, so position 2 with offset −0.6 puts dot "1" at 1.05
            // steps.
            if (positionOffset < 0 && positionOffset >= -1) {
                float abs = Math.abs(positionOffset);
                if (abs <= HALF_VALUE) {
                    if (abs > 0.16666666666666666) {
                        float targetOffset = (HALF_VALUE - abs) * HALF_VALUE;
                        metaView.updateMinorBallPosition(horizontalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (position - targetOffset),
                            centerY,
                            String.valueOf(position));
                        HnLogger.info(TAG,
                            "stage3 targetPos = " + position + ", targetOffset = " + targetOffset);
                    } else {
                        metaView.updateMinorBallPosition(horizontalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (position + positionOffset),
                            centerY,
                            String.valueOf(position));
                        HnLogger.info(TAG, "stage3 targetPos = " + position + ",together");
                    }
                } else if (abs > HALF_VALUE) {
                    float targetPosition = position + positionOffset;
                    int targetPos = (int) Math.floor(targetPosition);
                    if (abs < 0.8333333333333334) {
                        float targetOffset = (abs - HALF_VALUE) / 2;
                        metaView.updateMinorBallPosition(horizontalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (targetPos + targetOffset),
                            centerY,
                            String.valueOf(targetPos));
                        HnLogger.info(TAG,
                            "stage4 targetPos = " + targetPos + ", targetOffset = " + targetOffset);
                    } else {
                        metaView.updateMinorBallPosition(horizontalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * targetPosition,
                            centerY,
                            String.valueOf(targetPos));
                        HnLogger.info(TAG, "stage4 targetPos = " + targetPos + ",together");
                    }
                }
            }
        }
    }

    /**
     * Same staging and thresholds as updateHorizontalBalls, applied along y with x fixed at
     * centerX.
     */
    private void updateVerticalBalls(int position, float positionOffset) {
        if (canMoveBalls()) {
            if (metaView == null) {
                return;
            }
            if (positionOffset >= 0 && positionOffset <= 1) {
                if (positionOffset > HALF_VALUE) {
                    float targetPosition = position + positionOffset;
                    int targetPos = (int) Math.ceil(targetPosition);
                    if (positionOffset < 0.8333333333333334) {
                        float targetOffset = 1 - (positionOffset - HALF_VALUE) / 2;
                        HnLogger.info(TAG, "stage1 targetPos = " + targetPos + ", targetOffset = "
                            + targetOffset);
                        metaView.updateMinorBallPosition(centerX, verticalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (position + targetOffset),
                            String.valueOf(targetPos));
                    } else {
                        metaView.updateMinorBallPosition(centerX, verticalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * targetPosition, String.valueOf(targetPos));
                        HnLogger.info(TAG, "stage1 targetPos = " + targetPos + ",together");
                    }
                } else if (positionOffset < HALF_VALUE) {
                    if (positionOffset > 0.16666666666666666) {
                        float targetOffset = (HALF_VALUE - positionOffset) * HALF_VALUE;
                        HnLogger.info(TAG, "stage2 targetPos = " + position + ", targetOffset = "
                            + targetOffset);
                        metaView.updateMinorBallPosition(centerX, verticalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (position + targetOffset),
                            String.valueOf(position));
                    } else {
                        metaView.updateMinorBallPosition(centerX, verticalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (position + positionOffset),
                            String.valueOf(position));
                        HnLogger.info(TAG, "stage2 targetPos = " + position + ",together");
                    }
                }
            }
            if (positionOffset < 0 && positionOffset >= -1) {
                float abs = Math.abs(positionOffset);
                if (abs <= HALF_VALUE) {
                    if (abs > 0.16666666666666666) {
                        float targetOffset = (HALF_VALUE - abs) * HALF_VALUE;
                        HnLogger.info(TAG, "stage3 targetPos = " + position + ", targetOffset = "
                            + targetOffset);
                        metaView.updateMinorBallPosition(centerX, verticalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (position - targetOffset),
                            String.valueOf(position));
                    } else {
                        metaView.updateMinorBallPosition(centerX, verticalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (position + positionOffset),
                            String.valueOf(position));
                        HnLogger.info(TAG, "stage3 targetPos = " + position + ",together");
                    }
                } else if (abs > HALF_VALUE) {
                    float targetPosition = position + positionOffset;
                    int targetPos = (int) Math.floor(targetPosition);
                    if (abs < 0.8333333333333334) {
                        float targetOffset = (abs - HALF_VALUE) / 2;
                        HnLogger.info(TAG, "stage4 targetPos = " + targetPos + ", targetOffset = "
                            + targetOffset);
                        metaView.updateMinorBallPosition(centerX, verticalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * (targetPos + targetOffset),
                            String.valueOf(targetPos));
                    } else {
                        metaView.updateMinorBallPosition(centerX, verticalDotPositions[0]
                                + (dotDiameter + dotGap * scaleRatio) * targetPosition, String.valueOf(targetPos));
                        HnLogger.info(TAG, "stage4 targetPos = " + targetPos + ",together");
                    }
                }
            }
        }
    }

    /**
     * Fades and resizes the selected and shadow balls during a wrap scroll. Before the first dot
     * the offset is clamped to −1, the ball fades and shrinks, and the shadow at the last dot
     * fades in and grows. With scaleFactor 1.2 and offset −0.5, ballScale is 1 − 0.1667 × 0.5 ≈
     * 0.917 and both alphas are 127; at −1 the ball reaches dotRadius and the shadow reaches
     * scaledRadius.
     */
    private void updateHorizontalScaleAlpha(int position, float positionOffSet) {
        if (position + positionOffSet < 0) {
            if (positionOffSet < -1) {
                positionOffSet = -1;
            }
            float scaleValue = positionOffSet + 1;
            float normalDotScaleFactor = 1.0f / scaleFactor;
            float ballScale = 1 + (normalDotScaleFactor - 1) * Math.abs(positionOffSet);
            int alphaValue = (int) (scaleValue * 255.0f);
            int newAlpha = ColorUtils.setAlphaComponent(mSelectedColour, alphaValue);
            metaView.setSelectedColorByTag(newAlpha, scaledRadius * ballScale, CURRENT_TAG);
            HnLogger.info(TAG, "setBallScaleAlpha " + scaleValue + "," + ballScale);

            metaView.updateMinorBallPosition(
                horizontalDotPositions[horizontalDotPositions.length - 1], centerY, CURRENT_SHADOW_TAG);
            alphaValue = (int) ((1 - scaleValue) * 255.0f);
            int shadowAlpha = ColorUtils.setAlphaComponent(mSelectedColour, alphaValue);
            metaView.setSelectedColorByTag(shadowAlpha, dotRadius * (1.0f / ballScale), CURRENT_SHADOW_TAG);
        } else if (position + positionOffSet > horizontalDotPositions.length - 1) {
            if (positionOffSet > 1) {
                positionOffSet = 1;
            }
            // When mCurrentPage is 0, the ball fades in and grows as the offset nears 1 while the
            // shadow on the last dot fades out; otherwise the ball fades and shrinks and the
            // shadow appears on the first dot instead.
            if (mCurrentPage == 0) {
                float normalDotScaleFactor = 1.0f / scaleFactor;
                float scaleValue = 1 - positionOffSet;
                float ballScale = 1 + (normalDotScaleFactor - 1) * scaleValue;
                int alphaValue = (int) (positionOffSet * 255.0f);
                int newAlpha = ColorUtils.setAlphaComponent(mSelectedColour, alphaValue);
                metaView.setSelectedColorByTag(newAlpha, scaledRadius * ballScale, CURRENT_TAG);
                metaView.updateMinorBallPosition(
                    horizontalDotPositions[horizontalDotPositions.length - 1], centerY, CURRENT_SHADOW_TAG);
                alphaValue = (int) (scaleValue * 255.0f);
                int shadowAlpha = ColorUtils.setAlphaComponent(mSelectedColour, alphaValue);
                metaView.setSelectedColorByTag(shadowAlpha, dotRadius * (1.0f / ballScale), CURRENT_SHADOW_TAG);
                HnLogger.info(TAG, "setBallScaleAlpha first " + positionOffSet + "," + ballScale);
            } else {
                float scaleValue = 1 - positionOffSet;
                float normalDotScaleFactor = 1.0f / scaleFactor;
                float ballScale = 1 + (normalDotScaleFactor - 1) * positionOffSet;
                int alphaValue = (int) (scaleValue * 255.0f);
                int newAlpha = ColorUtils.setAlphaComponent(mSelectedColour, alphaValue);
                metaView.setSelectedColorByTag(newAlpha, scaledRadius * ballScale, CURRENT_TAG);
                metaView.updateMinorBallPosition(horizontalDotPositions[0], centerY, CURRENT_SHADOW_TAG);
                alphaValue = (int) ((1 - scaleValue) * 255.0f);
                int shadowAlpha = ColorUtils.setAlphaComponent(mSelectedColour, alphaValue);
                metaView.setSelectedColorByTag(shadowAlpha, dotRadius * (1.0f / ballScale), CURRENT_SHADOW_TAG);
                HnLogger.info(TAG, "setBallScaleAlpha last " + scaleValue + "," + ballScale);
            }
        }
    }

    /**
     * Vertical counterpart of updateHorizontalScaleAlpha; it clamps the offset to the range −1 to
     * 1 up front and uses the same alpha and size rules along y.
     */
    private void updateVerticalCycle(int position, float positionOffSet) {
        if (positionOffSet > 1) {
            positionOffSet = 1;
        }
        if (positionOffSet < -1) {
            positionOffSet = -1;
        }
        HnLogger.info(TAG, "handleVerticalCycle  , position = " + position + ", positionOffset = "
            + positionOffSet + ",mCurrentPage = " + mCurrentPage);
        if (position + positionOffSet < 0) {
            float scaleValue = 1 - Math.abs(positionOffSet);
            float normalDotScaleFactor = 1.0f / scaleFactor;
            float ballScale = 1 + (normalDotScaleFactor - 1) * Math.abs(positionOffSet);
            HnLogger.info(TAG, "setBallScaleAlpha stage1 " + scaleValue + "," + ballScale);
            int alphaValue = (int) (scaleValue * 255.0f);
            int newAlpha = ColorUtils.setAlphaComponent(mSelectedColour, alphaValue);
            metaView.setSelectedColorByTag(newAlpha, scaledRadius * ballScale, CURRENT_TAG);

            metaView.updateMinorBallPosition(
                centerX, verticalDotPositions[verticalDotPositions.length - 1], CURRENT_SHADOW_TAG);
            alphaValue = (int) ((1 - scaleValue) * 255.0f);
            int shadowAlpha = ColorUtils.setAlphaComponent(mSelectedColour, alphaValue);
            metaView.setSelectedColorByTag(shadowAlpha, dotRadius * (1.0f / ballScale), CURRENT_SHADOW_TAG);
        } else if (position + positionOffSet > verticalDotPositions.length - 1) {
            if (mCurrentPage == 0) {
                float absOffset = Math.abs(positionOffSet);
                float normalDotScaleFactor = 1.0f / scaleFactor;
                float scaleValue = 1 - positionOffSet;
                float ballScale = 1 + (normalDotScaleFactor - 1) * scaleValue;
                HnLogger.info(TAG, "setBallScaleAlpha stage2 " + absOffset + "," + ballScale);
                int alphaValue = (int) (absOffset * 255.0f);
                int newAlpha = ColorUtils.setAlphaComponent(mSelectedColour, alphaValue);
                metaView.setSelectedColorByTag(newAlpha, scaledRadius * ballScale, CURRENT_TAG);

                metaView.updateMinorBallPosition(
                    centerX, verticalDotPositions[verticalDotPositions.length - 1], CURRENT_SHADOW_TAG);
                alphaValue = (int) ((1 - absOffset) * 255.0f);
                int shadowAlpha = ColorUtils.setAlphaComponent(mSelectedColour, alphaValue);
                metaView.setSelectedColorByTag(shadowAlpha, dotRadius * (1.0f / ballScale), CURRENT_SHADOW_TAG);
            } else {
                float scaleValue = 1 - Math.abs(positionOffSet);
                float normalDotScaleFactor = 1.0f / scaleFactor;
                float ballScale = 1 + (normalDotScaleFactor - 1) * positionOffSet;
                HnLogger.info(TAG, "setBallScaleAlpha stage3 " + scaleValue + "," + ballScale);
                int alphaValue = (int) (scaleValue * 255.0f);
                int newAlpha = ColorUtils.setAlphaComponent(mSelectedColour, alphaValue);
                metaView.setSelectedColorByTag(newAlpha, scaledRadius * ballScale, CURRENT_TAG);
                metaView.updateMinorBallPosition(centerX, verticalDotPositions[0], CURRENT_SHADOW_TAG);
                alphaValue = (int) ((1 - scaleValue) * 255.0f);
                int shadowAlpha = ColorUtils.setAlphaComponent(mSelectedColour, alphaValue);
                metaView.setSelectedColorByTag(shadowAlpha, dotRadius * (1.0f / ballScale), CURRENT_SHADOW_TAG);
            }
        }
    }

    /**
     * True when the fractional position falls before the first dot or after the last, for example
     * 4 + 0.3 with 5 dots gives 4.3, which is past index 4.
     */
    private boolean isOutOfRange(int position, float positionOffset) {
        if ((position + positionOffset) < 0) {
            return true;
        }

        if (isHorizontal()) {
            return (position + positionOffset) > (horizontalDotPositions.length - 1);
        } else {
            return (position + positionOffset) > (verticalDotPositions.length - 1);
        }
    }

    /**
     * Spreads dots near the touch and crowds far ones, for horizontal strips only. Each weight is
     * the distance to the touch raised to 0.6, and because that power grows slowly with distance,
     * nearby gaps widen.
     */
    private void calculateFishEye() {
        if (!isHorizontal() || !isFishEyeActive) {
            return;
        }
        HnLogger.info(TAG, "calculateFishEyeEffect " + isFishEyeActive + ", mTouchX = " + fishEyeTouchX);
        int lastPageIndex = horizontalDotPositions.length - 1;
        int nearIndex = 0;
        // Clamp the touch x to the range covered by the dots.
        if (fishEyeTouchX <= horizontalDotPositions[0]) {
            fishEyeTouchX = horizontalDotPositions[0];
        } else if (fishEyeTouchX >= horizontalDotPositions[horizontalDotPositions.length - 1]) {
            fishEyeTouchX = horizontalDotPositions[horizontalDotPositions.length - 1];
        }
        // Sized mPageCount, which matches the array because updateLayout has just rebuilt it with
        // that length.
        fishEyeWeights = new float[mPageCount];
        for (int i = 0; i < horizontalDotPositions.length; i++) {
            fishEyeWeights[i] = (float) Math.pow(Math.abs(fishEyeTouchX - horizontalDotPositions[i]),
                FISH_EYE_EXPONENT);
            // nearIndex is the dot whose gap contains the touch, or the last dot when the touch is
            // at or past it.
            if ((i < horizontalDotPositions.length - 1 && horizontalDotPositions[i] <= fishEyeTouchX
                && fishEyeTouchX < horizontalDotPositions[i + 1])
                || (i == horizontalDotPositions.length - 1 && horizontalDotPositions[i] <= fishEyeTouchX)) {
                nearIndex = i;
            }
        }
        // The scale is chosen so both ends stay fixed and the two halves meet at the touch point:
        // x0 + ratio × w0 equals xLast − ratio × wLast.
        float ratio = (horizontalDotPositions[lastPageIndex] - horizontalDotPositions[0])
            / (fishEyeWeights[0] + fishEyeWeights[lastPageIndex]);
        // Example with centers 0, 10, 20, 30, 40 and the touch at 0: weights are 0, 3.98, 6.03,
        // 7.70 and 9.15, ratio is 4.37, and the new centers are 0, 17.4, 26.4, 33.7 and 40.
        for (int i = 0; i < horizontalDotPositions.length; i++) {
            if (i <= nearIndex) {
                horizontalDotPositions[i] = horizontalDotPositions[0] + ratio * (fishEyeWeights[0] - fishEyeWeights[i]);
            } else {
                horizontalDotPositions[i] =
                    horizontalDotPositions[lastPageIndex] + ratio * (fishEyeWeights[i]
                        - fishEyeWeights[lastPageIndex]);
            }
        }
        // Reports the index nearest to the touch point.
        if (eyeEffectListener != null) {
            eyeEffectListener.onEyeEffectSelect(nearIndex);
        }
    }

    /**
     * Centers the text horizontally inside the padding and finds its baseline.
     */
    private void layoutNumText() {
        int startX = getPaddingLeft();
        int endX = getWidth() - getPaddingRight();
        numTextX = startX + ((endX - startX) / 2.0f);
        // The middle of the text box plus half the text height gives the text's bottom edge, and
        // subtracting the font metrics bottom turns that into a baseline.
        numTextY = getPaddingTop() + (mTopMargin + numTextHeight + mBottomMargin) / 2f + (numTextHeight
            / 2f) - numFontMetrics.bottom;
        setCurrentPageImmediate();
    }

    /**
     * The first center is inset by the scaled diameter plus the scaled radius, and the step is one
     * diameter plus the scaled gap, the same formula as createHorizontalPositions.
     */
    private void createVerticalPositions() {
        verticalDotPositions = new float[mPageCount];
        for (int i = 0; i < mPageCount; i++) {
            verticalDotPositions[i] =
                (scaledDotDiameter + scaledRadius) + (i * (dotDiameter + dotGap * scaleRatio));
        }
        centerX = getBallDesiredHeight() / DOUBLE_SCALE_VALUE;
        setCurrentPageImmediate();
    }

    /**
     * Fish-eye is applied right after the centers are rebuilt, so each pass distorts evenly spaced
     * centers instead of compounding on earlier shifts.
     */
    private void updateLayout() {
        if (delegateIndicator != null) {
            return;
        }
        if (mIsShowAsDot) {
            if (isHorizontal()) {
                createHorizontalPositions();
                calculateFishEye();
            } else {
                createVerticalPositions();
            }
        } else {
            layoutNumText();
        }
    }

    /**
     * Example: diameter 6, scaleFactor 1.2, gap 4 and scaleRatio 1 give an inset of 7.2 + 3.6 =
     * 10.8 and a step of 10, so three dots sit at 10.8, 20.8 and 30.8.
     */
    private void createHorizontalPositions() {
        horizontalDotPositions = new float[mPageCount];
        for (int i = 0; i < mPageCount; i++) {
            horizontalDotPositions[i] =
                (scaledDotDiameter + scaledRadius) + (i * (dotDiameter + dotGap * scaleRatio));
        }
        centerY = getBallDesiredHeight() / DOUBLE_SCALE_VALUE;
        setCurrentPageImmediate();
    }

    /**
     * Updates the number text of the current page when not shown as dots.
     */
    public void setCurrentPageImmediate() {
        // Only text mode builds text: page index 2 of 5 gives "3/5", or "5/3" when RTL applies.
        if (!mIsShowAsDot) {
            if (shouldUseRtl()) {
                numText = mPageCount + "/" + (mCurrentPage + 1);
            } else {
                numText = (mCurrentPage + 1) + "/" + mPageCount;
            }
        }
    }

    /**
     * Strip length: dots and scaled gaps, plus room for the larger selected ball (counted twice in
     * double-dot mode), plus two scaled diameters of edge. With 3 pages, gap 4, ratio 1, diameter
     * 6 and scaled diameter 7.2 that is 26 + 1.2 + 14.4 = 41.6.
     */
    private float getBallDesiredWidth() {
        float dotsLength = (mPageCount - 1) * dotGap * scaleRatio + mPageCount * dotDiameter;
        float extraLengthX = scaledDotDiameter - dotDiameter;
        float edgeLength = scaledDotDiameter * DOUBLE_SCALE_VALUE;
        if (dotType == DOUBLE_DOT) {
            return dotsLength + extraLengthX * DOUBLE_SCALE_VALUE + edgeLength;
        }
        return dotsLength + extraLengthX + edgeLength;
    }

    /**
     * With diameter 6 and scaleFactor 1.2 this gives a scaled diameter of 7.2, radius 3 and scaled
     * radius 3.6; a dotsHeight of 24 gives margins of (24 − 7.2) / 2 = 8.4, truncated to 8.
     */
    private void updateDotSizes() {
        this.scaledDotDiameter = dotDiameter * scaleFactor;
        this.dotRadius = dotDiameter / DOUBLE_SCALE_VALUE;
        this.scaledRadius = dotRadius * scaleFactor;
        if (dotsHeight <= 0) {
            this.mTopMargin = getResources().getDimensionPixelSize(R.dimen.hn_dots_pageindicator_top_margin_vertical);
            this.mBottomMargin = getResources()
                .getDimensionPixelSize(R.dimen.hn_dots_pageindicator_top_margin_vertical);
        } else {
            int margin = (int) ((dotsHeight - scaledDotDiameter) / DOUBLE_SCALE_VALUE);
            this.mTopMargin = margin;
            this.mBottomMargin = margin;
        }
    }

    /**
     * Returns the name of this widget.
     *
     * @return the name of this widget
     */
    public String getHonorWidgetName() {
        return HnDotsIndicator.class.getName();
    }

    /**
     * Orientation 0 is horizontal; any other value is treated as vertical.
     */
    private boolean isHorizontal() {
        return orientation == 0;
    }

    /**
     * The wrap shadow is used only for single-dot strips with cycling on, no custom dot or add
     * icons, no fish-eye, and a scaleRatio of exactly 1.
     */
    private boolean shouldShowShadow() {
        return supportCycle && dotType != DOUBLE_DOT && !hasCustomDot && !hasStartAddIcon && !hasEndAddIcon && !isFishEyeActive && scaleRatio == 1.0f
            ? true : false;
    }

    /**
     * Decided by the running SDK level and checked once, in initData.
     */
    private boolean shouldDowngrade() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return false;
    }

    /**
     * Turns the start and end add icons on or off.
     *
     * @param hasStartAddIcon show start add icon or not
     * @param hasEndAddIcon show end add icon or not
     */
    public void setAddIcon(boolean hasStartAddIcon, boolean hasEndAddIcon) {
        // Nothing is rebuilt when both flags are unchanged.
        if (this.hasStartAddIcon == hasStartAddIcon && this.hasEndAddIcon == hasEndAddIcon) {
            return;
        }
        this.hasStartAddIcon = hasStartAddIcon;
        this.hasEndAddIcon = hasEndAddIcon;
        relayoutChildren();
    }

    /**
     * setNumTextColor
     *
     * @param numTextColor a color associated with number text color
     */
    public void setNumTextColor(@ColorInt int numTextColor) {
        // Ignored in dot mode; if the paint does not exist yet, the stored color is applied when
        // initNumTextPaint creates it.
        if (mIsShowAsDot) {
            return;
        }
        if (this.numTextColor == numTextColor) {
            return;
        }
        this.numTextColor = numTextColor;
        if (numTextPaint != null) {
            numTextPaint.setColor(numTextColor);
        }
        invalidate();
    }

    /**
     * setDotDiameter
     *
     * @param dotDiameter diameter of dots
     */
    public void setDotDiameter(float dotDiameter) {
        // Non-positive values are ignored; derived sizes change at once, but centers and the child
        // follow only at the next measure or relayout.
        if (dotDiameter <= 0) {
            return;
        }
        this.dotDiameter = dotDiameter;
        updateDotSizes();
    }

    /**
     * setIsShowAsDot
     *
     * @param isShowAsDot show as dot or not
     */
    public void setIsShowAsDot(boolean isShowAsDot) {
        // Creates the text paint or the dot sizes on first use, since initData set up only the
        // starting mode, then rebuilds.
        if (this.mIsShowAsDot == isShowAsDot) {
            return;
        }
        this.mIsShowAsDot = isShowAsDot;
        if (numTextPaint == null) {
            initNumTextPaint();
        }
        if (isShowAsDot && scaledDotDiameter <= 0) {
            initDotDimensions();
        }
        relayoutChildren();
    }

    /**
     * getCustomDrawable
     *
     * @return drawable of custom dots
     */
    public Drawable getCustomDrawable() {
        return customDrawable;
    }

    /**
     * getDotType
     *
     * @return the dot type
     */
    public int getDotType() {
        return dotType;
    }

    /**
     * is scroll to cycle when scrolling to the leftmost or rightmost
     *
     * @return support cycle or not
     */
    public boolean isSupportCycle() {
        return supportCycle;
    }

    /**
     * Set the dot scale
     *
     * @param scale dot scale
     */
    public void setDotScale(float scale) {
        // Multiplies all four sizes in place, so calls compound, for example 2 and then 0.5
        // restores them; gap and margins are untouched and nothing is relaid out.
        this.dotRadius *= scale;
        this.dotDiameter *= scale;
        this.scaledRadius *= scale;
        this.scaledDotDiameter *= scale;
    }

    /**
     * setEnableMoveEffection
     *
     * @param enableMoveEffection enable move effection or not
     */
    public void setEnableMoveEffection(boolean enableMoveEffection) {
        // Read through canMoveBalls on each scroll, so it applies from the next onPageScrolled.
        this.enableMoveEffection = enableMoveEffection;
    }

    /**
     * setEyeEffectSelectListener
     *
     * @param listener listener of the effection of the eyes
     */
    public void setEyeEffectSelectListener(EyeEffectSelectListener listener) {
        this.eyeEffectListener = listener;
    }

    /**
     * set the gap between adjacent dots
     *
     * @param pGap the gap of dots
     */
    public void setGap(int pGap) {
        // Applies at the next measure or relayout; a later initDotDimensions call replaces it with
        // the resource value.
        dotGap = pGap;
    }

    /**
     * set whether ScrollToCycle
     *
     * @param supportCycle is cycle support
     */
    public void setSupportCycle(boolean supportCycle) {
        // No rebuild happens here, and combineData creates the shadow ball only when
        // shouldShowShadow holds, so the shadow exists only after the next rebuild.
        this.supportCycle = supportCycle;
    }

    /**
     * Sets whether the height of the custom icon is used when drawing the custom dot.
     *
     * @param useCustomIconHeight whether to use the custom icon height
     */
    public void setUseCustomIconHeight(boolean useCustomIconHeight) {
        // Read in combineData, so it affects the custom dot from the next rebuild.
        this.useCustomIconHeight = useCustomIconHeight;
    }

    private boolean shouldUseRtl() {
        return rtlEnabled && isRtlLanguage();
    }

    /**
     * Matches language codes by substring, for example "ar" or "fa", and also reports RTL when the
     * view's own layout direction is RTL.
     */
    private boolean isRtlLanguage() {
        String language = Locale.getDefault().getLanguage();
        boolean isArLan = language.contains("ar") || language.contains("fa") || language.contains("iw");
        boolean isUrLan = language.contains("ug") || language.contains("ur");
        return isArLan || isUrLan || isRtlLayoutDirection();
    }

    private boolean isRtlLayoutDirection() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Dot staging is off during fish-eye and while the gap scale differs from exactly 1, since the
     * staged positions assume even spacing.
     */
    private boolean canMoveBalls() {
        return enableMoveEffection && !isFishEyeActive && scaleRatio == 1.0f;
    }

    /**
     * Central rebuild path: clears the added flag and any pending post, recomputes centers and
     * text, and requests a layout whose onLayout posts a fresh child rebuild. With a delegate only
     * that child is asked to relayout.
     */
    private void relayoutChildren() {
        HnLogger.info(TAG,
            "relayoutChildren mPageCount = " + mPageCount + ",mCurrentPage = " + mCurrentPage
                + ",getMeasuredWidth()  = " + getMeasuredWidth() + ",this = " + this);
        if (delegateIndicator != null) {
            delegateIndicator.requestLayout();
            return;
        }
        // With no pages the flag and pending post are left untouched.
        if (mPageCount == 0) {
            return;
        }
        isMetaViewAdded = false;
        removeCallbacks(layoutRunnable);
        updateLayout();
        setCurrentPageImmediate();

        requestLayout();
    }

    /**
     * Callback when edit selected page is completed
     */
    public interface EyeEffectSelectListener {
        /**
         * Callback when edit selected page is completed
         *
         * @param index index of the page that was dragged
         */
        void onEyeEffectSelect(int index);
    }

    /**
     * Replaces the child: the old one loses its listener and balls, every child view is removed,
     * and then a new one is added, filled and told to recover its animation, in that order because
     * combineData needs the new child.
     */
    private Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (metaView != null) {
                HnLogger.info(TAG, "onLayoutRunnable run, removeAllViews " + metaView);
                metaView.removeOnLayoutChangeListener(layoutChangeListener);
                metaView.removeAllBall();
                removeAllViews();
            }
            addMetaView();
            combineData();
            recoverMinorBallAnimation();
        }
    };

    /**
     * Recovers the minor ball animation of the dots view and logs the sizes.
     */
    public void recoverMinorBallAnimation() {
        // Forwards to the child and logs both sizes; it does nothing before the child exists.
        if (metaView != null) {
            metaView.recoverMinorBallAnimation();
            HnLogger.info(TAG,
                "recoverMinorBallAnimation  mMetaView.getWidth() = " + metaView.getWidth()
                    + ", mMetaView.getHeight() = " + metaView.getHeight());
            HnLogger.info(TAG, "view : this.getWidth() = " + getWidth() + ", this.getHeight() = "
                + getHeight());
        }
    }

    /**
     * Recovers the minor ball animation of the dots view.
     */
    public void recoverBallAnimation() {
        // Same forwarding as recoverMinorBallAnimation, without the logging.
        if (metaView != null) {
            metaView.recoverMinorBallAnimation();
        }
    }

    /**
     * Set selected page color and unselected page color
     *
     * @param unselectedColour unselected page color
     * @param selectedColour selected page color
     */
    public void setColors(@ColorInt int unselectedColour, @ColorInt int selectedColour) {
        // Changes both colors with a single rebuild rather than the two that separate setters
        // would cause.
        if (delegateIndicator != null) {
            delegateIndicator.mUnselectedColour = unselectedColour;
            delegateIndicator.mSelectedColour = selectedColour;
            delegateIndicator.invalidate();
            return;
        }
        if (mUnselectedColour == unselectedColour && mSelectedColour == selectedColour) {
            return;
        }
        this.mUnselectedColour = unselectedColour;
        this.mSelectedColour = selectedColour;
        relayoutChildren();
    }

}
