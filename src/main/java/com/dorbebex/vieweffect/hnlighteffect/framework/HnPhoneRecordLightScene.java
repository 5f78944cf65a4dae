/*
 * Light scene for the call-record screen, built from its background view with scene effect type 3.
 * When a source's light starts, it starts at the centre of that source widget rather than at the
 * touch point.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.view.View;

import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnLightEffectFactory;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnSceneLightEffect;

/**
 * 电话记录界面光背景实现
 */
class HnPhoneRecordLightScene extends HnAbsLightScene {
    public HnPhoneRecordLightScene(HnWidgetInfo lightWidgetInfo, HnSceneLightEffect lightEffect) {
        super(lightWidgetInfo, lightEffect);
    }

    public static HnPhoneRecordLightScene create(View backgroundView) {
        // The background view is passed as its own root, so its absolute rect equals its outline
        // rect.
        HnWidgetInfo lightWidgetInfo = HnWidgetUtils.convertWidget(backgroundView, null, backgroundView);
        HnSceneLightEffect lightEffect = HnLightEffectFactory.createScene(lightWidgetInfo, 3);
        HnPhoneRecordLightScene record = new HnPhoneRecordLightScene(lightWidgetInfo, lightEffect);

        return record;
    }

    @Override
    public void onStart(HnLightSource source, float mouseX, float mouseY) {
        // Replaces the touch point with the source centre; for example, a 200x80 widget starts at
        // (100, 40). The params get the same point as the base class. If the source, its widget
        // info or its params are missing, the touch point passes through unchanged.
        if(source != null && source.getWidgetInfo() != null && source.getLightParams() != null) {
            mouseX = source.getWidgetInfo().getWidth() / 2f;
            mouseY = source.getWidgetInfo().getHeight() / 2f;
            source.getLightParams().mouseX = mouseX;
            source.getLightParams().mouseY = mouseY;
        }

        super.onStart(source, mouseX, mouseY);
    }
}
