/*
 * Contract for one light source tied to a widget: it exposes the widget's info and its own params,
 * links back to a parent scene effect, and is driven through turnOn at a point, move, intensity,
 * turnOff, updateAnimation and draw onto a Canvas.
 */
package com.dorbebex.vieweffect.hnlighteffect.effect;

import android.graphics.Canvas;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSourceParams;
import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;

public interface HnSourceLightEffect {

    HnWidgetInfo getWidgetInfo();

    void setParentScene(HnSceneLightEffect lightEffect);

    HnSceneLightEffect getParentScene();

    HnLightSourceParams getLightParams();

    /**
     * 开始渐现
     *
     * @param x 光源横坐标
     * @param y 光源纵坐标
     */
    void turnOn(float x, float y);

    /**
     * 开始渐隐
     */
    void turnOff();

    void draw(Canvas canvas);

    void move(float x, float y);

    /**
     * 光影强度
     *
     * @param percent 强度
     */
    void intensity(float percent);

    /**
     * 更新动画
     */
    void updateAnimation();


}
