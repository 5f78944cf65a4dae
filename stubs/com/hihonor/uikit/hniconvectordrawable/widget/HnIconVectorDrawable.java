package com.hihonor.uikit.hniconvectordrawable.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/** Stand-in for the device maker's UI-kit drawable HnIconVectorDrawable: a layered icon whose layers can be recoloured one by one. */
public class HnIconVectorDrawable extends LayerDrawable {
    public HnIconVectorDrawable() {
        super(new Drawable[0]);
    }

    public HnIconVectorDrawable(Drawable[] layers) {
        super(layers);
    }

    /** Tints the layer at index with the colour. */
    public void setLayerColor(int color, int index) {
        if (index >= 0 && index < getNumberOfLayers()) {
            Drawable layer = getDrawable(index);
            if (layer != null) {
                layer.mutate().setTint(color);
                invalidateSelf();
            }
        }
    }
}
