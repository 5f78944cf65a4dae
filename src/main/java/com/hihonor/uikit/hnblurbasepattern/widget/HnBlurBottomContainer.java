package com.hihonor.uikit.hnblurbasepattern.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;

/**
 * Bottom container that rounds its top corners, draws a divider along its top edge and picks a
 * blur mask color by whether it has content.
 */
public class HnBlurBottomContainer extends FrameLayout {
    private static final int DEFAULT_FLAG = 0;

    /**
     * mCountableBlurState
     */
    protected int mCountableBlurState;

    /**
     * Blur Controller1
     */
    private HnBlurController primaryBlurController;

    /**
     * Blur Controller2
     */
    private HnBlurController secondaryBlurController;

    /**
     * Original background
     */
    protected Drawable mOriginalBackground;

    /**
     * Empty data blur mask color
     */
    private int emptyBlurMaskColor;

    /**
     * Has data blur mask color
     */
    private int contentBlurMaskColor;

    /**
     * TransparentBackground
     */
    protected final Drawable mTransparentBackground = new ColorDrawable(Color.TRANSPARENT);

    /**
     * bottomRadius
     */
    private float bottomCornerRadius;

    private Path clipPath = new Path();
    private RectF clipRect = new RectF();

    /**
     * YoYoBysideHelper
     */
    private YoYoBysideHelper yoYoBysideHelper;

    /**
     * divider
     */
    private Drawable divider;
    private Rect dividerBounds = new Rect();

    /**
     * is add menu
     */
    private boolean addToolbarMenu;

    protected Drawable mBlurredBackground;

    /**
     * HnBlurBottomContainer constructor
     *
     * @param context context
     */
    public HnBlurBottomContainer(Context context) {
        this(context, null);
    }

