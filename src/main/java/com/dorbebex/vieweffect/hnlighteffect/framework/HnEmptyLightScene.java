/*
 * Scene that does nothing: every mutator is a no-op and both add calls report false. Reads give id
 * 0, a null view and one static widget info and params object shared by all instances.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSceneParams;
import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;

/**
 * 空场景
 */
class HnEmptyLightScene implements HnLightScene { // 面板场景

    /**
     * A single shared instance serves every caller, since the class holds no per-instance state.
     */
    public static final HnEmptyLightScene EMPTY_LIGHT_SCENE = new HnEmptyLightScene();
    private static final HnWidgetInfo EMPTY_WIDGET = new HnWidgetInfo();
    private static final HnLightSceneParams EMPTY_PARAMS = new HnLightSceneParams(0);

    public HnEmptyLightScene() {
    }

    @Override
    public boolean addLightObject(final View view, final ViewOutlineProvider provider,
        boolean allowLightMove) {
        // Returning false tells callers that no source was added.
        return false;
    }

    @Override
    public boolean addLightObject(final View view, final ViewOutlineProvider provider,
        boolean allowLightMove, float maxIntensity){
        return false;
    }

    @Override
    public void removeLightObject(View view) {

    }

    @Override
    public void clearLightObjects() {

    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public HnLightSceneParams getLightParams() {
        return EMPTY_PARAMS;
    }

    @Override
    public HnWidgetInfo getWidgetInfo() {
        return EMPTY_WIDGET;
    }

    @Override
    public long getId() {
        return 0;
    }

    @Override
    public View getView() {
        // With a null view, HnLightObjectContainer refuses to store this scene.
        return null;
    }

    @Override
    public void onLayoutChanged() {

    }

    @Override
    public void changeUiMode(int uiMode) {
    }
}
