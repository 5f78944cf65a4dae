package com.hihonor.assistant.retail.support;

/**
 * 关于ui的常量类
 *
 */
public class UXConstants {

    /**
     * 圆环图大角度
     */
    public static final int CYC_LARGE_ANGLE = 180;

    /**
     * 圆环图大字号尺寸24
     */
    public static final int CYC_LARGE_TEXT_SIZE = 24;

    /**
     * 圆环图小字号尺寸12
     */
    public static final int CYC_SMALL_TEXT_SIZE = 12;

    /**
     * 计算文字颜色转换的百分比的控制值，百分制。
     */
    public static final int TEXT_COLOR_CHANGED_LIMIT = 5;

    /**
     * 半圆环形图的宽度
     */
    public static final int SEMI_CYCLE_WIDTH = 82;

    /**
     * 半圆环形图的高度
     */
    public static final int SEMI_CYCLE_HEIGHT = 44;

    /**
     * 半圆环形图的笔顶宽度
     */
    public static final int SEMI_CYCLE_STOKE_WIDTH = 6;

    /**
     * 图标大小
     */
    public static final int ICON_SIZE = 16;

}
