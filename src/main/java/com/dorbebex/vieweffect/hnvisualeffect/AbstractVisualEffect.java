/*
 * Base class for the drawn effects. It takes its starting size and corner radius from the outline
 * of the configured shape and keeps a rectangle anchored at the origin, which resize updates.
 * Colour and flag getters read EffectParams on every call, so later parameter changes show at the
 * next draw, while the shape is read only once.
 */
package com.dorbebex.vieweffect.hnvisualeffect;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 视效基类
 *
 */
public abstract class AbstractVisualEffect implements VisualEffect {
    /**
     * 光圈模糊半径，单位：px
     */
    protected static final int LIGHT_BLUR_RADIUS = 50;

    protected static final float HALF = 2;

    private EffectParams mEffectParams;

    private Outline mOutLine = new Outline();

    private RectF mRect = new RectF();

    private float mRadius;

    public AbstractVisualEffect(EffectParams params) {
        this.mEffectParams = params;
        // params and its shape must be non-null here. Only the outline's width and height are
        // kept, so left and top of mRect stay 0.
        params.getShape().getOutline(mOutLine);
        mRadius = mOutLine.getRadius();
        Rect rect = new Rect();
        mOutLine.getRect(rect);
        mRect.right = rect.width();
        mRect.bottom = rect.height();
    }

    @Override
    public void resize(float width, float height) {

        this.mRect.right = width;
        this.mRect.bottom = height;
    }

    public int[] getGradientColors() {
        return mEffectParams.getGradientColors();
    }

    public int getShadowColor() {
        return mEffectParams.getShadowColor();
    }

    public float[] getGradientPositions() {
        return mEffectParams.getGradientPositions();
    }

    public int[] getLightColors() {
        return mEffectParams.getLightColors();
    }

    public int getEffect() {
        return mEffectParams.getEffect();
    }

    public float getRadius() {
        return mRadius;
    }

    @Override
    public void setRadius(float radius) {
        this.mRadius = radius;
    }

    public RectF getRect() {
        return mRect;
    }
}
