package com.hihonor.uikit.hnbubble.widget;

import android.view.View;

/**
 * 气泡自定义类
 *
 */
public interface HnBubbleStyle {
    /**
     * 以"+-"开头命名的方法为影响弹出时界面变化的设置方法，需要在弹出前调用,否则不生效
     * 以"~~"开头命名的方法为影响弹出时界面变化的获取方法，需要在弹出前调用,否则显示默认值
     *
     * +-设置气泡最大宽度,不设置或设置小于等于0时，气泡的最大宽度使用气泡默认的最大宽度
     * @param maxWidth 设置气泡最大宽度
     * @return 替换后的主题风格类HnBubbleStyle
     */
    HnBubbleStyle setMaxWidth( int maxWidth);

    /**
     * +-设置是否适配从右至左布局，默认false
     * @param supportRTL 设置是否适配从右至左布局，true为适配，反之不适配
     * @return 替换后的主题风格类HnBubbleStyle
     */
    HnBubbleStyle setSupportRTL( boolean supportRTL);

    /**
     * ~~获取气泡最小高度
     * @return 气泡最小高度
     */
    int getMinHeight();

    /**
     * ~~获取当前气泡一列宽度
     * @return 当前气泡一列宽度
     */
    int getColumnSuggestWidth();

    /**
     * ~~获取气泡最小宽度
     * @return 气泡最小宽度
     */
    int getMinWidth();

    /**
     * ~~返回气泡圆角半径
     * @return 气泡圆角半径
     */
    int getBubbleRadius();

    /**
     * ~~获取气泡是否带有阴影效果
     * @return 气泡是否显示阴影
     */
    boolean isShowShadow();

    /**
     * +- 设置这个气泡阴影效果
     * @param showShadow 是否显示气泡阴影
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setShowShadow(boolean showShadow);

    /**
     * ~~获取气泡主色
     * @return 气泡主色
     */
    int getBubbleColor();

    /**
     * +- 设置气泡主色
     * @param bubbleColor 气泡主色
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setBubbleColor(int bubbleColor);

    /**
     * ~~返回横向偏移像素数
     * @return 横向偏移像素数
     */
    int getBubbleOffsetX();

    /**
     * +- 设置横向偏移像素
     * @param bubbleOffsetX 横向偏移像素
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setBubbleOffsetX( int bubbleOffsetX);

    /**
     * ~~ 返回纵向偏移像素数
     * @return 纵向偏移像素数
     */
    int getBubbleOffsetY();

    /**
     * +-设置纵向偏移像素
     * @param bubbleOffsetY 纵向偏移像素
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setBubbleOffsetY( int bubbleOffsetY);

    /**
     * ~~返回小三角位置布局方向
     * @return 小三角位置布局方向
     */
    ArrowDirection getArrowDirection();

    /**
     * +-设置气泡小正方形位置
     * @param arrowDirection 气泡小正方形位置
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setArrowDirection(ArrowDirection arrowDirection);

    /**
     * ~~ 返回小三角位置偏移像素
     * @return 小三角位置偏移像素
     */
    int getArrowOffset();

    /**
     * +-设置气泡小正方形的偏移像素，气泡小正方形距离气泡边缘的距离，气泡小正方形不能在气泡范围以外不传默认居中
     * @param arrowOffset 气泡小正方形的偏移量
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setArrowOffset(int arrowOffset);

    /**
     * 设置小三角箭头的偏移量
     * @param ratio 小三角箭头偏移比例 范围（0-1）
     * @return 返回
     */
    HnBubbleStyle setArrowOffsetRatio(float ratio);

    /**
     * ~~返回气泡壳的Elevation
     * @return 气泡壳的Elevation
     */
    int getShadowElevation();

    /**
     * +-设置气泡壳的Elevation
     * @param shadowElevation 气泡壳的Elevation
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setShadowElevation(int shadowElevation);

    /**
     * ~~返回气泡Shadow的偏移量XBase
     * @return 气泡Shadow的偏移量XBase
     */
    int getShadowOffsetX();

    /**
     * +-设置气泡Shadow的偏移量XBase
     * @param shadowOffsetX 气泡Shadow的偏移量XBase
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setShadowOffsetX( int shadowOffsetX);

    /**
     * ~~返回气泡Shadow的偏移量YBase
     * @return 气泡Shadow的偏移量YBase
     */
    int getShadowOffsetY();

