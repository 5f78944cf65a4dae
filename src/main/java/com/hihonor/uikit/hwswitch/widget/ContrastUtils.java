/*
 * Keeps a table of switch colors, stored as color strings and keyed by switch style resource ID,
 * and reports whether a given color equals the table's entry for one attribute.
 * matchesContrastColor picks the entry for the style, switching to a second key in night mode.
 * ContrastColorSet.getAttrColor then maps the attribute ID to one of its seven strings and parses
 * it. A style with no entry gives false; an unknown attribute or unparseable string gives 0.
 */
package com.hihonor.uikit.hwswitch.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;

import java.util.HashMap;

/**
 * 判断颜色内部的一个辅助类
 */
class ContrastUtils {
    /**
     * Log tag used when a stored color string cannot be parsed.
     */
    private static final String TAG = "HwContrastUtils";

    /**
     * Filled once by the static block at class load; a style with no entry here never matches.
     */
    public static HashMap<Integer, ContrastColorSet> colorSets = new HashMap<>();

    // 键为开关样式的资源ID
    static {
        // Each setter returns the same instance, so one chained expression builds and stores a
        // whole entry.
        colorSets.put(2131887264, new ContrastColorSet().setPaintColor("#33256FFF").
            setOffPaintColor("#E5E5E5").setTrackColor("#256FFF").setTrackOffColor("#E5E5E5").
            setOffPaintDisableColor("#0C000000").setTrackDisableColor("#33256FFF").
            setTrackOffDisableColor("#7FE5E5E5"));
        // matchesContrastColor reads this entry in place of the first one when the configuration
        // is in night mode.
        colorSets.put(2131887265, new ContrastColorSet().setPaintColor("#333D7FFF").
            setOffPaintColor("#26000000").setTrackColor("#3D7FFF").setTrackOffColor("#616161").
            setOffPaintDisableColor("#26000000").setTrackDisableColor("#4C3D7FFF").
            setTrackOffDisableColor("#4C616161"));
        colorSets.put(2131887266, new ContrastColorSet().setPaintColor("#333D7FFF").
            setOffPaintColor("#19000000").setTrackColor("#3D7FFF").setTrackOffColor("#60FFFFFF").
            setOffPaintDisableColor("#0C000000").setTrackDisableColor("#4C3D7FFF").
            setTrackOffDisableColor("#33FFFFFF"));
    }

    /**
     * 对比色集合类
     */
    public static class ContrastColorSet {
        /**
         * The color fields keep the raw strings from the table; getAttrColor parses them again on
         * every lookup rather than caching ints.
         */
        private String paintColor;

        private String offPaintColor;

        private String trackColor;

        private String trackOffColor;

        private String offPaintDisableColor;

        private String trackDisableColor;

        private String trackOffDisableColor;

        /**
         * Private, so instances are created only within ContrastUtils, as in the static block.
         */
        private ContrastColorSet() {
        }

        public ContrastColorSet setPaintColor(String paintColor) {
            this.paintColor = paintColor;
            return this;
        }

        public ContrastColorSet setOffPaintColor(String offPaintColor) {
            this.offPaintColor = offPaintColor;
            return this;
        }

        public ContrastColorSet setTrackColor(String trackColor) {
            this.trackColor = trackColor;
            return this;
        }

        public ContrastColorSet setTrackOffColor(String trackOffColor) {
            this.trackOffColor = trackOffColor;
            return this;
        }

        public ContrastColorSet setOffPaintDisableColor(String offPaintDisableColor) {
            this.offPaintDisableColor = offPaintDisableColor;
            return this;
        }

        public ContrastColorSet setTrackDisableColor(String trackDisableColor) {
            this.trackDisableColor = trackDisableColor;
            return this;
        }

        public ContrastColorSet setTrackOffDisableColor(String trackOffDisableColor) {
            this.trackOffDisableColor = trackOffDisableColor;
            return this;
        }

        /**
         * Attribute IDs are matched by value against seven known IDs; any other ID returns 0
         * without parsing anything.
         */
        public int getAttrColor(int attrId) {
            try {
                if (attrId == 2130969248) { // hnSwitchPaintColor
                    return Color.parseColor(paintColor);
                } else if (attrId == 2130969244) { // hnSwitchOffPaintColor
                    return Color.parseColor(offPaintColor);
                } else if (attrId == 2130969252) { // hnSwitchTrackColor
                    return Color.parseColor(trackColor);
                } else if (attrId == 2130969257) { // hnSwitchTrackOffColor
                    return Color.parseColor(trackOffColor);
                } else if (attrId == 2130969246) { // hnSwitchOffPaintDisableColor
                    return Color.parseColor(offPaintDisableColor);
                } else if (attrId == 2130969254) { // hnSwitchTrackDisableColor
                    return Color.parseColor(trackDisableColor);
                } else if (attrId == 2130969259) { // hnSwitchTrackOffDisableColor
                    return Color.parseColor(trackOffDisableColor);
                } else {
                    return 0;
                }
            } catch (IllegalArgumentException e) {
                // After logging, control falls through to return 0, the same result as an unknown
                // attribute.
                Log.e(TAG, "getAttrColor" + e.getMessage());
            }
            return 0;
        }
    }

    /**
     * 是否符合对比色
     *
     * @param color 控件默认颜色
     * @param attrId 控件默认颜色的属性
     * @param styleId 样式
     * @param context 上下文
     * @return 颜色是否与对比色相符
     */
    public static boolean matchesContrastColor(int color, int attrId, int styleId, Context context) {
        // 深色模式下改用对应样式的对比色
        if (styleId == 2131887264 && ((context.getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)) {
            // For example, the first style in night mode is looked up under the second key, so its
            // night colors are compared.
            styleId = 2131887265;
        }
        if (colorSets.containsKey(styleId)) {
            ContrastColorSet contrastColorSet = colorSets.get(styleId);
            // HashMap allows null values, so a key mapped to null gives false instead of a
            // dereference.
            if (contrastColorSet == null) {
                return false;
            }
            // An exact int comparison that includes the alpha byte, so a color that differs only
            // in transparency does not match.
            return color == contrastColorSet.getAttrColor(attrId);
        }
        return false;
    }
}
