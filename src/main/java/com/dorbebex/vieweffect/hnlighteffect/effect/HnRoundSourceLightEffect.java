/*
 * Element-level light effect for round-box widgets: a thin subclass that passes the widget info
 * and AGSL source to the base class.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.content.Context;

import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;

class HnRoundSourceLightEffect extends HnAbsSourceLightEffect {

    public HnRoundSourceLightEffect(HnWidgetInfo widgetInfo, String shaderSource) {
        super(widgetInfo, shaderSource);
    }

    /**
     * 根据资源中的 AGSL 代码创建光效
     */
    public static HnRoundSourceLightEffect create(Context context, int resId, HnWidgetInfo widgetInfo) {
        // This path builds the effect from resource shader text, while the factory constructs the
        // class directly with an empty source.
        String sourceStr = HnShaderUtils.getShaderSource(context, resId);

        return new HnRoundSourceLightEffect(widgetInfo, sourceStr);
    }
}
