/*
 * Draws the float ball's rounded-rectangle background with a drop shadow and exposes animator
 * properties that reshape it. onFinishInflate builds a GradientDrawable whose eight corner radii
 * all equal the icon height and sets it as the image. The two radius properties then rewrite
 * either the left or the right corners of that same drawable, and the width property resizes the
 * view through its layout params. onDraw paints a shadowed shape under the drawable on every frame
 * using the drawable's current radii, so corner animations reshape the shadow as well. The
 * properties stay null until inflation finishes.
 */
package com.hihonor.assistant.floatball.view.floatball;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.IntProperty;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.Objects;

/**
 * 【类的功能描述】:FloatBallBackgroundView
 */
public class FloatBallBackgroundView extends HwImageView {

    private static final int DURATION_DEFAULT = 100;

    private static final int DELAY_DEFAULT = 200;

    /**
     * Tiny width for the inner rectangle in onDraw, so the cut-out of the double round rect is
     * practically empty.
     */
    private static final float ZERO = 0.00001f;

    private static final int SHADOW_RADIUS = 20;

    private static final int SHADOW_Y_OFFSET = 10;

    private GradientDrawable mDrawable;

    private int mRadius = 0;

    /**
     * 左右半径变化监听
     */
    private FloatProperty mLeftRadiusAnimProp;

    private FloatProperty mRightRadiusAnimProp;

    private IntProperty mWidthProp;

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public FloatBallBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造
     *
     * @param context  上下文
     * @param attrs    属性集
     * @param defStyle 样式
     */
    public FloatBallBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 1:init layout
        mRadius = FloatBallUtils.getBallIconHeight(getContext());
        mDrawable = createFloatBallBackground();
        setImageDrawable(mDrawable);
        mLeftRadiusAnimProp = new BackGroundRadiusProperty(BackGroundRadiusProperty.LEFT_RADIUS);
        mRightRadiusAnimProp = new BackGroundRadiusProperty(BackGroundRadiusProperty.RIGHT_RADIUS);
        mWidthProp = new LpProperty(LpProperty.WIDTH);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        Drawable d = getDrawable();
        if (d instanceof GradientDrawable) {
            canvas.save();
            Paint shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            shadowPaint.setColor(getContext().getColor(2131101424));
            shadowPaint.setShadowLayer(SHADOW_RADIUS, 0f, SHADOW_Y_OFFSET, getContext().getColor(2131101410));
            // The shifts round the sizes down to even numbers, so a 101 px canvas becomes 100. The
            // inner rectangle sits at the centre with almost no size, so the outer shape is filled
            // nearly whole and casts a shadow 10 px down with a 20 px blur. super.onDraw then
            // paints the drawable over it.
            canvas.drawDoubleRoundRect(new RectF(0, 0, canvas.getWidth() >> 1 << 1, canvas.getHeight() >> 1 << 1),
                    ((GradientDrawable) d).getCornerRadii(),
                    new RectF((canvas.getWidth() >> 1) - ZERO, (canvas.getHeight() >> 1) - ZERO,
                            canvas.getWidth() >> 1, canvas.getHeight() >> 1),
                    ((GradientDrawable) d).getCornerRadii(),
                    shadowPaint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    private GradientDrawable createFloatBallBackground() {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        // The radii array holds an x,y pair per corner, in the order top-left, top-right,
        // bottom-right, bottom-left.
        d.setColor(getContext().getColor(2131101424));
        d.setCornerRadii(new float[]{mRadius, mRadius, mRadius,
            mRadius, mRadius, mRadius, mRadius, mRadius});
        return d;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Drawable d = getDrawable();
        // Only the colour is reloaded from resources for the new configuration; the corner radii
        // and width keep their current values.
        if (d instanceof GradientDrawable) {
            ((GradientDrawable) d).setColor(getContext().getColor(2131101424));
        }
    }

    /**
     * 获取左右半径变化监听
     *
     * @param isRight 是否是右边
     * @return floatProperty
     */
    public FloatProperty getRadiusAnimProp(boolean isRight) {
        return isRight ? mRightRadiusAnimProp : mLeftRadiusAnimProp;
    }

    public IntProperty getWidthAnimProp() {
        return mWidthProp;
    }

    /**
     * 背景半径动画效果
     */
    public class BackGroundRadiusProperty extends FloatProperty<FloatBallBackgroundView> {
        private static final String LEFT_RADIUS = "left";

        private static final String RIGHT_RADIUS = "right";

        public BackGroundRadiusProperty(String name) {
            super(name);
        }

        @Override
        public void setValue(FloatBallBackgroundView object, float value) {
            // Left sets pairs 0-1 and 6-7 (top-left and bottom-left) to value and keeps the right
            // corners at mRadius; right does the reverse with pairs 2-5. Setting one side
            // therefore puts the other side back to mRadius.
            if (LEFT_RADIUS.equals(getName())) {
                float[] leftRadiusF = {value, value,
                    mRadius, mRadius, mRadius, mRadius, value, value};
                mDrawable.setCornerRadii(leftRadiusF);
            } else if (RIGHT_RADIUS.equals(getName())) {
                float[] rightRadiusF = {mRadius, mRadius,
                    value, value, value, value, mRadius, mRadius};
                mDrawable.setCornerRadii(rightRadiusF);
            } else {
                // An unknown name leaves the drawable untouched and skips invalidate.
                return;
            }
            invalidate();
        }

        @Override
        public Float get(FloatBallBackgroundView object) {
            // Left reads the top-left x radius and right reads the top-right x radius; setValue
            // always writes these in step with the other corner on the same side.
            if (mDrawable.getCornerRadii() == null || mDrawable.getCornerRadii().length == 0) {
                return 0.0F;
            }
            if (LEFT_RADIUS.equals(getName())) {
                return mDrawable.getCornerRadii()[0];
            } else if (RIGHT_RADIUS.equals(getName())) {
                return mDrawable.getCornerRadii()[2];
            } else {
                return 0.0F;
            }
        }
    }

    /**
     * 背景宽度动画属性
     */
    public class LpProperty extends IntProperty<FloatBallBackgroundView> {

        private static final String WIDTH = "w";

        public LpProperty(String name) {
            super(name);
        }

        @Override
        public void setValue(FloatBallBackgroundView object, int value) {
            if (object == null) return;
            if (Objects.equals(getName(), WIDTH)) {
                // The view must already have layout params. setLayoutParams is called again so
                // that the width change triggers a new layout.
                ViewGroup.LayoutParams lp = object.getLayoutParams();
                lp.width = value;
                object.setLayoutParams(lp);
            } else {
                return;
            }
        }

        @Override
        public Integer get(FloatBallBackgroundView object) {
            // A null view, or a name other than "w", makes get return 0 and makes setValue change
            // nothing.
            if (object == null) return 0;
            if (Objects.equals(getName(), WIDTH)) {
                ViewGroup.LayoutParams lp = object.getLayoutParams();
                return lp.width;
            } else {
                return 0;
            }
        }
    }
}
