/*
 * Shows the middle circle as a cross-fade between two layers. setImageDrawable stacks a fixed
 * background image under the given drawable and starts with only the background visible. The
 * property from getAlphaAnimProp then moves a single 0 to 255 value that trades alpha between
 * them. A null drawable drops the layers, and the property then has no effect.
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
 * 胶囊关闭按钮中圈显示图标resource
 *
 */
public class CapsuleDeleteSmallCircleView extends ImageView {
    /**
     * 胶囊关闭按钮中圈背景layer index
     */
    private static final int backgroundIndex = 0;
    /**
     * 胶囊关闭按钮中圈前景layer index
     */
    private static final int foregroundIndex = 1;
    private static final String alphaPropertyName = "alpha";
    private static final Drawable emptyDrawable = null;
    /**
     * Created on the first non-null drawable and kept, so later calls only swap its layers. It is
     * reset only by a null drawable.
     */
    private LayerDrawable layerDrawable;
    /**
     * Made once on first request and shared by all later callers.
     */
    private AlphaAnimProperty alphaAnimProp;

    public CapsuleDeleteSmallCircleView(Context context) {
        super(context);
    }

    public CapsuleDeleteSmallCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CapsuleDeleteSmallCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Clearing the layers makes getDrawable return null and makes setValue and get fall back
        // to their null branches.
        if (drawable == null) {
            layerDrawable = null;
            super.setImageDrawable(null);
            return;
        }
        if (layerDrawable == null) {
            // Both slots start as the same drawable only to size the array at two layers. The
            // calls below overwrite each slot.
            layerDrawable = new LayerDrawable(new Drawable[] {drawable, drawable});
        }
        // 中圈背景图层资源
        Drawable backgroundDrawable = getResources().getDrawable(2131231296);

        backgroundDrawable.setAlpha(255);
        // The background begins at full alpha and the foreground at zero, so the middle circle
        // shows its background until animated.
        drawable.setAlpha(0);
        layerDrawable.setDrawable(backgroundIndex, backgroundDrawable);
        layerDrawable.setDrawable(foregroundIndex, drawable);
        super.setImageDrawable(layerDrawable);
    }

    @Override
    public Drawable getDrawable() {
        if (layerDrawable != null) {
            // Callers see the foreground drawable they passed in, not the layered wrapper.
            return layerDrawable.getDrawable(foregroundIndex);
        } else {
            return emptyDrawable;
        }
    }

    public String getHonorWidgetName() {
        return CapsuleDeleteSmallCircleView.class.getName();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public class AlphaAnimProperty extends IntProperty<CapsuleDeleteSmallCircleView> {
        public AlphaAnimProperty() {
            super(alphaPropertyName);
        }

        @Override
        public void setValue(CapsuleDeleteSmallCircleView capsuleDeleteSmallCircleView, int value) {
            // Uses this enclosing view's layers, whatever view is passed as the argument.
            if (layerDrawable != null) {
                // Background and foreground alphas always sum to 255. For example, value 64 leaves
                // the background at 191 and the foreground at 64.
                layerDrawable.getDrawable(backgroundIndex).setAlpha(255 - value);
                layerDrawable.getDrawable(foregroundIndex).setAlpha(value);
                invalidate();
            }
        }

        @Override
        public Integer get(CapsuleDeleteSmallCircleView capsuleDeleteSmallCircleView) {
            if (layerDrawable != null) {
                // Returns 0 when no layers exist, which is the same as the starting foreground
                // alpha.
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
