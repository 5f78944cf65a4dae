package com.dorbebex.vieweffect.hnvisualeffect;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * A visual effect (shadow, gradient, light) drawn for a shape.
 */
public interface VisualEffect {
    void draw(Canvas canvas);

    void resize(float width, float height);

    void setRadius(float radius);

    /**
     * Effect flags: an effect value is any combination of them.
     */
    final class EffectType {
        public static final int SHADOW = 1;
        public static final int GRADIENT = 1 << 1;
        public static final int LIGHT = 1 << 2;

        private EffectType() {
        }

        public static boolean hasShadow(int effect) {
            return (effect & SHADOW) != 0;
        }

        public static boolean hasGradient(int effect) {
            return (effect & GRADIENT) != 0;
        }

        public static boolean hasLight(int effect) {
            return (effect & LIGHT) != 0;
        }
    }

    /**
     * Colour helpers of the effects.
     */
    final class Utils {
        private Utils() {
        }

        /**
         * Channel-wise mean of the colours, alpha included; transparent for none.
         */
        public static int averageColor(int[] colors) {
            if (colors == null || colors.length == 0) {
                return Color.TRANSPARENT;
            }
            long alpha = 0;
            long red = 0;
            long green = 0;
            long blue = 0;
            for (int color : colors) {
                alpha += Color.alpha(color);
                red += Color.red(color);
                green += Color.green(color);
                blue += Color.blue(color);
            }
            int n = colors.length;
            return Color.argb((int) (alpha / n), (int) (red / n), (int) (green / n), (int) (blue / n));
        }
    }
}
