package com.hihonor.uikit.hwswitch;

/**
 * 资源索引类。
 */
public final class R {
    private R() {
    }

    /**
     * 资源索引类。
     */
    public static final class attr {
        private attr() {
        }
    }

    /**
     * drawable文件夹下面的资源索引类。
     */
    public static final class drawable {
        private drawable() {
        }
    }

    /**
     * id资源索引类。
     */
    public static final class id {
        private id() {
        }
    }

    /**
     * anim文件夹下面的资源索引类。
     */
    public static final class anim {
        private anim() {
        }
    }

    /**
     * values/style目录下面的style资源索引类。
     */
    public static final class style {
        private style() {
        }
    }

    /**
     * values/strings目录下面的strings资源索引类。
     */
    public static final class string {
        private string() {
        }
    }

    /**
     * values/integer目录下面的integer资源索引类。
     */
    public static final class integer {
        private integer() {
        }
    }

    /**
     * values/colors目录下面的colors资源索引类。
     */
    public static final class color {
        private color() {
        }
    }

    /**
     * values/dimens目录下面的dimens资源索引类。
     */
    public static final class dimen {
        private dimen() {
        }
    }

    /**
     * styleable资源索引列表。
     */
    public static final class styleable {
        /**
         * 选择器对话框布局属性数组。
         */
        public static final int[] HnPickerDialogLayout = {
            2130969213, 2130969214, 2130969215
        };

        /**
         * 选择器对话框按钮<br>
         * hnPickerButton
         */
        public static final int HnPickerDialogLayout_hnPickerButton = 0;

        /**
         * 卡片布局<br>
         * hnPickerCardLayout
         */
        public static final int HnPickerDialogLayout_hnPickerCardLayout = 1;

        /**
         * 选择器对话框标题<br>
         * hnPickerTitle
         */
        public static final int HnPickerDialogLayout_hnPickerTitle = 2;

        /**
         * 开关属性数组。
         */
        public static final int[] HwSwitch = {
            2130969223, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
            2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
            2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969422
        };

        /**
         * 控件内部边距。<br>
         * hnRoundLayoutPadding
         */
        public static final int HwSwitch_hnRoundLayoutPadding = 0;

        /**
         * 开关档位Off绘制区域颜色。<br>
         * hnSwitchOffPaintColor
         */
        public static final int HwSwitch_hnSwitchOffPaintColor = 1;

        /**
         * 开关档位Off绘制区域对比度颜色。<br>
         * hnSwitchOffPaintColorContrast
         */
        public static final int HwSwitch_hnSwitchOffPaintColorContrast = 2;

        /**
         * 开关Off绘制区域灰显颜色。<br>
         * hnSwitchOffPaintDisableColor
         */
        public static final int HwSwitch_hnSwitchOffPaintDisableColor = 3;

        /**
         * 开关Off绘制区域对比度灰显颜色。<br>
         * hnSwitchOffPaintDisableColorContrast
         */
        public static final int HwSwitch_hnSwitchOffPaintDisableColorContrast = 4;

        /**
         * 开关档位ON绘制区域颜色。<br>
         * hnSwitchPaintColor
         */
        public static final int HwSwitch_hnSwitchPaintColor = 5;

        /**
         * 开关档位ON绘制区域对比度颜色。<br>
         * hnSwitchPaintColorContrast
         */
        public static final int HwSwitch_hnSwitchPaintColorContrast = 6;

        /**
         * 开关绘制区域第一灰显颜色。<br>
         * hnSwitchPaintDisableFirstColor
         */
        public static final int HwSwitch_hnSwitchPaintDisableFirstColor = 7;

        /**
         * 开关绘制区域第二灰显颜色。<br>
         * hnSwitchPaintDisableSecondColor
         */
        public static final int HwSwitch_hnSwitchPaintDisableSecondColor = 8;

        /**
         * 开关槽绘制颜色。<br>
         * hnSwitchTrackColor
         */
        public static final int HwSwitch_hnSwitchTrackColor = 9;

