/*
 * Light source for round icons: it asks the effect factory for a source effect of the given type
 * for this widget and hands both to the shared base.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnLightEffectFactory;

/**
 * 圆形图标的光效源
 */
class HnRoundLightSource extends HnAbsLightSource {
    public HnRoundLightSource(HnWidgetInfo widgetInfo, int lightEffect) {
        super(widgetInfo, HnLightEffectFactory.createSource(widgetInfo, lightEffect));
    }
}
