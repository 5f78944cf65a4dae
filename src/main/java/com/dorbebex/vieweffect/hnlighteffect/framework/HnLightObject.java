package com.dorbebex.vieweffect.hnlighteffect.framework;

import android.view.View;

import com.dorbebex.vieweffect.hnlighteffect.common.HnWidgetInfo;

/**
 * 光源的基类
 */
interface HnLightObject {

    /**
     * 获取View元素
     *
     * @return View元素
     */
    View getView();

    /**
     * [内部接口]获取当前对象的id
     *
     * @return 元素id
     */
    long getId();

    /**
     * 获取元素的widget信息，有些属性是动态计算的，调用时需要注意
     *
     * @return widget信息
     */
    HnWidgetInfo getWidgetInfo();
}
