package com.hihonor.uikit.hwdotspageindicator.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.hnanimscene.AnimScene;
import com.hihonor.hnanimscene.ParameterInvalidException;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwdotspageindicator.R;
import com.hihonor.uikit.hwresources.utils.HwWidgetCompat;

import java.util.Locale;

/**
 * HwDotsIndicator use for page indicator display
 *
 */
public class HwDotsIndicator extends View {
    private static final String TAG = "HwDotsIndicator";

    private static final float DIVISOR_TWO = 2.0f;

    private static final float HALF_F = 0.5f;

    private static final float DEFAULT_FROM_ALPHA = 0.0f;

    private static final float DEFAULT_TO_ALPHA = 1.0f;

    private static final int DEFAULT_DURATION = 150;

    private static final int MAX_ALPHA = 255;

    // Vertical direction
    private static final int ORIENTATION_VERTICAL = 1;

    // Horizontal direction
    private static final int ORIENTATION_HORIZONTAL = 0;

    /**
     * The total number of pages
     */
    protected int mPageCount = 0;

    /**
     * Whether the page is scrolling
     */
    protected boolean mIsTurnedPages = false;

    /**
     * Select the color value of Unselected Paint for instant use later
     */
    protected int mUnselectedColour;

    /**
     * Select the color value of Selected Paint for instant use later
     */
    protected int mSelectedColour;

    /**
     * Whether it is automatic turning
     */
    protected boolean mIsAutoPlay;

    /**
     * Set topMargin of indicator
     */
    protected int mTopMargin;

    /**
     * Set bottomMargin of indicator
     */
    protected int mBottomMargin;

    /**
     * Current page number
     */
    protected int mCurrentPage;

    /**
     * Paint for displaying UnSelected
     */
    protected Paint mUnselectedPaint;

    /**
     * Paint for displaying Selected
     */
    protected Paint mSelectedPaint;

    /**
     * Paint for storing Previous selected page
     */
    protected Paint mPreviousSelectedPaint;

    /**
     * Indicates whether the land type is forced to be vertical
     */
    protected boolean mIsForcedVertical = false;

    private int unselectedDotSize;
    private int dotSpacing;
    private int selectedDotSize;
    private int dotsHeight;
    private float unselectedRadius;


    private float fromAlpha;

    private float toAlpha;

    private int duration;

    private Interpolator interpolator;

    private ValueAnimator animator;

    private float animatedProgress;

    // The previous selected dot's X coordinate of animation
    private float previousSelectedX;

    // The previous selected dot's Y coordinate of animation
    private float previousSelectedY;

    // The selected dot's X coordinate of animation
    private float selectedDotX;

    // The selected dot's Y coordinate of animation
    private float selectedDotY;

    private float[] horizontalDotCenters;

    private float[] verticalDotCenters;

    private float horizontalCenterY;

    private float verticalDotCenterX;

    private int scrollDirection;

    private int previousPage;

    // The selected text color
    private int numTextColour;

    // The selected text paint
    private Paint numTextPaint;

    // Initial display of vertical Y coordinates
    private float numTextY;

    // Initial display of horizontal X coordinates
    private float numTextX;

    // Text height
    private float numTextHeight;

    // Text size
    private float numTextSize;

    // Text fontMetrics
    private Paint.FontMetrics fontMetrics;

    // Page number text that needs to be drawn
    private String pageText;

    // Check if it is dot, default value is true
    private boolean showAsDot;

    private boolean rtlEnabled = true;

    /**
     * constructor
     *
     * @param context Context
     */
    public HwDotsIndicator(@NonNull Context context) {
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context Context
     * @param attrs AttributeSet
     */
    public HwDotsIndicator(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnDotsPageIndicatorStyle);
    }

    /**
     * constructor
     *
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr defStyleAttr
     */
    public HwDotsIndicator(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // initData is not called here. Until it runs, showAsDot is false and the paints, sizes and
        // text metrics are unset.
        super(wrapContext(context, defStyleAttr), attrs, defStyleAttr);
    }

