package com.hihonor.uikit.phone.hwunifiedinteract;

/**
 * R文件
 *
 */
public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }
    }

    public static final class drawable {
        private drawable() {
        }
    }

    public static final class color {
        private color() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class integer {
        private integer() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    public static final class dimen {
        private dimen() {
        }
    }
    /**
     * 键值
     *
     */
    public static final class styleable {
        public static final int[] HnPickerDialogLayout = {
                2130969213, 2130969214, 2130969215
        };
        public static final int[] HwClickEffect = {
                2130969329,
                2130969340,
                2130969341,
                2130969342,
                2130969343,
                2130969344,
                2130969345
        };
        public static final int[] HwTranslateAnimation = {
                2130969394, 2130969395, 2130969512, 2130969513
        };
        public static final int HnPickerDialogLayout_hnPickerButton = 0;
        public static final int HnPickerDialogLayout_hnPickerCardLayout = 1;
        public static final int HnPickerDialogLayout_hnPickerTitle = 2;
        public static final int HwClickEffect_hwBlurEffectEnable = 0;
        public static final int HwClickEffect_hwClickEffectAlpha = 1;
        public static final int HwClickEffect_hwClickEffectColor = 2;
        public static final int HwClickEffect_hwClickEffectCornerRadius = 3;
        public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
        public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;
        public static final int HwClickEffect_hwClickEffectMinRecScale = 6;
        public static final int HwTranslateAnimation_hwFromXDelta = 0;
        public static final int HwTranslateAnimation_hwFromYDelta = 1;
        public static final int HwTranslateAnimation_hwToXDelta = 2;
        public static final int HwTranslateAnimation_hwToYDelta = 3;

        private styleable() {
        }
    }
}
