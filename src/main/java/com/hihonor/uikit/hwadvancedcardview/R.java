package com.hihonor.uikit.hwadvancedcardview;

/**
 * R
 */
public final class R {
    private R() {
        /* empty on purpose */
    }

    /**
     * attr
     */
    public static final class attr {
        private attr() {
            /* empty on purpose */
        }
    }

    /**
     * color
     */
    public static final class color {
        private color() {
            /* empty on purpose */
        }
    }

    /**
     * dimen
     */
    public static final class dimen {
        private dimen() {
            /* empty on purpose */
        }
    }

    /**
     * drawable
     */
    public static final class drawable {
        private drawable() {
            /* empty on purpose */
        }
    }

    /**
     * id
     */
    public static final class id {
        private id() {
            /* empty on purpose */
        }
    }

    /**
     * integer
     */
    public static final class integer {
        private integer() {
            /* empty on purpose */
        }
    }

    /**
     * string
     */
    public static final class string {
        private string() {
            /* empty on purpose */
        }
    }

    /**
     * style
     */
    public static final class style {
        private style() {
            /* empty on purpose */
        }
    }

    /**
     * styleable
     */
    public static final class styleable {
        /**
         * Offset of the android:minWidth attribute in the {@link #CardView} array.
         */
        public static final int CardView_android_minWidth = 0;

        /**
         * Offset of the android:minHeight attribute in the {@link #CardView} array.
         */
        public static final int CardView_android_minHeight = 1;

        /**
         * Offset of the cardBackgroundColor attribute in the {@link #CardView} array.
         */
        public static final int CardView_cardBackgroundColor = 2;

        /**
         * Offset of the cardCornerRadius attribute in the {@link #CardView} array.
         */
        public static final int CardView_cardCornerRadius = 3;

        /**
         * Offset of the cardElevation attribute in the {@link #CardView} array.
         */
        public static final int CardView_cardElevation = 4;

        /**
         * Offset of the cardMaxElevation attribute in the {@link #CardView} array.
         */
        public static final int CardView_cardMaxElevation = 5;

        /**
         * Offset of the cardPreventCornerOverlap attribute in the {@link #CardView} array.
         */
        public static final int CardView_cardPreventCornerOverlap = 6;

        /**
         * Offset of the cardUseCompatPadding attribute in the {@link #CardView} array.
         */
        public static final int CardView_cardUseCompatPadding = 7;

        /**
         * Offset of the contentPadding attribute in the {@link #CardView} array.
         */
        public static final int CardView_contentPadding = 8;

        /**
         * Offset of the contentPaddingBottom attribute in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingBottom = 9;

        /**
         * Offset of the contentPaddingLeft attribute in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingLeft = 10;

        /**
         * Offset of the contentPaddingRight attribute in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingRight = 11;

        /**
         * Offset of the contentPaddingTop attribute in the {@link #CardView} array.
         */
        public static final int CardView_contentPaddingTop = 12;

        /**
         * Offset of the hnPickerButton attribute in the {@link #HnPickerDialogLayout} array.
         */
        public static final int HnPickerDialogLayout_hnPickerButton = 0;

        /**
         * Offset of the hnPickerCardLayout attribute in the {@link #HnPickerDialogLayout} array.
         */
        public static final int HnPickerDialogLayout_hnPickerCardLayout = 1;

        /**
         * Offset of the hnPickerTitle attribute in the {@link #HnPickerDialogLayout} array.
         */
        public static final int HnPickerDialogLayout_hnPickerTitle = 2;

        /**
         * <p>This symbol is the offset where the hwBlurEffectEnable
         * attribute's value can be found in the
         * {@link #HwClickEffect} array.
         * <p>
         */
        public static final int HwClickEffect_hwBlurEffectEnable = 0;

        /**
         * <p>This symbol is the offset where the hwClickEffectAlpha
         * attribute's value can be found in the
         * {@link #HwClickEffect} array.
         * <p>
         */
        public static final int HwClickEffect_hwClickEffectAlpha = 1;

