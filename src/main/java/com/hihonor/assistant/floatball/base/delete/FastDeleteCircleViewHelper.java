package com.hihonor.assistant.floatball.base.delete;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.IntProperty;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.Optional;

/**
 * Help quickly delete views of the large and small circle.
 *
 *
 */
public class FastDeleteCircleViewHelper {

    private AlphaProperty mAlphaProp;

    private HwImageView mImageView;

    private LayerDrawable mLayerDrawable;

    /**
     * Constructor for Quickly Deleting Large and Small Circular View Helpers
     *
     * @param view            ImageView
     * @param backgroundPress drawable
     * @param backgroundNorm  drawable
     */
    public FastDeleteCircleViewHelper(HwImageView view, Drawable backgroundPress,
            Drawable backgroundNorm) {
        this.mImageView = view;
        // Layer 0 (normal) is drawn under layer 1 (press). The helper starts with normal fully
        // opaque and press hidden, so the normal look shows first.
        this.mLayerDrawable = new LayerDrawable(new Drawable[]{backgroundNorm, backgroundPress});
        backgroundNorm.setAlpha(0xFF);
        backgroundPress.setAlpha(0x00);
        view.setImageDrawable(mLayerDrawable);
    }

    /**
     * Quickly delete the transparency of the large and small circle.
     *
     * @return 透明度
     */
    public IntProperty<FastDeleteCircleViewHelper> getAlphaAnimProp() {
        // Created on first use and then cached, so each helper reuses one property instance.
        return Optional.ofNullable(mAlphaProp)
            .orElseGet(() -> mAlphaProp = new AlphaProperty());
    }

    /**
     * Obtains the Himage View corresponding to the ImageView.
     *
     * @return Himage View corresponding to the ImageView
     */
    public HwImageView getImageView() {
        return mImageView;
    }

    /**
     * Obtains the LayerDrawable.
     *
     * @return LayerDrawable
     */
    public LayerDrawable getLayerDrawable() {
        return mLayerDrawable;
    }

    /**
     * Transparency of Large and Small Circles of the Quick Deete Helper
     *
     */
    public static class AlphaProperty extends IntProperty<FastDeleteCircleViewHelper> {
        public AlphaProperty() {
            super("alpha");
        }

        @Override
        public void setValue(FastDeleteCircleViewHelper object, int value) {
            // Cross-fades the two layers, with value expected in 0..255. At 255 only the press
            // layer shows and at 0 only the normal layer. Worked: 100 gives normal 155 and press
            // 100. The image view is then redrawn.
            Optional.ofNullable(object.getLayerDrawable())
                .map(layerDrawable -> layerDrawable.getDrawable(0))
                .ifPresent(d -> d.setAlpha(255 - value));
            Optional.ofNullable(object.getLayerDrawable())
                .map(layerDrawable -> layerDrawable.getDrawable(1))
                .ifPresent(d -> d.setAlpha(value));
            object.getImageView().invalidate();
        }

        @Override
        public Integer get(FastDeleteCircleViewHelper object) {
            // Reads the press layer's alpha, so get matches the value last passed to setValue.
            // Returns 0 when there is no layer drawable.
            return Optional.ofNullable(object.getLayerDrawable())
                .map(layerDrawable -> layerDrawable.getDrawable(1))
                .map(Drawable::getAlpha)
                .orElse(0);
        }
    }
}
