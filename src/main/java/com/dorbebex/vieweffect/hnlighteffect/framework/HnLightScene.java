package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.dorbebex.vieweffect.hnlighteffect.common.HnLightSceneParams;

/** 光场景接口。
 *  一个光场景包含一个光背景对象（该背景对象对应一个画布view）。每个光场景可以包含多个HnLightSource光源子对象
 * @see HnLightSource
 */
public interface HnLightScene extends HnLightObject {
    /** 添加光源对象
     *
     * @param lightObject
     * @param outlineProvider 光源外形对应的提供器，传null表示采用view本身的。
     * @param resIndependentWidget 光源元素对应的光源参数是否独立控制的。true表示可单独控制，
     *                               false表示光源元素对应的光源参数跟所属场景的保持一致，不可单独控制或者动态修改效果。
     * @return
     */
    boolean addLightObject(View lightObject, ViewOutlineProvider outlineProvider, boolean resIndependentWidget);

    /** 添加光源对象
     *
     * @param lightObject
     * @param outlineProvider 光源外形对应的提供器，传null表示采用view本身的。
     * @param resIndependentWidget 光源元素对应的光源参数是否独立控制的。true表示可单独控制，
     *                               false表示光源元素对应的光源参数跟所属场景的保持一致，不可单独控制或者动态修改效果。
     * @param strokePercent 光源背景光照范围百分比，取值范围为[0,1]
     * @return
     */
    boolean addLightObject(View lightObject, ViewOutlineProvider outlineProvider, boolean resIndependentWidget, float strokePercent);

    /** 移除光源对象
     *
     * @param lightObject
     */
    void removeLightObject(View lightObject);

    /**
     * 清空所有光源对象
     */
    void clearLightObjects();

    /**
     * UI模式切换，如：深浅浅切换、白天黑夜切换
     * @param mode
     */
    void changeUiMode(int mode);

    /**
     * 当布局改变时调用，会重新计算光场景、源内的光元素位置。
     */
    void onLayoutChanged();

    /**
     * Called from HnViewLightEffectExImpl.draw whenever the view maps to a scene in
     * HnLightObjectContainer; unlike a source, a scene is drawn without any global-effect check.
     * Only the effect on this one canvas is drawn, so callers pass the background view's canvas.
     */
    void draw(Canvas canvas);

    /**
     * 获取场景当前光效信息
     * @return
     */
    HnLightSceneParams getLightParams();
}
