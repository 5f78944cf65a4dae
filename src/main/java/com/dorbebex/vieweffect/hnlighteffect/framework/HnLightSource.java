package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.graphics.Canvas;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSourceParams;
import com.dorbebex.vieweffect.hnlighteffect.effect.HnSourceLightEffect;

/**
 * 光源对象接口。
 */
/*package*/interface HnLightSource extends HnLightObject {

    /**
     * 点亮光源，以点击坐标为起点。
     * @param mouseX
     * @param mouseY
     */
    void turnOn(float mouseX, float mouseY);

    /**
     * 关闭光源。
     */
    void turnOff();

    /**
     * 光源跟随移动，根据触摸坐标更新光效位置。
     * @param mouseX
     * @param mouseY
     */
    void move(float mouseX, float mouseY);

    /**
     * Sources here are built with an effect from HnLightEffectFactory.createSource; turnOn, move
     * and turnOff are driven by HnViewLightEffectExImpl.dispatchTouchEvent.
     */
    HnSourceLightEffect getLightEffect();

    /** 获取光源参数
     *
     * @return can't be empty
     */
    HnLightSourceParams getLightParams();

    /**
     * Draw the lightobject.
     */
    void draw(Canvas canvas);

    /**
     * 订阅光效状态
     */
    void addLightSourceStateListener(HnLightSourceStateListener listener);

    /**
     * 取消订阅光效状态
     */
    void removeLightSourceStateListener(HnLightSourceStateListener listener);
}
