package com.hihonor.uikit.phone.hwswitch;

/**
 * R文件
 *
 */
public final class R {
    private R() {
    }

    /**
     * 内部类
     *
     */
    public static final class styleable {
        /**
         * 样式
         */
        public static final int[] HnPickerDialogLayout = {
            2130969213, 2130969214, 2130969215
        };

        /**
         * 样式
         */
        public static final int[] HwClickEffect = {
            2130969329,
            2130969340,
            2130969341,
            2130969342,
            2130969343,
            2130969344,
            2130969345
        };

        /**
         * 样式
         */
        public static final int[] HwSwitch = {
            2130969223,
            2130969244,
            2130969245,
            2130969246,
            2130969247,
            2130969248,
            2130969249,
            2130969250,
            2130969251,
            2130969252,
            2130969253,
            2130969254,
            2130969255,
            2130969256,
            2130969257,
            2130969258,
            2130969259,
            2130969260,
            2130969261,
            2130969262,
            2130969422
        };

        /**
         * 样式
         */
        public static final int[] HwTranslateAnimation = {
            2130969394,
            2130969395,
            2130969512,
            2130969513
        };

        /**
         * 样式
         */
        public static final int HnPickerDialogLayout_hnPickerButton = 0;
        /**
         * 样式
         */
        public static final int HnPickerDialogLayout_hnPickerCardLayout = 1;
        /**
         * 样式
         */
        public static final int HnPickerDialogLayout_hnPickerTitle = 2;
        /**
         * 样式
         */
        public static final int HwClickEffect_hwBlurEffectEnable = 0;
        /**
         * 样式
         */
        public static final int HwClickEffect_hwClickEffectAlpha = 1;
        /**
         * 样式
         */
        public static final int HwClickEffect_hwClickEffectColor = 2;
        /**
         * 样式
         */
        public static final int HwClickEffect_hwClickEffectCornerRadius = 3;
        /**
         * 样式
         */
        public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
        /**
         * 样式
         */
        public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;
        /**
         * 样式
         */
        public static final int HwClickEffect_hwClickEffectMinRecScale = 6;
        /**
         * 样式
         */
        public static final int HwSwitch_hnRoundLayoutPadding = 0;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchOffPaintColor = 1;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchOffPaintColorContrast = 2;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchOffPaintDisableColor = 3;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchOffPaintDisableColorContrast = 4;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchPaintColor = 5;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchPaintColorContrast = 6;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchPaintDisableFirstColor = 7;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchPaintDisableSecondColor = 8;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchTrackColor = 9;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchTrackColorContrast = 10;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchTrackDisableColor = 11;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchTrackDisableColorAlpha = 12;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchTrackDisableColorContrast = 13;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchTrackOffColor = 14;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchTrackOffColorContrast = 15;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchTrackOffDisableColor = 16;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchTrackOffDisableColorAlpha = 17;
        /**
         * 样式
         */
        public static final int HwSwitch_hnSwitchTrackOffDisableColorContrast = 18;
        /**
         * 样式
         */
        public static final int HwSwitch_hnThumbHeight = 19;
        /**
         * 样式
         */
        public static final int HwSwitch_hwLayoutPadding = 20;
        /**
         * 样式
         */
        public static final int HwTranslateAnimation_hwFromXDelta = 0;
        /**
         * 样式
         */
        public static final int HwTranslateAnimation_hwFromYDelta = 1;
        /**
         * 样式
         */
        public static final int HwTranslateAnimation_hwToXDelta = 2;
        /**
         * 样式
         */
        public static final int HwTranslateAnimation_hwToYDelta = 3;

        private styleable() {
        }
    }

    /**
     * 内部类
     *
     */
    public static final class anim {
        private anim() {
        }
    }

    /**
     * 内部类
     *
     */
    public static final class attr {
        private attr() {
        }
    }

    /**
     * 内部类
     *
     */
    public static final class color {
        private color() {
        }
    }

    /**
     * 内部类
     *
     */
    public static final class dimen {
        private dimen() {
        }
    }

    /**
     * 内部类
     *
     */
    public static final class drawable {
        private drawable() {
        }
    }

    /**
     * 内部类
     *
     */
    public static final class id {
        private id() {
        }
    }

    /**
     * 内部类
     *
     */
    public static final class integer {
        private integer() {
        }
    }

    /**
     * 内部类
     *
     */
    public static final class string {
        private string() {
        }
    }

    /**
     * 内部类
     *
     */
    public static final class style {
        private style() {
        }
    }
}
