package com.dorbebex.vieweffect.hnlighteffect.framework;

import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnLightEffectFactory;

/**
 * Circle Light Source
 */
class HnCircleLightSource extends HnAbsLightSource {

    /**
     * HnCircleLightSource 构造函数
     * @param widgetInfo 光源的widget元素信息
     * @param sceneType 所属面板类型
     */
    public HnCircleLightSource(HnWidgetInfo widgetInfo, int sceneType) {
        // The effect is built by the factory from the same widget info and the owning panel's
        // scene type.
        super(widgetInfo, HnLightEffectFactory.createSource(widgetInfo, sceneType));
    }
}