    /**
     * +-设置气泡Shadow的偏移量YBase
     * @param shadowOffsetY 气泡Shadow的偏移量YBase
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setShadowOffsetY( int shadowOffsetY);

    /**
     * + 设置阴影颜色
     * @param shadowColor 阴影颜色
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setShadowColor( int shadowColor);

    /**
     * + 设置阴影层级
     * @param shadowLevel 阴影层级
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setShadowLevel(int shadowLevel);

    /**
     * + 设置阴影基准类型
     * @param shadowBaseType 阴影基准类型
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setShadowBaseType(int shadowBaseType);

    /**
     * 设置气泡弹出时锚点的位置
     * @param x 气泡锚点位置x
     * @param y 气泡锚点位置y
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setAnchorLocation(int x, int y);

    /**
     * 设置气泡弹出的锚点视图
     * @param view 气泡锚点视图
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setAnchorView(View view);

    /**
     * 获取当前锚点视图
     * @return 当前锚点视图
     */
    View getAnchorView();

    /**
     * + 设置默认宽度
     * @param defaultWidth 默认宽度
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setDefaultWidth( int defaultWidth);

    /**
     * + 设置气泡显示动画
     * @param isShowAnim 气泡显示动画
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setIsShowAnim(boolean isShowAnim);

    /**
     * 设置气泡内部文字颜色
     * @param messageColor 气泡内部文字颜色
     * @return 替换后的主题风格类
     */
    HnBubbleStyle setMessageColor(int messageColor);

    /**
     * ~~获取气泡显示动画时间
     * @return 气泡显示动画时间
     */
    int getAnimDuration();

    /**
     * 小三角箭头方向枚举类
     */
    enum ArrowDirection {
        /**
         * the AUTO direction.
         */
        AUTO(0),
        /**
         * the LEFT direction.
         */
        LEFT(1),
        /**
         * the TOP direction.
         */
        TOP(2),
        /**
         * the RIGHT direction.
         */
        RIGHT(3),
        /**
         * the BOTTOM direction.
         */
        BOTTOM(4),
        /**
         * the NONE direction.
         */
        NONE(7),
        /**
         * the START direction.
         */
        START(5),
        /**
         * the END direction.
         */
        END(6);

        /**
         * Integer value carried by each direction; it matches the ARROW_* constant of the same
         * name. Declaration order is not code order (NONE is declared before START and END but has
         * code 7), so ordinal() must never stand in for code.
         */
        int code;

        /**
         * Stores the code unchanged. Codes must stay unique, because getDirection maps each one
         * back to exactly one constant.
         */
        ArrowDirection(int code) {
            this.code = code;
        }

        /**
         * 通过整型值获得枚举类
         * @param code 整型值
         * @return 枚举类
         */
        public static ArrowDirection getDirection(int code) {
            // Inverse of the code field: getDirection(d.code) returns d for every constant. Any
            // value outside 0..6, such as -1 or 9, yields NONE, so the result is never null and
            // nothing is thrown.
            switch (code) {
                case 1:
                    return LEFT;
                case 2:
                    return TOP;
                case 3:
                    return RIGHT;
                case 4:
                    return BOTTOM;
                case 5:
                    return START;
                case 6:
                    return END;
                // Zero maps to AUTO, not NONE; only codes with no case fall through to the
                // default.
                case 0:
                    return AUTO;
                // Code 7 (NONE's own code) also lands here, so NONE needs no case of its own.
                // Adding a constant means adding a case above, or it silently decodes as NONE.
                default:
                    return NONE;
            }
        }
    }

    /**
     * 小三角箭头方向属性值
     */
    int ARROW_AUTO = 0;
    /**
     * Same numbers as the ArrowDirection codes, e.g. ARROW_NONE = 7 equals NONE.code and
     * ARROW_START = 5 equals START.code. Changing one side without the other breaks getDirection
     * for these ints.
     */
    int ARROW_LEFT = 1;
    int ARROW_TOP = 2;
    int ARROW_RIGHT = 3;
    int ARROW_BOTTOM = 4;
    int ARROW_START = 5;
    int ARROW_END = 6;
    int ARROW_NONE = 7;

    /**
     * 刘海屏显示模式属性值
     */
    int CUTOUT_MODE_DEFAULT = 0;
    /**
     * Values 0..3 equal Android's WindowManager.LayoutParams LAYOUT_IN_DISPLAY_CUTOUT_MODE_*
     * constants of the same names.
     */
    int CUTOUT_MODE_SHORT_EDGES = 1;
    int CUTOUT_MODE_NEVER = 2;
    int CUTOUT_MODE_ALWAYS = 3;

    /**
     * 阴影类型属性值
     */
    int TYPE_BLUR = 0;
    /**
     * Two shadow types only; 0 and 1 are the whole range.
     */
    int TYPE_SOLID = 1;

    /**
     * 阴影层级属性值
     */
    int LEVEL_THIN = 0;
    /**
     * Four consecutive levels, 0..3; BLUR_CONFIG and SOLID_CONFIG each hold four rows.
     */
    int LEVEL_REGULAR = 1;
    int LEVEL_THICK = 2;
    int LEVEL_EXTRA_THICK = 3;

