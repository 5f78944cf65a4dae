package com.hihonor.uikit.hniconvectordrawable.widget;

import android.content.res.Resources;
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

    /** Hands back this class, not a plain LayerDrawable, when the drawable is loaded again from the cache. */
    @Override
    public ConstantState getConstantState() {
        ConstantState state = super.getConstantState();
        return state == null ? null : new ConstantState() {
            @Override
            public Drawable newDrawable() {
                return newDrawable(null);
            }

            @Override
            public Drawable newDrawable(Resources res) {
                LayerDrawable copy = (LayerDrawable) state.newDrawable(res);
                Drawable[] layers = new Drawable[copy.getNumberOfLayers()];
                for (int i = 0; i < layers.length; i++) {
                    layers[i] = copy.getDrawable(i);
                }
                return new HnIconVectorDrawable(layers);
            }

            @Override
            public int getChangingConfigurations() {
                return state.getChangingConfigurations();
            }
        };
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
