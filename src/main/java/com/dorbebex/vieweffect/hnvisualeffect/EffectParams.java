/*
 * Mutable holder for the settings an effect reads: shape, gradient and light colour arrays, effect
 * flags, shadow colour and resources. Setters store the given arrays without copying, object
 * fields stay null until set, and the shadow colour defaults to the parsed ARGB hex value.
 */
package com.dorbebex.vieweffect.hnvisualeffect;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.shapes.Shape;

public class EffectParams {

    private Resources resources;

    private Shape mShape;

    private int[] mGradientColors;

    private float[] mGradientPositions;

    private int[] mLightColors;

    private int mEffect;

    private int mShadowColor = Color.parseColor("#33256FFF");

    public Shape getShape() {
        return mShape;
    }

    /**
     * Must be set before an effect is constructed, because the effect reads the outline once in
     * its constructor.
     */
    public void setShape(Shape shape) {
        this.mShape = shape;
    }

    public int[] getGradientColors() {
        return mGradientColors;
    }

    public void setGradientColors(int[] gradientColors) {
        this.mGradientColors = gradientColors;
    }

    public float[] getGradientPositions() {
        return mGradientPositions;
    }

    public void setGradientPositions(float[] gradientPositions) {
        this.mGradientPositions = gradientPositions;
    }

    public int[] getLightColors() {
        return mLightColors;
    }

    public void setLightColors(int[] lightColors) {
        this.mLightColors = lightColors;
    }

    public int getEffect() {
        return mEffect;
    }

    public void setEffect(int effect) {
        this.mEffect = effect;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.mShadowColor = shadowColor;
    }

    public Resources getResources() {
        return resources;
    }

    /**
     * Read once by the RoundRectVisualEffect constructor to scale its shadow blur; null keeps the
     * default blur.
     */
    public void setResources(Resources resources) {
        this.resources = resources;
    }
}
