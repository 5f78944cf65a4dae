/*
 * Turns a car's color string and type string into an integer resource id, in three families:
 * regular icons with day and night variants, progress icons, and single-variant icons from the Aod
 * methods. Type dispatch works the same way in both getCarIcon and getAodCarIcon. "economy" and
 * "grand" go to a per-color table, "business" goes to a second per-color table, "taxi" gets one
 * fixed choice, and every other type gets a default. Every day/night choice passes through
 * getCarIcon(boolean, int[]), which picks one entry from a two-element array. All methods are
 * static and keep no state, so they can be called in any order.
 */
package com.hihonor.assistant.taxi.utils;

import android.text.TextUtils;

/**
 * car icon
 *
 */
public class TaxiCarResUtil {
    /**
     * getCarIcon
     *
     * @param carColor String
     * @param carType  String
     * @param isNight  boolean
     * @return int
     */
    public static int getCarIcon(String carColor, String carType, boolean isNight) {
        // TextUtils.isEmpty catches both null and "" before the switch, which would throw
        // NullPointerException on a null string.
        if (TextUtils.isEmpty(carType)) {
            return getDefCarIcon(isNight);
        }
        // Example: carType "business", color labeled black, isNight false goes to getSuvCarIcon,
        // then getCarIcon(false, {2131235004, 2131235003}), which returns 2131235003.
        switch (carType) {
            case "economy":
            case "grand":
                return getCarIcon(carColor, isNight);
            case "business":
                return getSuvCarIcon(carColor, isNight);
            case "taxi":
                return getTaxiCarIcon(isNight);
            // "chauffeur" has no branch of its own; it falls into default and gets the same icon
            // as any unrecognized type.
            case "chauffeur":
            default:
                return getDefCarIcon(isNight);
        }
    }

    /**
     * getProgressCarIcon
     *
     * @param color   String
     * @param carType String
     * @return int
     */
    public static int getProgressCarIcon(String color, String carType) {
        // Starts as the fallback id and is replaced only when the color is non-empty, the type is
        // one of the three listed, and the color matches a case. For example, type "taxi" with any
        // color, or type "grand" with an unlisted color, returns 2131235062.
        int resId = 2131235062;
        // The type checks use "literal".equals(carType), so a null carType simply fails the test.
        // The color is checked for empty first, because the switch below would throw on null.
        if (!TextUtils.isEmpty(color)
                && ("economy".equals(carType) || "grand".equals(carType) || "business".equals(carType))) {
            switch (color) {
                case "\u9ed1": // black
                    resId = 2131235056;
                    break;
                case "\u7070": // gray
                    resId = 2131235059;
                    break;
                case "\u7ea2": // red
                    resId = 2131235061;
                    break;
                case "\u84dd": // blue
                    resId = 2131235057;
                    break;
                case "\u68d5": // brown
                    resId = 2131235058;
                    break;
                case "\u7eff": // green
                    resId = 2131235060;
                    break;
                default:
                    break;
            }
        }
        return resId;
    }

    /**
     * getDefCarIcon
     *
     * @param isNight boolean
     * @return int
     */
    public static int getDefCarIcon(boolean isNight) {
        // This pair is the same one the white entry of getCarIcon(String, boolean) uses. White and
        // an unrecognized color therefore give the same id in that table.
        return getCarIcon(isNight,
                new int[]{2131235034,
                        2131235033});
    }

    /**
     * getTaxiCarIcon
     *
     * @param isNight boolean
     * @return int
     */
    public static int getTaxiCarIcon(boolean isNight) {
        return getCarIcon(isNight,
                new int[]{2131234990,
                        2131234989});
    }

    /**
     * icon of car
     *
     * @param isNight boolean
     * @param icons   int[]
     * @return int
     */
    public static int getCarIcon(boolean isNight, int[] icons) {
        // icons must be non-null because its length is read. Any array whose length is not exactly
        // two returns 2131234972, the same fallback id the Aod methods use. Index 0 is chosen when
        // isNight is true and index 1 otherwise, so each pair is written night-first. Example:
        // isNight true with {2131234990, 2131234989} returns 2131234990.
        int length = 2;
        return icons.length != length ? 2131234972 :
                (isNight ? icons[0] : icons[1]);
    }

    /**
     * getSuvCarIcon
     *
     * @param color   String
     * @param isNight boolean
     * @return int
     */
    public static int getSuvCarIcon(String color, boolean isNight) {
        // Empty or null color returns the default pair before the switch is reached.
        if (TextUtils.isEmpty(color)) {
            return getDefCarIcon(isNight);
        }
        int icon;
        switch (color) {
            case "\u9ed1": // black
                icon = getCarIcon(isNight, new int[]{
                        2131235004,
                        2131235003});
                break;
            case "\u7070": // gray
                icon = getCarIcon(isNight, new int[]{
                        2131235016,
                        2131235015});
                break;
            case "\u767d": // white
                icon = getCarIcon(isNight, new int[]{
                        2131235028,
                        2131235027});
                break;
            case "\u7ea2": // red
                icon = getCarIcon(isNight, new int[]{
                        2131235024,
                        2131235023});
                break;
            case "\u84dd": // blue
                icon = getCarIcon(isNight, new int[]{
                        2131235008,
                        2131235007});
                break;
            case "\u68d5": // brown
                icon = getCarIcon(isNight, new int[]{
                        2131235012,
                        2131235011});
                break;
            case "\u7eff": // green
                icon = getCarIcon(isNight, new int[]{
                        2131235020,
                        2131235019});
                break;
            // These escaped strings have no table entry of their own. They fall through to default
            // and behave exactly like any unlisted color.
            case "\u94f6":
            case "\u91d1":
            case "\u7d2b":
            case "\u7c89":
            case "\u9ec4":
            case "\u6a59":
            case "\u6854":
            case "\u6a58":
            default:
                icon = getDefCarIcon(isNight);
                break;
        }
        return icon;
    }

