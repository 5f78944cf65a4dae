package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.content.Context;

import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;

/**
 * Round light source effect
 */
class HnCircleSourceLightEffect extends HnAbsSourceLightEffect {
    /**
     * init
     *
     * @param widgetInfo widgetInfo
     * @param shaderString shaderString
     * @throws NullPointerException NullPointerException
     */
    public HnCircleSourceLightEffect(HnWidgetInfo widgetInfo, String shaderString) {
        super(widgetInfo, shaderString);
    }

    /**
     * create a new HnCircleSourceLightEffect
     *
     * @param context context
     * @param shaderId shaderId
     * @param widgetInfo widgetInfo
     * @return HnCircleSourceLightEffect
     */
    public static HnCircleSourceLightEffect create(Context context, int shaderId, HnWidgetInfo widgetInfo) {
        // The shader source is read from the shaderId resource. The constructor throws
        // NullPointerException if that source, widgetInfo or its view is null.
        String shaderString = HnShaderUtils.getShaderSource(context, shaderId);
        return new HnCircleSourceLightEffect(widgetInfo, shaderString);
    }
}