    public HnBlurBottomContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBottomStyle);
    }

    public HnBlurBottomContainer(Context context, AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both flags default to true when the style leaves them unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnBlurBottomContainer,
            defStyleAttr, DEFAULT_FLAG);
        boolean isHnTransparentNav = typedArray.getBoolean(R.styleable.HnBlurBottomContainer_hnTransparentNav, true);
        addToolbarMenu = typedArray.getBoolean(R.styleable.HnBlurBottomContainer_hnAddToolbarMenu, true);
        typedArray.recycle();
        // The background from XML is kept as the original. When there is none, the magic_color_bg
        // color is installed.
        mOriginalBackground = getBackground();
        mBlurredBackground = new ColorDrawable(Color.TRANSPARENT);
        if (mOriginalBackground == null) {
            mOriginalBackground = new ColorDrawable(getResources().getColor(R.color.magic_color_bg));
            // yoYoBysideHelper is still null at this point, so this call always applies the
            // drawable rather than the transparent one.
            setBackground(mOriginalBackground);
        }
        // A clickable container consumes touches instead of letting them reach views beneath it.
        setClickable(true);
        emptyBlurMaskColor = getResources().getColor(R.color.magic_color_blue_toolbar);
        contentBlurMaskColor = getResources().getColor(R.color.magic_color_bg);
        // Create YoYoB Yside Helper
        yoYoBysideHelper = new YoYoBysideHelper(context, isHnTransparentNav);
    }

    /**
     * HnBlurBottomContainer dispatchDraw
     *
     * @param canvas canvas
     */
    @SuppressLint("NewApi")
    @Override
    public void dispatchDraw(Canvas canvas) {
        // The save is paired with the restore at the end, so the clip does not leak into later
        // drawing.
        canvas.save();
        // Reset every frame so paths do not accumulate. With a zero radius the path stays empty
        // and no clipping happens.
        clipPath.reset();
        // Is there anything that is defined in the layout file corner is zero, other than the clipping is not used.
        if (Float.compare(bottomCornerRadius, 0) != 0) {
            // Set corner radius
            float[] radii = new float[8];
            // Given the usual x,y pairs from top-left clockwise, only the top-left and top-right
            // corners get the radius.
            radii[0] = bottomCornerRadius;
            radii[1] = bottomCornerRadius;
            radii[2] = bottomCornerRadius;
            radii[3] = bottomCornerRadius;
            radii[4] = 0f;
            radii[5] = 0f;
            radii[6] = 0f;
            radii[7] = 0f;
            // Uses the measured size, e.g. 1080 x 168 gives a clip rect of (0, 0, 1080, 168).
            int roundWidth = getMeasuredWidth();
            int roundHeight = getMeasuredHeight();
            clipRect.set(0f, 0f, roundWidth, roundHeight);
            // Clip canvas
            HnCurvatureRoundUtils.clipCanvasWithType(getContext(), canvas, clipPath,
                HnCurvatureRoundUtils.getWidgetsRoundType(this), clipRect, radii);
            // The outline shares clipPath, so it always matches the shape clipped in this frame.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setPath(clipPath);
                }
            });
            // If you set this to true, when the view is the same size and Outline, clipping using the Outline
            setClipToOutline(true);
        }
        // The divider is drawn after the children so it stays on top of them.
        super.dispatchDraw(canvas);
        // primaryBlurController must be set via setBlurControllers before the first draw and
        // layout. The secondary one is optional.
        if (secondaryBlurController == null) {
            if (primaryBlurController.isDrawBottomDivider()) {
                drawDivider(canvas);
            }
        } else {
            if (primaryBlurController.isDrawBottomDivider() || secondaryBlurController.isDrawBottomDivider()) {
                drawDivider(canvas);
            }
        }
        canvas.restore();
    }

    /**
     * GetHonorWidgetName
     *
     * @return String
     */
    public String getHonorWidgetName() {
        return HnBlurBottomContainer.class.getName();
    }

    /**
     * Invalidate Divider
     */
    public void invalidateDivider() {
        if (divider != null) {
            int dividerHeight = divider.getIntrinsicHeight();
            // Only the top strip, as tall as the divider's intrinsic height, is redrawn.
            invalidate(DEFAULT_FLAG, DEFAULT_FLAG, getMeasuredWidth(), dividerHeight);
        }
    }

    /**
     * onLayout
     *
     * @param bool   init view need or not layout flag
     * @param left   left position
     * @param top    top position
     * @param right  right position
     * @param bottom bottom position
     */
    @Override
    public void onLayout(boolean bool, int left, int top, int right, int bottom) {
        super.onLayout(bool, left, top, right, bottom);
        // Counts as empty with no children or when height is padding only, e.g. paddingTop 8 +
        // paddingBottom 8 with height 16.
        if (getChildCount() == 0 || getHeight() == getPaddingTop() + getPaddingBottom()) {
            primaryBlurController.setBottomBlurMaskColor(emptyBlurMaskColor, false);
        } else {
            primaryBlurController.setBottomBlurMaskColor(contentBlurMaskColor, false);
        }
        // The helper is notified on every layout, after the mask color is chosen.
        yoYoBysideHelper.onBottomContainerLayout(this);
    }

    /**
     * Set the background of this view
     *
     * @param drawable background
     */
    @Override
    public void setBackground(Drawable drawable) {
        // When the helper asks for transparency, the passed drawable is dropped and neither stored
        // nor applied.
        if (yoYoBysideHelper != null && yoYoBysideHelper.shouldUseTransparentBackground()) {
            super.setBackground(mTransparentBackground);
        } else {
            super.setBackground(drawable);
        }
    }

    /**
     * Sets the background of this view to be a {@link ColorDrawable} of the specified color
     *
     * @param bgColor the color to drawable(int)
     * @see #setBackground(Drawable)
     */
    @Override
    public void setBackgroundColor(int bgColor) {
        if (yoYoBysideHelper != null && yoYoBysideHelper.shouldUseTransparentBackground()) {
            super.setBackgroundColor(Color.TRANSPARENT);
        } else {
            super.setBackgroundColor(bgColor);
        }
    }

    /**
     * Blur controller
     *
     * @param firstBlurController  blur controller
     * @param secondBlurController blur controller
     */
    public void setBlurControllers(HnBlurController firstBlurController, HnBlurController secondBlurController) {
        this.primaryBlurController = firstBlurController;
        this.secondaryBlurController = secondBlurController;
    }

    /**
     * The corner radius of the bottom
     *
     * @param bottom corner radius
     */
    public void setBottomCornerRadius(float bottom) {
        this.bottomCornerRadius = bottom;
    }

    /**
     * Get origin background
     *
     * @return Drawable
     */
    public Drawable getOriginalBackground() {
        return mOriginalBackground;
    }

    /**
     * Set origin background
     *
     * @param drawable Drawable
     */
    public void setOriginalBackground(Drawable drawable) {
        // Only stores the drawable; the view's current background is not changed.
        mOriginalBackground = drawable;
    }

    /**
     * Gets the instance of YoYoBysideHelper
     *
     * @return YoYoBysideHelper
     */
    public YoYoBysideHelper getYoYoBysideHelper() {
        return yoYoBysideHelper;
    }

    /**
     * Set the divider at the bottom
     *
     * @param drawable Drawable
     */
    public void setDivider(Drawable drawable) {
        this.divider = drawable;
    }

    /**
     * Inset by the corner radius on both sides so the divider does not cross the rounded corners.
     * For example, width 1080 and radius 24 gives 24..1056.
     */
    private void drawDivider(Canvas canvas) {
        if (divider != null) {
            dividerBounds.left = (int) bottomCornerRadius;
            dividerBounds.right = (int) (getRight() - getLeft() - bottomCornerRadius);
            dividerBounds.top = DEFAULT_FLAG;
            dividerBounds.bottom = divider.getIntrinsicHeight();
            divider.setBounds(dividerBounds);
            divider.draw(canvas);
        }
    }

    /**
     * IsAddToolMenu
     *
     * @return boolean
     */
    public boolean isAddToolbarMenu() {
        return addToolbarMenu;
    }

    /**
     * getClipPath
     *
     * @param bottNav HnBlurBottomContainer
     * @return Path
     */
    public static Path getClipPath(HnBlurBottomContainer bottNav) {
        // Returns the live path that dispatchDraw resets and rebuilds every frame.
        return bottNav.clipPath;
    }
}
