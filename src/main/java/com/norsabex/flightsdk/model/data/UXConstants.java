/*
 * Holds integer layout values, a 180-degree angle and a text-colour threshold for a
 * semicircle-shaped drawing. The class converts none of them, so callers decide whether the sizes
 * are dp, sp or pixels.
 */
package com.norsabex.flightsdk.model.data;

public class UXConstants {
    public static final int CYC_LARGE_ANGLE = 180;

    public static final int ICON_SIZE = 16;

    public static final int SEMI_CYCLE_WIDTH = 82;

    public static final int SEMI_CYCLE_HEIGHT = 44;

    public static final int SEMI_CYCLE_STOKE_WIDTH = 6;

    public static final int CYC_LARGE_TEXT_SIZE = 24;

    public static final int CYC_SMALL_TEXT_SIZE = 12;

    public static final int TEXT_COLOR_CHANGED_LIMIT = 5;
}