        /**
         * <p>This symbol is the offset where the hwClickEffectColor
         * attribute's value can be found in the
         * {@link #HwClickEffect} array.
         * <p>
         */
        public static final int HwClickEffect_hwClickEffectColor = 2;

        /**
         * <p>This symbol is the offset where the hwClickEffectCornerRadius
         * attribute's value can be found in the
         * {@link #HwClickEffect} array.
         * <p>
         */
        public static final int HwClickEffect_hwClickEffectCornerRadius = 3;

        /**
         * <p>This symbol is the offset where the hwClickEffectForceDoScaleAnim
         * attribute's value can be found in the
         * {@link #HwClickEffect} array.
         * <p>
         */
        public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;

        /**
         * <p>This symbol is the offset where the hwClickEffectMaxRecScale
         * attribute's value can be found in the
         * {@link #HwClickEffect} array.
         * <p>
         */
        public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;

        /**
         * <p>This symbol is the offset where the hwClickEffectMinRecScale
         * attribute's value can be found in the
         * {@link #HwClickEffect} array.
         * <p>
         */
        public static final int HwClickEffect_hwClickEffectMinRecScale = 6;

        /**
         * <p>This symbol is the offset where the hwFromXDelta
         * attribute's value can be found in the
         * {@link #HwTranslateAnimation} array.
         * <p>
         */
        public static final int HwTranslateAnimation_hwFromXDelta = 0;

        /**
         * <p>This symbol is the offset where the hwFromYDelta
         * attribute's value can be found in the
         * {@link #HwTranslateAnimation} array.
         * <p>
         */
        public static final int HwTranslateAnimation_hwFromYDelta = 1;

        /**
         * <p>This symbol is the offset where the hwToXDelta
         * attribute's value can be found in the
         * {@link #HwTranslateAnimation} array.
         * <p>
         */
        public static final int HwTranslateAnimation_hwToXDelta = 2;

        /**
         * <p>This symbol is the offset where the hwToYDelta
         * attribute's value can be found in the
         * {@link #HwTranslateAnimation} array.
         * <p>
         */
        public static final int HwTranslateAnimation_hwToYDelta = 3;

        /**
         * Attributes that can be used with a CardView.
         * @see #CardView_android_minWidth
         * @see #CardView_android_minHeight
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView =
                {android.R.attr.minWidth, android.R.attr.minHeight, 2130968719, 2130968720,
                        2130968721, 2130968723, 2130968724,
                        2130968725, 2130968863, 2130968864,
                        2130968866, 2130968867, 2130968869
                };

        /**
         * Attributes that can be used with a HnPickerDialogLayout.
         * @see #HnPickerDialogLayout_hnPickerButton
         * @see #HnPickerDialogLayout_hnPickerCardLayout
         * @see #HnPickerDialogLayout_hnPickerTitle
         */
        public static final int[] HnPickerDialogLayout = {2130969213, 2130969214,
                2130969215
        };

        /**
         * Attributes that can be used with a HwClickEffect.
         * @see #HwClickEffect_hwBlurEffectEnable
         * @see #HwClickEffect_hwClickEffectAlpha
         * @see #HwClickEffect_hwClickEffectColor
         * @see #HwClickEffect_hwClickEffectCornerRadius
         * @see #HwClickEffect_hwClickEffectForceDoScaleAnim
         * @see #HwClickEffect_hwClickEffectMaxRecScale
         * @see #HwClickEffect_hwClickEffectMinRecScale
         */
        public static final int[] HwClickEffect =
                {2130969329, 2130969340, 2130969341,
                        2130969342, 2130969343,
                        2130969344, 2130969345
                };

        /**
         * Attributes that can be used with a HwTranslateAnimation.
         * @see #HwTranslateAnimation_hwFromXDelta
         * @see #HwTranslateAnimation_hwFromYDelta
         * @see #HwTranslateAnimation_hwToXDelta
         * @see #HwTranslateAnimation_hwToYDelta
         */
        public static final int[] HwTranslateAnimation =
                {2130969394, 2130969395, 2130969512, 2130969513};

        private styleable() {
            /* empty on purpose */
        }
    }
}
