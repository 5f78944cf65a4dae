/*
 * Shows an image that cross-fades from the previously set drawable to a new one, with a thin ring
 * around it that fades in alongside the new image. Each setImageDrawable call wraps the old top
 * drawable (layer 0, opaque) and the new one (layer 1, transparent) in a LayerDrawable. The
 * AlphaProperty from getAlphaAnimProp drives the fade, and dispatchDraw reads the same property so
 * the ring follows layer 1.
 */
package com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.IntProperty;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.Optional;

/**
 * 悬浮球icon图标View
 */
public class FloatBallIconView extends ImageView {
    public static final int NEG_ONE = -1;

    public LayerDrawable mLayerDrawable;

    public AlphaProperty mAlphaProp;

    public FloatBallIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatBallIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FloatBallIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        canvas.save();
        Paint paintShadow = new Paint();
        paintShadow.setAntiAlias(true);
        paintShadow.setColor(-2894893);
        // Ring opacity scales with layer 1's alpha: at 0 the ring is invisible, at 255 it keeps
        // the paint color's own alpha, at 128 about half of it.
        int alpha = (int) getAlphaAnimProp().get(this);
        paintShadow.setAlpha(((paintShadow.getAlpha() * alpha) / 255));

        // Inner radius is 42% of the canvas width, centred on integer halves of width and height;
        // a 100 px canvas gives an inner square of 8..92, and the -1 inset widens the outer one to
        // 7..93, a 1 px ring.
        float innerRadii = ((float) canvas.getWidth() * 0.84f) / 2f;
        float outerRadii = innerRadii + 1f;
        // The outer rectangle extends 1px beyond the inner rectangle
        float[] innerRadiisArr = {innerRadii, innerRadii, innerRadii, innerRadii, innerRadii, innerRadii, innerRadii,
                innerRadii};
        float[] outerRadiisArr = {outerRadii, outerRadii, outerRadii, outerRadii, outerRadii, outerRadii, outerRadii,
                outerRadii};
        RectF rectFInner = new RectF(
                canvas.getWidth() / 2 - innerRadii,
                canvas.getHeight() / 2 - innerRadii,
                canvas.getWidth() / 2 + innerRadii,
                canvas.getHeight() / 2 + innerRadii);
        RectF rectFOuter = new RectF(rectFInner);
        rectFOuter.inset(-1f, -1f);
        canvas.drawDoubleRoundRect(rectFOuter, outerRadiisArr, rectFInner, innerRadiisArr, paintShadow);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /**
     * 获取AlphaProperty实例
     *
     * @return IntProperty
     */
    public IntProperty getAlphaAnimProp() {
        // Created on first use and cached, so dispatchDraw and animators share one instance.
        return Optional.ofNullable(mAlphaProp)
                .orElseGet(() -> mAlphaProp = new AlphaProperty());
    }

    @Override
    @Nullable
    public Drawable getDrawable() {
        // Returns the incoming image (layer 1), not the wrapper, and null before any image is set.
        return mLayerDrawable == null ? mLayerDrawable : mLayerDrawable.getDrawable(1);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Read before mLayerDrawable is replaced, since the current layer 1 becomes the new bottom
        // layer; on the first call it is null and layer 0 stays empty.
        Drawable upperDrawable = getDrawable();
        mLayerDrawable = new LayerDrawable(new Drawable[]{drawable, drawable});
        // Cross-fade start: old image opaque under a transparent new one; alpha is set on the
        // drawables themselves.
        Optional.ofNullable(upperDrawable).ifPresent(drawable1 -> drawable1.setAlpha(255));
        Optional.ofNullable(drawable).ifPresent(drawable1 -> drawable1.setAlpha(0));
        mLayerDrawable.setDrawable(0, upperDrawable);
        mLayerDrawable.setDrawable(1, drawable);
        super.setImageDrawable(mLayerDrawable);
    }

    /**
     * 设置图片
     *
     * @param drawable 图片
     * @param isReset  反转图层
     */
    public void setImageDrawable(Drawable drawable, boolean isReset) {
        // isReset makes the new image opaque at once, skipping the fade, so AlphaProperty.get
        // returns 255.
        setImageDrawable(drawable);
        if (isReset) {
            Optional.ofNullable(drawable).ifPresent(drawable1 -> drawable1.setAlpha(255));
        }
    }

    /**
     * 透明度动画属性
     */
    public class AlphaProperty extends IntProperty<FloatBallIconView> {
        /**
         * 构造函数
         */
        public AlphaProperty() {
            super("alpha");
        }

        @Override
        public Integer get(FloatBallIconView object) {
            return Optional.ofNullable(mLayerDrawable)
                    .map(drawable -> drawable.getDrawable(1))
                    .map(Drawable::getAlpha)
                    .orElse(0);
        }

        @Override
        public void setValue(FloatBallIconView object, int value) {
            // Works on the enclosing view's layers: value 0 shows only the old image, 255 only the
            // new, 100 gives 155 and 100; invalidate redraws the ring too.
            Optional.ofNullable(mLayerDrawable)
                    .map(drawable -> drawable.getDrawable(0))
                    .ifPresent(drawable -> drawable.setAlpha(NEG_ONE * value + 255));
            Optional.ofNullable(mLayerDrawable)
                    .map(drawable -> drawable.getDrawable(1))
                    .ifPresent(drawable -> drawable.setAlpha(value));
            invalidate();
        }
    }

}
