/*
 * Draws the expanded float ball's rounded-rectangle background with a soft drop shadow, and
 * exposes int properties that animators use to resize the view through its layout params.
 * onFinishInflate builds a GradientDrawable with 26dp corners and sets it as the image. onDraw
 * reads that drawable's corner radii and paints a shadowed shape of the same outline beneath it
 * before the image is drawn. The outer and inner rectangles are cached across draws, and the
 * LpProperty setters clear them whenever width or height changes, so the next draw rebuilds them
 * from the new size.
 */
package com.hihonor.assistant.floatball;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.IntProperty;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBackgroundView;

import java.util.Objects;

/**
 * 悬浮球展开态api适配类
 */
public class ExpandFloatBallBackgroundView extends FloatBallBackgroundView {
    private static final String TAG = ExpandFloatBallBackgroundView.class.getSimpleName();

    private static final int SHADOW_RADIUS = 20;

    private static final int SHADOW_Y_OFFSET = 10;

    /**
     * Tiny offset that gives the inner rectangle of the double round rect a near-zero but
     * non-empty size.
     */
    private static final float ZERO = 0.00001F;

    private static final int DURATION_DEFAULT = 100;

    private static final int DELAY_DEFAULT = 200;

    /**
     * Corner radius in pixels; it stays 0 until onFinishInflate converts 26dp, so the drawable
     * must not be created before that.
     */
    private int mRadius = 0;

    private IntProperty mWidthProp;

    private IntProperty mHeightProp;

    private GradientDrawable mDrawable;

    /**
     * Cached drawing bounds, built lazily in onDraw and reset to null by LpProperty on every width
     * or height change.
     */
    private RectF rectOut;

    private RectF rectInner;

    public ExpandFloatBallBackgroundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandFloatBallBackgroundView(Context context, @Nullable AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Must run before createFloatBallBackground, which copies mRadius into all eight
        // corner-radius entries.
        mRadius = DisplayUtil.dp2px(26);
        mDrawable = createFloatBallBackground();
        setImageDrawable(mDrawable);
        // These names must match LpProperty's WIDTH and HEIGHT constants; with any other name,
        // setValue does nothing.
        mWidthProp = new LpProperty("w");
        mHeightProp = new LpProperty("h");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        Drawable drawable = getDrawable();
        // The shadowed shape is drawn only while the image is a GradientDrawable, as set in
        // onFinishInflate; otherwise only the image is drawn.
        if (drawable instanceof GradientDrawable) {
            canvas.save();

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getContext().getColor(R.color.adj_float_expand_bg));
            // The shadow blurs 20px and sits 10px below the shape. The fill uses the same color
            // resource as the drawable, so the painted shape matches the image drawn over it.
            paint.setShadowLayer(SHADOW_RADIUS, 0, SHADOW_Y_OFFSET, Color.parseColor(
                "#19000000"));

            int width = getWidth();
            int height = getHeight();
            // Built once per size: LpProperty clears these fields when the layout size changes, so
            // an animated resize does not reuse a rectangle with the old dimensions.
            if (rectOut == null) {
                rectOut = new RectF(0, 0, width, height);
            }
            if (rectInner == null) {
                // The inner rectangle is a ZERO-sized box at the integer-halved centre. For
                // 200x100 it spans 99.99999..100 by 49.99999..50, so the double round rect fills
                // almost the whole outer shape and casts the shadow.
                rectInner =
                    new RectF((width >> 1) - ZERO, (height >> 1) - ZERO, width >> 1, height >> 1);
            }
            // The outer and inner contours both use the drawable's radii, so the shadowed shape
            // follows the image's corners.
            float[] corners = ((GradientDrawable) drawable).getCornerRadii();
            canvas.drawDoubleRoundRect(rectOut, corners, rectInner, corners, paint);

            canvas.restore();
        }

        // Called after the shadow so the image lands on top of it.
        super.onDraw(canvas);
    }

    private GradientDrawable createFloatBallBackground() {
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(getContext().getColor(R.color.adj_float_expand_bg));
        backgroundDrawable.setCornerRadii(
            new float[] {mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius});
        return backgroundDrawable;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resolves the color resource again so the drawable follows the new configuration; the
        // shadow paint rereads the same resource on every draw.
        boolean drawable = getDrawable() instanceof GradientDrawable;
        LogUtil.debug(TAG, "onConfigurationChanged: " + drawable);
        if (drawable) {
            ((GradientDrawable) getDrawable()).setColor(
                getContext().getColor(R.color.adj_float_expand_bg));

        }
    }

    @Override
    public IntProperty getWidthAnimProp() {
        return mWidthProp;
    }

    public IntProperty getHeightProp() {
        return mHeightProp;
    }

    /**
     * An inner, non-static class, so setValue can clear the outer view's cached rectangles; the
     * property name picks which layout dimension it drives.
     */
    public class LpProperty extends IntProperty<FloatBallBackgroundView> {
        private static final String WIDTH = "w";

        private static final String HEIGHT = "h";

        public LpProperty(@NonNull String name) {
            super(name);
        }

        @Override
        public void setValue(FloatBallBackgroundView object, int value) {
            if (object == null) {
                return;
            }
            // The caches are cleared before setLayoutParams requests a new layout, so the
            // following onDraw rebuilds both rectangles at the new size.
            if (Objects.equals(getName(), WIDTH)) {
                ViewGroup.LayoutParams layoutParams = object.getLayoutParams();
                layoutParams.width = value;
                rectOut = null;
                rectInner = null;
                object.setLayoutParams(layoutParams);
            } else if (Objects.equals(getName(), HEIGHT)) {
                ViewGroup.LayoutParams layoutParams = object.getLayoutParams();
                layoutParams.height = value;
                rectOut = null;
                rectInner = null;
                object.setLayoutParams(layoutParams);
            }
        }

        @Override
        @NonNull
        public Integer get(@NonNull FloatBallBackgroundView object) {
            if (object == null) {
                return 0;
            }
            ViewGroup.LayoutParams lp = object.getLayoutParams();
            // Only the width property reads back from the layout params; a height property, or any
            // other name, reports 0.
            if (Objects.equals(getName(), WIDTH)) {
                return lp.width;
            }
            return 0;
        }
    }

    /**
     * Returns the drawable created in onFinishInflate, which is null until inflation finishes.
     */
    public GradientDrawable getmDrawable() {
        return mDrawable;
    }
}
