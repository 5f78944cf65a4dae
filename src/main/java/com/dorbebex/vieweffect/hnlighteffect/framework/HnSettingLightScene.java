/*
 * Light scene for the settings screen, built from its background view with scene effect type 1.
 * While a light moves, and if the source's params allow moving, the touch point is clamped into
 * the source's bounds and pushed into the source's hotspot before the base class handles the move.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.view.View;

import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnLightEffectFactory;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnSceneLightEffect;
import com.dorbebex.vieweffect.hnlighteffect.utils.Logger;

class HnSettingLightScene extends HnAbsLightScene {
    private static final String TAG = HnSettingLightScene.class.getSimpleName();

    public HnSettingLightScene(HnWidgetInfo lightWidgetInfo, HnSceneLightEffect
        lightEffect) {
        super(lightWidgetInfo, lightEffect);
    }

    public static HnSettingLightScene create(View backgroundView) {
        // Passing the background as its own root keeps its rect in local coordinates.
        HnWidgetInfo lightWidgetInfo = HnWidgetUtils.convertWidget(backgroundView, null,
            backgroundView);
        HnSceneLightEffect lightEffect = HnLightEffectFactory.createScene(lightWidgetInfo, 1);
        HnSettingLightScene record = new HnSettingLightScene(lightWidgetInfo, lightEffect);

        return record;
    }

    /**
     * Clamps x into [0, width] and y into [0, height] of the source widget; for example, x = -15
     * becomes 0, and x = 350 on a 300-wide widget becomes 300. It returns without any update if
     * the source, its widget info or its params are missing.
     */
    private void clampMouse(HnLightSource source, float mouseX, float mouseY) {
        if (source == null || source.getWidgetInfo() == null || source.getLightParams() == null) {
            return;
        }
        if (mouseX < 0) {
            mouseX = 0;
        }
        if (mouseX > source.getWidgetInfo().getWidth()) {
            mouseX = source.getWidgetInfo().getWidth();
        }

        if (mouseY < 0) {
            mouseY = 0;
        }
        if (mouseY > source.getWidgetInfo().getHeight()) {
            mouseY = source.getWidgetInfo().getHeight();
        }
        HnAbsLightSource.updateHotspotMouse(source, mouseX, mouseY);
    }

    @Override
    public void onMoving(HnLightSource source, float mouseX, float mouseY) {
        // Clamping runs only for sources whose params set allowLightMove.
        if (source != null && source.getLightParams() != null
            && source.getLightParams().allowLightMove) {
            clampMouse(source, mouseX, mouseY);
        }
        if (Logger.isDebugable()) {
            Logger.debug(TAG, " onMoving: " + getId() + "; mx=" + mouseX + "; my=" + mouseY);
        }
        super.onMoving(source, mouseX, mouseY);
    }
}
