/*
 * Null-object scene light effect. Every callback does nothing and updateAnimation reports false.
 * The getters return shared static placeholders instead of null, so code holding a scene can call
 * it without null checks. EMPTY_SCENE_LIGHT_EFFECT is a ready shared instance.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.graphics.Canvas;
import android.view.View;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSceneParams;
import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;

class HnEmptySceneLightEffect implements HnSceneLightEffect {
    public static final HnEmptySceneLightEffect EMPTY_SCENE_LIGHT_EFFECT = new HnEmptySceneLightEffect();

    /**
     * These params are built with HnLightSceneParams(0) and shared by every instance. A write into
     * the object returned by getLightParams is therefore seen by every caller.
     */
    private static final HnLightSceneParams EMPTY_PARAMS = new HnLightSceneParams(0);
    private static final HnWidgetInfo EMPTY_WIDGET = new HnWidgetInfo();

    public HnEmptySceneLightEffect() {
    }

    @Override
    public void draw(Canvas sceneCanvas) {

    }

    @Override
    public void turnOn(HnSourceLightEffect effect) {

    }

    @Override
    public void addLightSource(HnSourceLightEffect effect) {

    }

    @Override
    public void changeUiMode(int uiMode) {

    }

    /**
     * Always false, because this scene never has an animation to advance.
     */
    @Override
    public boolean updateAnimation() {
        return false;
    }

    @Override
    public void cancelAnimation() {

    }

    @Override
    public void removeLightSource(HnSourceLightEffect effect) {
    }

    @Override
    public void removeLightSource(View view) {
    }

    @Override
    public void turnOff(HnSourceLightEffect effect) {

    }

    @Override
    public void clearLightSources() {

    }

    @Override
    public HnWidgetInfo getWidgetInfo() {
        return EMPTY_WIDGET;
    }

    @Override
    public HnLightSceneParams getLightParams() {
        return EMPTY_PARAMS;
    }

    @Override
    public void updateLight(HnSourceLightEffect lightEffect) {

    }
}