    private static Context wrapContext(Context context, int attrs) {
        // The default indicator style is applied to the context before it reaches View.
        context = HwWidgetCompat.wrapContext(context, attrs, R.style.Widget_Hihonor_DotsPageIndicator);
        return context;
    }

    public String getHonorWidgetName() {
        return HwDotsIndicator.class.getName();
    }

    /**
     * Support initial operation
     *
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr defStyleAttr
     */
    public void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.HwDotsPageIndicator, defStyleAttr, 0);
        int scrollType = typedArray.getInt(R.styleable.HwDotsPageIndicator_hnOrientation, ORIENTATION_HORIZONTAL);
        // mIsForcedVertical is read only here, so it must be set before initData to take effect.
        if (mIsForcedVertical) {
            scrollDirection = ORIENTATION_VERTICAL;
        } else {
            scrollDirection = scrollType;
        }
        mIsAutoPlay = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hwIsAutoPlay, false);
        mUnselectedColour = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwUnselectedDotColor,
            ContextCompat.getColor(getContext(), R.color.hwdotspageindicator_default_unselected_color));
        mSelectedColour = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwSelectedDotColor,
            ContextCompat.getColor(getContext(), R.color.hwdotspageindicator_default_selected_color));
        showAsDot = typedArray.getBoolean(R.styleable.HwDotsPageIndicator_hwIsShowAsDot, true);
        numTextColour = typedArray.getColor(R.styleable.HwDotsPageIndicator_hwNumTextColor,
            ContextCompat.getColor(getContext(), R.color.hwdotspageindicator_default_num_color));
        typedArray.recycle();

        // Only one set of resources is loaded. In text mode the animation parameters keep their
        // zero defaults.
        if (showAsDot) {
            initDotsResources();
            loadAnimParams();
        } else {
            initNumTextResources();
        }
    }

    /**
     * Initialize resource of the non dot
     */
    private void initNumTextResources() {
        Resources resources = getResources();
        numTextSize = resources.getDimensionPixelSize(R.dimen.hnAppTextSizeTitle1);
        dotsHeight = getResources().getDimensionPixelSize(R.dimen.hwdotspageindicator_dots_height);
        numTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Setting Paint Text Size, which also applies to the measure method
        numTextPaint.setTextSize(numTextSize);
        numTextPaint.setColor(numTextColour);
        numTextPaint.setTextAlign(Paint.Align.CENTER);

        // Text medium fonts are used
        Typeface typeface = Typeface.create(getResources().getString(R.string.hnHwHonorSansVFMedium), Typeface.NORMAL);
        numTextPaint.setTypeface(typeface);

        // The FontMetrics structure contains detailed information about text metrics.
        // You can use this structure to center text on a particular vertical coordinate value.
        fontMetrics = numTextPaint.getFontMetrics();
        numTextHeight = fontMetrics.bottom - fontMetrics.top;
        mTopMargin = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_text_margin);
        mBottomMargin = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_text_margin);
    }

    /**
     * Initialize the resources such as DotPaints.
     * The default space between the dots when the dot width is greater than 0
     */
    private void initDotsResources() {
        int defaultSpacing;
        Resources resources = getResources();

        // Initialize the size of point
        if (isScrollHorizontal()) {
            // Dot sizes depend on scrollDirection at this moment. A later setScrollDirection does
            // not reload them.
            unselectedDotSize = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_dots_size);
            dotSpacing = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_dots_spacing);
            selectedDotSize = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_selected_dots_size);
            dotsHeight = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_dots_height);
        } else {
            unselectedDotSize = resources.getDimensionPixelSize(
                R.dimen.hwdotspageindicator_vertical_dots_size);
            dotSpacing = resources.getDimensionPixelSize(
                R.dimen.hwdotspageindicator_vertical_dots_spacing);
            selectedDotSize = resources.getDimensionPixelSize(
                R.dimen.hwdotspageindicator_vertical_selected_dot_height);
            dotsHeight = resources.getDimensionPixelSize(
                R.dimen.hwdotspageindicator_vertical_dots_height);
        }

        // With no configured height a fixed margin is used. Otherwise the leftover height is split
        // evenly, truncated: height 25 and selected size 8 give 8 on each side.
        if (dotsHeight <= 0) {
            mTopMargin = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin);
            mBottomMargin = resources.getDimensionPixelSize(R.dimen.hwdotspageindicator_margin);
        } else {
            // The point to be drawn ,and the minimum space between the point and the edge of the record
            defaultSpacing = (int) ((dotsHeight - selectedDotSize) / DIVISOR_TWO);
            mTopMargin = defaultSpacing;
            mBottomMargin = defaultSpacing;
        }

        unselectedRadius = unselectedDotSize / DIVISOR_TWO;

        // Create dots for each of the paints and assign their respective colors.
        mUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnselectedPaint.setColor(mUnselectedColour);
        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setColor(mSelectedColour);
        // The previous-selected paint shares the selected colour; only its alpha differs during
        // the cross-fade.
        mPreviousSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPreviousSelectedPaint.setColor(mSelectedColour);
    }

    /**
     * Loading animation parameter
     */
    private void loadAnimParams() {
        // If any AnimScene parameter is invalid, all four values fall back to a 0-to-1 alpha over
        // 150 ms with fast_out_slow_in.
        try {
            AnimScene animScene = new AnimScene(getContext(), "anim_dots_page_indicator");
            fromAlpha = (float) animScene.getParameter("dots", "alpha",
                "fromAlpha", AnimScene.TypeValue.TYPE_FLOAT);
            toAlpha = (float) animScene.getParameter("dots", "alpha",
                "toAlpha", AnimScene.TypeValue.TYPE_FLOAT);
            duration = (int) animScene.getParameter("dots", "alpha",
                "duration", AnimScene.TypeValue.TYPE_INT);
            interpolator = (Interpolator) animScene.getParameter("dots", "alpha",
                "interpolator", AnimScene.TypeValue.TYPE_INTERPOLATOR);
        } catch (ParameterInvalidException e) {
            HnLogger.error(TAG, "can't get parameter: " + e.getMessage());
            fromAlpha = DEFAULT_FROM_ALPHA;
            toAlpha = DEFAULT_TO_ALPHA;
            duration = DEFAULT_DURATION;
            interpolator = AnimationUtils.loadInterpolator(getContext(),
                    android.R.interpolator.fast_out_slow_in);
        }
    }

    /**
     * Whether it is right-to-left layout, including standard Arabic or Persian layout
     *
     * @return return whether or not the layout is right-to-left.
     */
    private boolean isRtlLayout() {
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            return true;
        }
        return false;
    }

    /**
     * Whether it is right-to-left layout, including Arabic, Persian, Hebrew, and other languages
     *
     * @return return whether or not the layout is right-to-left language.
     */
    private boolean isRtlLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Language codes are matched by substring, and a right-to-left layout direction also
        // counts as a right-to-left language.
        boolean isArabicLanguage = language.contains("ar") || language.contains("fa")
            || language.contains("iw");
        boolean isurShape = language.contains("ug") || language.contains("ur");
        return isArabicLanguage || isurShape || isRtlLayout();
    }

    /**
     * Alterations to the size of the control layout
     *
     * @param widthMeasureSpec Width Measure Spec
     * @param heightMeasureSpec Height Measure Spec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean isScrollHorizontal = isScrollHorizontal();
        int minHeight = getDesiredHeight();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // minHeight is the thickness across the dot row: the height when horizontal and the width
        // when vertical. The mode is always read from the height spec.
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                minHeight = isScrollHorizontal ? Math.min(height, minHeight) : Math.min(width, minHeight);
                break;
            case MeasureSpec.EXACTLY:
                minHeight = isScrollHorizontal ? height : width;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        int realMeasuredWidthSpec = isScrollHorizontal ? widthMeasureSpec : minHeight;
        int realMeasuredHeightSpec = isScrollHorizontal ? minHeight : heightMeasureSpec;
        setMeasuredDimension(realMeasuredWidthSpec, realMeasuredHeightSpec);
        updateLayout();
    }

    /**
     * Make changes to the size of the control
     *
     * @param width The current width of this view.
     * @param height The current height of this view.
     * @param oldWidth The old width of this view.
     * @param oldHeight The old height of this view.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Positions are recomputed here because getWidth and getHeight return the final size at
        // this point.
        setMeasuredDimension(width, height);
        updateLayout();
    }

    /**
     * Adjust chart layout
     */
    private void updateLayout() {
        if (showAsDot) {
            if (isScrollHorizontal()) {
                layoutHorizontalDots();
            } else {
                layoutVerticalDots();
            }
        } else {
            layoutNumText();
        }
    }

    /**
     * initialize the coordinates of horizontal layout and Location of selected points
     *
     * The initialize the required canvas horizontal X coordinate,
     * and specifies the y coordinate of the diagram,otherwise the X coordinate is the same
     */
    private void layoutHorizontalDots() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Center of the first dot: the free space beside the dot row is split evenly, then half a
        // selected dot is added. Example: width 200, no padding, 3 pages, unselected 6, selected
        // 8, spacing 4 gives desired width 28, first center 90, centers 90, 100, 110.
        float dotsX = left + (getWidth() - getPaddingRight() - left - getDesiredWidth()) / DIVISOR_TWO
            + selectedDotSize / DIVISOR_TWO;
        // The centers array is rebuilt at every layout with one entry per page, so it tracks the
        // current page count.
        horizontalDotCenters = new float[mPageCount];
        for (int i = 0; i < mPageCount; i++) {
            horizontalDotCenters[i] = dotsX + i * (unselectedDotSize + dotSpacing);
        }
        // The dot row is centered inside the desired band of selected dot plus both margins.
        horizontalCenterY = top
                + (selectedDotSize + mTopMargin + mBottomMargin) / DIVISOR_TWO;
        setCurrentPageImmediate();
    }

    /**
     * initialize the coordinates required for a vertical layout
     *
     * The initialize the required canvas vertical Y coordinates
     */
    private void layoutVerticalDots() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The desired width is used as the length of the dot column along the vertical axis.
        float dotsY = top
            + (getHeight() - getPaddingBottom() - top - getDesiredWidth()) / DIVISOR_TWO
            + selectedDotSize / DIVISOR_TWO;
        verticalDotCenters = new float[mPageCount];
        for (int i = 0; i < mPageCount; i++) {
            verticalDotCenters[i] = dotsY + i * (unselectedDotSize + dotSpacing);
        }
        verticalDotCenterX = left
                + (selectedDotSize + mTopMargin + mBottomMargin) / DIVISOR_TWO;
        setCurrentPageImmediate();
    }

    /**
     * Adjust text layout
     *
     * Determine the initial coordinates required for text at the center of control
     */
    private void layoutNumText() {
        int left = getPaddingLeft();
        numTextX = left + (getWidth() - getPaddingRight() - left) / DIVISOR_TWO;
        // The baseline is chosen so the glyph box from fontMetrics.top to fontMetrics.bottom is
        // centered in the band made of both margins plus the text height.
        numTextY = getPaddingTop()
            + (mTopMargin + numTextHeight + mBottomMargin) / DIVISOR_TWO
            + numTextHeight / DIVISOR_TWO
            - fontMetrics.bottom;
        setCurrentPageImmediate();
    }

    /**
     * Area that needs to be measured
     *
     * @return return the desired height of widget.
     */
    private int getDesiredHeight() {
        int height = mTopMargin + mBottomMargin;
        // Text height is rounded to the nearest pixel.
        height += showAsDot ? selectedDotSize : (int)(numTextHeight + HALF_F);
        return getPaddingTop() + height + getPaddingBottom();
    }

    /**
     * The drawing of a control
     *
     * @param canvas draw canvas.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (mPageCount <= 0) {
            return;
        }
        if (showAsDot) {
            drawUnselected(canvas);
            drawSelected(canvas);
        } else {
            drawNumText(canvas);
        }
    }

    /**
     * set page count
     *
     * @param pageCount number of pages
     */
    public void setPageCount(int pageCount) {
        // Only a changed count triggers relayout, remeasure and redraw.
        if (pageCount != mPageCount && mPageCount >= 0) {
            mPageCount = pageCount;
            updateLayout();
            requestLayout();
            invalidate();
        }
    }

    /**
     * Set the selected page
     *
     * @param position current position
     */
    public void setSelectedPage(int position) {
        // Only records the previous page and moves the dot. The cross-fade also needs
        // mIsTurnedPages and startDotsAnimation.
        if (position != mCurrentPage && mPageCount != 0) {
            previousPage = mCurrentPage;
            mCurrentPage = position;
            setCurrentPageImmediate();
            invalidate();
        }
    }
    /**
     * Set the Selected page to draw the indicator immediately,
     * without relying on scrolling callbacks or animations.
     */
    public void setCurrentPageImmediate() {
        if (!showAsDot) {
            if (isRtlLanguage()) {
                // Right-to-left languages show the total first. Example: 5 pages with index 1
                // selected gives "5/2".
                pageText = mPageCount + "/" + (mCurrentPage+1);
            } else {
                pageText = (mCurrentPage+1) + "/" + mPageCount;
            }
        } else if (mPageCount > 0) {
            // Mirrored dot index for right-to-left languages. Example: 5 pages with page 1
            // selected gives index 3.
            int index = mPageCount - 1 - mCurrentPage;
            if (isScrollHorizontal())  {
                updateSelectedPositions(index, horizontalDotCenters);
            } else {
                updateSelectedPositions(index, verticalDotCenters);
            }
        }
    }

    /**
     * Draw unselected dots
     *
     * @param canvas draw canvas.
     */
    private void drawUnselected(Canvas canvas) {
        if (canvas == null) {
            // Canvas is null
            HnLogger.warning(TAG, "drawUnselected, the canvas is null.");
            return;
        }
        for (int i = 0; i < mPageCount; i++) {
            if (isScrollHorizontal()) {
                canvas.drawCircle(horizontalDotCenters[i], horizontalCenterY,
                    unselectedRadius, mUnselectedPaint);
            } else {
                canvas.drawCircle(verticalDotCenterX, verticalDotCenters[i],
                    unselectedRadius, mUnselectedPaint);
            }
        }
    }

    /**
     * Draw the selected point
     *
     * @param canvas draw canvas.
     */
    private void drawSelected(Canvas canvas) {
        if (canvas == null) {
            // Canvas is null
            HnLogger.warning(TAG, "drawSelected, the canvas is null.");
            return;
        }
        // Outside a running page-turn animation the selected dot is drawn at full alpha. The
        // cross-fade needs mIsTurnedPages set and an animator that is running.
        if (!mIsTurnedPages || animator == null || !animator.isRunning()) {
            // Drawing current page points, vertical and horizontal
            mSelectedPaint.setAlpha(MAX_ALPHA);
            if (isScrollHorizontal()) {
                canvas.drawCircle(selectedDotX, horizontalCenterY, selectedDotSize / DIVISOR_TWO,
                    mSelectedPaint);
            } else {
                canvas.drawCircle(verticalDotCenterX, selectedDotY,  selectedDotSize / DIVISOR_TWO,
                    mSelectedPaint);
            }
        } else {
            // Set the transparency of the previous selected paints
            int previousSelectedAlpha = (int) ((1 - animatedProgress) * MAX_ALPHA);
            mPreviousSelectedPaint.setAlpha(previousSelectedAlpha);
            int currentSelectedAlpha = (int) (animatedProgress * MAX_ALPHA);
            mSelectedPaint.setAlpha(currentSelectedAlpha);
            if (isScrollHorizontal()) {
                canvas.drawCircle(previousSelectedX, horizontalCenterY, selectedDotSize / DIVISOR_TWO,
                    mPreviousSelectedPaint);
                canvas.drawCircle(selectedDotX, horizontalCenterY, selectedDotSize / DIVISOR_TWO,
                    mSelectedPaint);
            } else {
                canvas.drawCircle(verticalDotCenterX, previousSelectedY, selectedDotSize / DIVISOR_TWO,
                    mPreviousSelectedPaint);
                canvas.drawCircle(verticalDotCenterX, selectedDotY, selectedDotSize / DIVISOR_TWO,
                    mSelectedPaint);
            }
        }
    }

    /**
     * update selected positions of current page
     *
     * @param index the index int target positions)
     * @param targetPositions target positions
     */
    private void updateSelectedPositions(int index, float[] targetPositions) {
        // Both the mirrored index and the page must fall inside the centers array; otherwise the
        // selected positions keep their old values.
        if (index < 0 || index >= targetPositions.length) {
            return;
        }
        if (mCurrentPage < 0 || mCurrentPage >= targetPositions.length) {
            return;
        }

        // When rtlEnabled and the language or layout is right-to-left, the selected page is drawn
        // at the mirrored slot, so page 0 sits at the last center.
        float targetSelectPositionX = rtlEnabled && isRtlLanguage()
            ? targetPositions[index] : targetPositions[mCurrentPage];
        if (isScrollHorizontal()) {
            selectedDotX = targetSelectPositionX;
        } else {
            selectedDotY = targetSelectPositionX;
        }

        // The previous position is only updated when a different page in range was selected
        // before, so the cross-fade has somewhere to fade out from.
        if (previousPage == mCurrentPage || previousPage >= mPageCount) {
            return;
        }

        int previousIndex = mPageCount - 1 - previousPage;
        float targetPreviousSelectPositionX = rtlEnabled && isRtlLanguage()
            ? targetPositions[previousIndex] : targetPositions[previousPage];
        if (isScrollHorizontal()) {
            previousSelectedX = targetPreviousSelectPositionX;
        } else {
            previousSelectedY = targetPreviousSelectPositionX;
        }
    }

    /**
     * initialize animator
     */
    public void startDotsAnimation() {
        // Each call builds a new animator whose value is used directly as the fade progress. The
        // end listener clears mIsTurnedPages, so drawing falls back to the single full-alpha dot.
        animator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsTurnedPages = false;
                invalidate();
                HnLogger.info(TAG, "onAnimationEnd. ");
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                animatedProgress = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    /**
     * Drawing numbers text
     *
     * @param canvas draw canvas.
     */
    private void drawNumText(Canvas canvas) {
        if (canvas == null) {
            HnLogger.warning(TAG, "drawNumText, the canvas is null.");
            return;
        }
        canvas.drawText(pageText, numTextX, numTextY, numTextPaint);
    }

    /**
     * Calculate the width of the cursor in horizontal direction
     *
     * @return return the desired Width of widget.
     */
    private int getDesiredWidth() {
        // Calculate the absolute width of the cursor in horizontal direction.
        // The largest one is calculated and added to the middle of each point space or width and multiplied by the total number of points
        return mPageCount * unselectedDotSize + (selectedDotSize - unselectedDotSize)
                + (mPageCount - 1) * dotSpacing;
    }

    /**
     * get scroll scrollDirection
     *
     * @return scroll direction
     */
    public int getScrollDirection() {
        return scrollDirection;
    }

    /**
     * bool whether scroll horizontal
     *
     * @return true means scroll horizontal
     */
    public boolean isScrollHorizontal() {
        return scrollDirection == ORIENTATION_HORIZONTAL;
    }

    /**
     * set scrollDirection
     *
     * @param scrollDirection scroll direction
     */

    public void setScrollDirection(int scrollDirection) {
        // Only the field changes; sizes and centers are updated at the next layout, and sizes only
        // through initData.
        this.scrollDirection = scrollDirection;
    }

    /**
     * Handling right to left layout issues, whether to forcibly handle left to right.
     *
     * @param rtlEnable rtl layout
     */
    public void setRtlEnable(boolean rtlEnable) {
        // Only redraws. The selected positions follow the new setting at the next
        // setCurrentPageImmediate or layout.
        rtlEnabled = rtlEnable;
        invalidate();
    }
}