    /**
     * 气泡可用布局
     */
    int[] LAYOUTS = new int[] {
            R.layout.hnbubble_text_layout, R.layout.hnbubble_textwitharrow_layout,
            R.layout.hnbubble_textwithdoubleline_layout, R.layout.hnbubble_textwithicon_layout,
            R.layout.hnbubble_imagetext_layout, R.layout.hnbubble_imagetextwitharrow_layout,
            R.layout.hnbubble_textwithcancelbutton_layout, R.layout.hnbubble_textwithiconandcancelbutton_layout,
            R.layout.hnbubble_text_without_shadow_layout, R.layout.hnbubble_textwitharrow_without_shadow_layout,
            R.layout.hnbubble_textwithicon_without_shadow_layout,
            R.layout.hnbubble_textwithiconandcancelbutton_without_shadow_layout
    };

    /**
     * 设置模糊气泡壳阴影类型配置
     */
    int[][] BLUR_CONFIG = new int[][] {
            { 1, 8, 2131099867 },
            { 2, 12, 2131099867 },
            { 3, 16, 2131099867 },
            { 8, 24, 2131099867 },
    };

    /**
     * 设置纯色气泡壳阴影类型配置
     */
    int[][] SOLID_CONFIG = new int[][] {
            { 2, 8, 2131099867 },
            { 2, 12, 2131100313 },
            { 3, 16, 2131100313 },
            { 8, 24, 2131100313 },
    };

    /**
     * 图文布局横板list样式-亮色模式-封面色样式
     */
    int IMAGE_TEXT_HORIZONTAL_PATTERN_LIGHT = 516;

    /**
     * 图文布局横板list样式-暗色模式-封面色样式
     */
    int IMAGE_TEXT_HORIZONTAL_PATTERN_DARK = 533;

    /**
     * 图文布局横板list样式-亮色模式-封面色样式-带取消按钮
     */
    int IMAGE_TEXT_HORIZONTAL_CANCEL_BUTTON_PATTERN_LIGHT = 518;

    /**
     * 图文布局横板list样式-暗色模式-封面色样式-带取消按钮
     */
    int IMAGE_TEXT_HORIZONTAL_CANCEL_BUTTON_PATTERN_DARK = 535;

    /**
     * 图文布局横板list样式-透明模式
     */
    int IMAGE_TEXT_HORIZONTAL_PATTERN_TRANSLUCENT = 548;

    /**
     * 图文布局横板list样式-透明模式-带取消按钮
     */
    int IMAGE_TEXT_HORIZONTAL_CANCEL_BUTTON_PATTERN_TRANSLUCENT = 550;

    /**
     * 图文布局竖板list样式-亮色模式-封面色样式
     */
    int IMAGE_TEXT_VERTICAL_PATTERN_LIGHT = 776;

    /**
     * 图文布局竖板list样式-暗色模式-封面色样式
     */
    int IMAGE_TEXT_VERTICAL_PATTERN_DARK = 793;

    /**
     * 图文布局竖板list样式-亮色模式-封面色样式-带取消按钮
     */
    int IMAGE_TEXT_VERTICAL_CANCEL_BUTTON_PATTERN_LIGHT = 778;

    /**
     * 图文布局竖板list样式-暗色模式-封面色样式-带取消按钮
     */
    int IMAGE_TEXT_VERTICAL_CANCEL_BUTTON_PATTERN_DARK = 795;

    /**
     * 图文布局竖板list样式-透明模式
     */
    int IMAGE_TEXT_VERTICAL_PATTERN_TRANSLUCENT = 808;

    /**
     * 图文布局竖板list样式-透明模式-带取消按钮
     */
    int IMAGE_TEXT_VERTICAL_CANCEL_BUTTON_PATTERN_TRANSLUCENT = 810;

    /**
     * 纯文字list样式-亮色模式-封面色样式
     */
    int TEXT_ONLY_PATTERN_LIGHT = 258;

    /**
     * 文字list样式-暗色模式-封面色样式
     */
    int TEXT_ONLY_PATTERN_DARK = 275;

    /**
     * 纯文字list样式-透明模式
     */
    int TEXT_ONLY_PATTERN_TRANSLUCENT = 290;

    /**
     * 单行文字list样式-亮色模式-封面色样式-带取消按钮
     */
    int TEXT_SINGLE_LINE_CANCEL_BUTTON_PATTERN_LIGHT = 0;

    /**
     * 单行文字list样式-暗色模式-封面色样式-带取消按钮
     */
    int TEXT_SINGLE_LINE_CANCEL_BUTTON_PATTERN_DARK = 17;

    /**
     * 单行文字list样式-透明模式-带取消按钮
     */
    int TEXT_SINGLE_LINE_CANCEL_BUTTON_PATTERN_TRANSLUCENT = 32;
}