    /**
     * getCarIcon
     *
     * @param color   String
     * @param isNight boolean
     * @return int
     */
    public static int getCarIcon(String color, boolean isNight) {
        // Same empty/null guard as in getSuvCarIcon; without it a null color would throw in the
        // switch.
        if (TextUtils.isEmpty(color)) {
            return getDefCarIcon(isNight);
        }
        int icon;
        switch (color) {
            case "\u9ed1": // black
                icon = getCarIcon(isNight, new int[]{
                        2131234978,
                        2131234977});
                break;
            case "\u7070": // gray
                icon = getCarIcon(isNight, new int[]{
                        2131234992,
                        2131234991});
                break;
            case "\u767d": // white
                icon = getCarIcon(isNight, new int[]{
                        2131235034,
                        2131235033});
                break;
            case "\u7ea2": // red
                icon = getCarIcon(isNight, new int[]{
                        2131235000,
                        2131234999});
                break;
            case "\u84dd": // blue
                icon = getCarIcon(isNight, new int[]{
                        2131234982,
                        2131234981});
                break;
            case "\u68d5": // brown
                icon = getCarIcon(isNight, new int[]{
                        2131234986,
                        2131234985});
                break;
            case "\u7eff": // green
                icon = getCarIcon(isNight, new int[]{
                        2131234996,
                        2131234995});
                break;
            // As in the SUV table, these listed strings share the default branch with every
            // unknown color.
            case "\u94f6":
            case "\u91d1":
            case "\u7d2b":
            case "\u7c89":
            case "\u9ec4":
            case "\u6a59":
            case "\u6854":
            case "\u6a58":
            default:
                icon = getDefCarIcon(isNight);
                break;
        }

        return icon;
    }

    /**
     * getAodCarIcon
     *
     * @param color   String
     * @param carType String
     * @return int
     */
    public static int getAodCarIcon(String color, String carType) {
        // The Aod variants take no isNight flag and return one id each. 2131234972 covers an empty
        // type, "chauffeur", and any unknown type.
        if (TextUtils.isEmpty(carType)) {
            return 2131234972;
        }
        int icon;
        // Example: "taxi" ignores color and returns 2131234950, while "business" with an empty
        // color reaches getAodSuvCarIcon and returns 2131234972.
        switch (carType) {
            case "economy":
            case "grand":
                icon = getAodCarIcon(color);
                break;
            case "taxi":
                icon = 2131234950;
                break;
            case "business":
                icon = getAodSuvCarIcon(color);
                break;
            case "chauffeur":
            default:
                icon = 2131234972;
                break;
        }
        return icon;
    }

    /**
     * getAodCarIcon
     *
     * @param color String
     * @return int
     */
    public static int getAodCarIcon(String color) {
        // Empty or null color returns the fallback before the switch, which would otherwise throw
        // on null.
        if (TextUtils.isEmpty(color)) {
            return 2131234972;
        }
        int icon;
        switch (color) {
            case "\u9ed1": // black
                icon = 2131234944;
                break;
            case "\u7070": // gray
                icon = 2131234951;
                break;
            case "\u7ea2": // red
                icon = 2131234955;
                break;
            case "\u84dd": // blue
                icon = 2131234946;
                break;
            case "\u68d5": // brown
                icon = 2131234948;
                break;
            case "\u7eff": // green
                icon = 2131234953;
                break;
            // In this table the string labeled white in the other tables has no entry, unlike
            // getCarIcon(String, boolean) and getAodSuvCarIcon. It lands in the fallback
            // 2131234972.
            case "\u767d":
            case "\u94f6":
            case "\u91d1":
            case "\u7d2b":
            case "\u7c89":
            case "\u9ec4":
            case "\u6a59":
            case "\u6854":
            case "\u6a58":
            default:
                icon = 2131234972;
                break;
        }
        return icon;
    }

    /**
     * getAodSuvCarIcon
     *
     * @param color String
     * @return int
     */
    public static int getAodSuvCarIcon(String color) {
        // Same empty/null guard and fallback id as getAodCarIcon(String).
        if (TextUtils.isEmpty(color)) {
            return 2131234972;
        }
        int icon;
        // Example: the color labeled white returns 2131234969 here, while getAodCarIcon(String)
        // returns 2131234972 for the same string.
        switch (color) {
            case "\u9ed1": // black
                icon = 2131234957;
                break;
            case "\u7070": // gray
                icon = 2131234963;
                break;
            case "\u767d": // white
                icon = 2131234969;
                break;
            case "\u7ea2": // red
                icon = 2131234967;
                break;
            case "\u84dd": // blue
                icon = 2131234959;
                break;
            case "\u68d5": // brown
                icon = 2131234961;
                break;
            case "\u7eff": // green
                icon = 2131234965;
                break;
            case "\u94f6":
            case "\u91d1":
            case "\u7d2b":
            case "\u7c89":
            case "\u9ec4":
            case "\u6a59":
            case "\u6854":
            case "\u6a58":
            default:
                icon = 2131234972;
                break;
        }
        return icon;
    }
}
