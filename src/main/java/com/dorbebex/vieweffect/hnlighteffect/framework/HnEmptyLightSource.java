/*
 * Source that does nothing, returned by the scene's newLightSource when no real source can be
 * built. Listener, lighting, movement and drawing calls are no-ops, so a scene subscribed to it
 * never gets callbacks. Its widget info, params and effect all come from one static effect that
 * the factory creates without widget info.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.graphics.Canvas;
import android.view.View;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSourceParams;
import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnLightEffectFactory;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnSourceLightEffect;

/**
 * HnEmptyLightSource
 */
class HnEmptyLightSource implements HnLightSource {
    public static final HnEmptyLightSource EMPTY_LIGHT_SOURCE = new HnEmptyLightSource();
    /**
     * Built once when the class loads and shared by every use, so any params the scene writes to
     * an empty source, such as allowLightMove and maxIntensity, land on this one object.
     */
    private static final HnSourceLightEffect EMPTY_LIGHT_EFFECT
        = HnLightEffectFactory.createSource(null, 0);

    /**
     * HnEmptyLightSource 构造函数
     */
    public HnEmptyLightSource() {
    }

    @Override
    public HnWidgetInfo getWidgetInfo() {
        return EMPTY_LIGHT_EFFECT.getWidgetInfo();
    }

    @Override
    public HnLightSourceParams getLightParams() {
        return EMPTY_LIGHT_EFFECT.getLightParams();
    }

    @Override
    public void addLightSourceStateListener(final HnLightSourceStateListener l) {

    }

    @Override
    public void removeLightSourceStateListener(final HnLightSourceStateListener l) {

    }

    @Override
    public void turnOn(float mouseX, float mouseY) {

    }

    @Override
    public void turnOff() {

    }

    @Override
    public void move(float mouseX, float mouseY) {

    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public View getView() {
        // The null view keeps the container from storing this source and makes the scene's
        // removeLightObject treat it as a match for any view.
        return null;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public HnSourceLightEffect getLightEffect() {
        return EMPTY_LIGHT_EFFECT;
    }
}
