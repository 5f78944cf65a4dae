/*
 * Builds a dial scene from one view. The view is converted to widget info with no outline provider
 * and with itself as the reference view. That info goes to the factory with scene type 2 to make
 * the scene effect, and the base constructor registers the new scene in the shared container.
 */
package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.view.View;

import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnLightEffectFactory;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnSceneLightEffect;

/**
 * HnDialLightScene
 */
class HnDialLightScene extends HnAbsLightScene {

    /**
     * HnDialLightScene 构造函数
     * @param widgetInfo 场景的widget元素信息
     * @param lightEffect 场景光效
     */
    public HnDialLightScene(HnWidgetInfo widgetInfo, HnSceneLightEffect lightEffect) {
        super(widgetInfo, lightEffect);
    }

    /**
     * 创建控件面板
     * @param view 控件对应的View组件对象
     * @return HnDialLightScene
     */
    public static HnDialLightScene create(final View view) {
        HnWidgetInfo widgetInfo = HnWidgetUtils.convertWidget(view, null, view);
        HnSceneLightEffect lightEffect = HnLightEffectFactory.createScene(widgetInfo, 2);
        return new HnDialLightScene(widgetInfo, lightEffect);
    }
}
