/*
 * Null-object source light. move, intensity, draw, turnOn, turnOff and updateAnimation do nothing.
 * getWidgetInfo and getLightParams return shared static placeholders.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.graphics.Canvas;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSourceParams;
import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;

class HnEmptySourceLightEffect implements HnSourceLightEffect {
    public static final HnEmptySourceLightEffect EMPTY_SOURCE_LIGHT_EFFECT = new HnEmptySourceLightEffect();

    /**
     * This object is shared by every instance, so changes made through getLightParams reach all
     * users.
     */
    private static final HnLightSourceParams EMPTY_PARAMS = new HnLightSourceParams();
    private static final HnWidgetInfo EMPTY_WIDGET = new HnWidgetInfo();

    public HnEmptySourceLightEffect() {
    }

    @Override
    public void move(float x, float y) {

    }

    @Override
    public void intensity(float radius) {

    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void turnOn(float x, float y) {

    }

    @Override
    public void turnOff() {

    }

    @Override
    public void updateAnimation() {

    }

    @Override
    public void setParentScene(HnSceneLightEffect parent) {

    }

    @Override
    public HnWidgetInfo getWidgetInfo() {
        return EMPTY_WIDGET;
    }

    @Override
    public HnSceneLightEffect getParentScene() {
        // Unlike the other getters, this returns null, so callers must still check the parent
        // scene.
        return null;
    }

    @Override
    public HnLightSourceParams getLightParams() {
        return EMPTY_PARAMS;
    }
}
