package com.hihonor.assistant.floatball.base;

/**
 * 动画类型
 *
 */
public enum AnimationCase {
    /**
     * 默认动画类型
     */
    ADD_FIRST,

    /**
     * 静置拖动动画
     */
    DRAG,

    /**
     * 拖动释放动画
     */
    FLING,

    /**
     * 拖动划出动画
     */
    FLING_DRAGOUT,

    /**
     * 惯性释放动画
     */
    FLING_FAST,

    /**
     * 开盖动画
     */
    BUCKET_LID,

    /**
     * 半隐藏到展开动画
     */
    HALF_HIDE_TO_EXPAND,

    /**
     * 展开到半隐藏动画
     */
    EXPAND_TO_HALF_HIDE,

    /**
     * 展开动画
     */
    EXPAND,

    /**
     * 收缩动画
     */
    SHRINK,

    /**
     * 引导显示
     */
    SHOW_GUIDE,

    /**
     * 引导隐藏
     */
    HIDE_GUIDE;
}