        /**
         * 开关槽绘制对比度颜色。<br>
         * hnSwitchTrackColorContrast
         */
        public static final int HwSwitch_hnSwitchTrackColorContrast = 10;

        /**
         * 开关槽灰显颜色。<br>
         * hnSwitchTrackDisableColor
         */
        public static final int HwSwitch_hnSwitchTrackDisableColor = 11;

        /**
         * 开关槽灰显透明度。<br>
         * hnSwitchTrackDisableColorAlpha
         */
        public static final int HwSwitch_hnSwitchTrackDisableColorAlpha = 12;

        /**
         * 开关槽灰显对比度颜色。<br>
         * hnSwitchTrackDisableColorContrast
         */
        public static final int HwSwitch_hnSwitchTrackDisableColorContrast = 13;

        /**
         * 开关槽Off颜色。<br>
         * hnSwitchTrackOffColor
         */
        public static final int HwSwitch_hnSwitchTrackOffColor = 14;

        /**
         * 开关槽Off对比度颜色。<br>
         * hnSwitchTrackOffColorContrast
         */
        public static final int HwSwitch_hnSwitchTrackOffColorContrast = 15;

        /**
         * 开关槽Off灰显颜色。<br>
         * hnSwitchTrackOffDisableColor
         */
        public static final int HwSwitch_hnSwitchTrackOffDisableColor = 16;

        /**
         * 开关槽Off灰显透明度。<br>
         * hnSwitchTrackOffDisableColorAlpha
         */
        public static final int HwSwitch_hnSwitchTrackOffDisableColorAlpha = 17;

        /**
         * 开关槽Off对比度灰显颜色。<br>
         * hnSwitchTrackOffDisableColorContrast
         */
        public static final int HwSwitch_hnSwitchTrackOffDisableColorContrast = 18;

        /**
         * 开关圆饼高度。<br>
         * hnThumbHeight
         */
        public static final int HwSwitch_hnThumbHeight = 19;

        /**
         * 控件布局边距。<br>
         * hwLayoutPadding
         */
        public static final int HwSwitch_hwLayoutPadding = 20;

        /**
         * 点击效果属性数组。<br>
         */
        public static final int[] HwClickEffect = {
            2130969329, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344,
            2130969345
        };

        /**
         * 是否支持模糊效果<br>
         * hwBlurEffectEnable
         */
        public static final int HwClickEffect_hwBlurEffectEnable = 0;

        /**
         * 点击效果透明度<br>
         * hwClickEffectAlpha
         */
        public static final int HwClickEffect_hwClickEffectAlpha = 1;

        /**
         * 点击区域颜色<br>
         * hwClickEffectColor
         */
        public static final int HwClickEffect_hwClickEffectColor = 2;

        /**
         * 点击区域圆角<br>
         * hwClickEffectCornerRadius
         */
        public static final int HwClickEffect_hwClickEffectCornerRadius = 3;

        /**
         * 是否强制执行缩放动画<br>
         * hwClickEffectForceDoScaleAnim
         */
        public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;

        /**
         * 最大缩放比例<br>
         * hwClickEffectMaxRecScale
         */
        public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;

        /**
         * 最小缩放比例<br>
         * hwClickEffectMinRecScale
         */
        public static final int HwClickEffect_hwClickEffectMinRecScale = 6;

        /**
         * 平移动画属性数组。<br>
         */
        public static final int[] HwTranslateAnimation = {
            2130969394, 2130969395, 2130969512, 2130969513
        };

        /**
         * 动画起始位置的X偏移量。<br>
         * hwFromXDelta
         */
        public static final int HwTranslateAnimation_hwFromXDelta = 0;

        /**
         * 动画起始位置的Y偏移量。<br>
         * hwFromYDelta
         */
        public static final int HwTranslateAnimation_hwFromYDelta = 1;

        /**
         * 动画结束位置的X偏移量。<br>
         * hwToXDelta
         */
        public static final int HwTranslateAnimation_hwToXDelta = 2;

        /**
         * 动画结束位置的Y偏移量。<br>
         * hwToYDelta
         */
        public static final int HwTranslateAnimation_hwToYDelta = 3;

        private styleable() {
        }
    }
}
