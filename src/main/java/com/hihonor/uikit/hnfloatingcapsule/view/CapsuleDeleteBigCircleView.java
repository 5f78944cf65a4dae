/*
 * Shows the outer circle as two stacked layers that cross-fade. setImageDrawable puts a fixed
 * background image under the supplied drawable, with the background fully opaque and the supplied
 * drawable invisible. The cached AlphaAnimProperty lets an animator drive one int that fades the
 * background out as the foreground fades in.
 */
package com.hihonor.uikit.hnfloatingcapsule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.IntProperty;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 胶囊关闭按钮外圈显示图标resource
 *
 */
public class CapsuleDeleteBigCircleView extends ImageView {
    /**
     * 胶囊关闭按钮外圈背景layer index
     */
    private static final int backgroundIndex = 0;
    /**
     * 胶囊关闭按钮外圈前景layer index
     */
    private static final int foregroundIndex = 1;
    private static final String alphaPropertyName = "alpha";
    private static final Drawable emptyDrawable = null;
    /**
     * Built on the first non-null setImageDrawable and reused afterwards, so later calls only
     * replace its two layers. A null drawable sets it back to null.
     */
    private LayerDrawable layerDrawable;
    /**
     * Created lazily by getAlphaAnimProp, so every caller gets the same instance.
     */
    private AlphaAnimProperty alphaAnimProp;

    public CapsuleDeleteBigCircleView(Context context) {
        super(context);
    }

    public CapsuleDeleteBigCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CapsuleDeleteBigCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        super.dispatchDraw(canvas);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // After this, getDrawable returns null and the alpha property does nothing until a
        // non-null drawable is set again.
        if (drawable == null) {
            layerDrawable = null;
            super.setImageDrawable(null);
            return;
        }
        if (layerDrawable == null) {
            // Two entries are needed so that layers 0 and 1 exist. Both are replaced by the
            // setDrawable calls below.
            layerDrawable = new LayerDrawable(new Drawable[] {drawable, drawable});
        }
        // 外圈背景图层资源
        Drawable backgroundDrawable = getResources().getDrawable(2131231294);

        backgroundDrawable.setAlpha(255);
        // The background starts opaque and the foreground transparent, so only the background
        // shows until the alpha property moves.
        drawable.setAlpha(0);
        layerDrawable.setDrawable(backgroundIndex, backgroundDrawable);
        layerDrawable.setDrawable(foregroundIndex, drawable);
        super.setImageDrawable(layerDrawable);
    }

    @Override
    public Drawable getDrawable() {
        if (layerDrawable != null) {
            // Gives back only the supplied foreground layer, not the LayerDrawable the ImageView
            // holds.
            return layerDrawable.getDrawable(foregroundIndex);
        } else {
            return emptyDrawable;
        }
    }

    public String getHonorWidgetName() {
        return CapsuleDeleteBigCircleView.class.getName();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public class AlphaAnimProperty extends IntProperty<CapsuleDeleteBigCircleView> {
        public AlphaAnimProperty() {
            super(alphaPropertyName);
        }

        @Override
        public void setValue(CapsuleDeleteBigCircleView capsuleDeleteBigCircleView, int value) {
            // Acts on the enclosing view's layers; the view passed in is not read.
            if (layerDrawable != null) {
                // The two alphas always add up to 255. For example, value 0 shows only the
                // background, 128 gives background 127 and foreground 128, and 255 shows only the
                // foreground.
                layerDrawable.getDrawable(backgroundIndex).setAlpha(255 - value);
                layerDrawable.getDrawable(foregroundIndex).setAlpha(value);
                invalidate();
            }
        }

        @Override
        public Integer get(CapsuleDeleteBigCircleView capsuleDeleteBigCircleView) {
            if (layerDrawable != null) {
                // Matches the last value given to setValue, because the foreground alpha is set to
                // it directly.
                return layerDrawable.getDrawable(foregroundIndex).getAlpha();
            } else {
                return 0;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public IntProperty getAlphaAnimProp() {
        if (alphaAnimProp == null) {
            alphaAnimProp = new AlphaAnimProperty();
        }
        return alphaAnimProp;
    }
}
