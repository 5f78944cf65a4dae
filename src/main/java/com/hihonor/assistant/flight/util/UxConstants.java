/*
 * Holds fixed integer values for a text-colour limit, icon size, progress maximum, semicircle
 * dimensions, an angle and two text sizes; the code gives them no units.
 */
package com.hihonor.assistant.flight.util;

public class UxConstants {
    public static final int TEXT_COLOR_CHANGED_LIMIT = 5;
    public static final int ICON_SIZE = 16;

    public static final int PROGRESS_MAX = 12;
    public static final int SEMI_CYCLE_WIDTH = 82;
    public static final int SEMI_CYCLE_HEIGHT = 44;
    public static final int SEMI_CYCLE_STOKE_WIDTH = 6;
    public static final int CYC_LARGE_ANGLE = 180;

    public static final int CYC_SMALL_TEXT_SIZE = 12;
    public static final int CYC_LARGE_TEXT_SIZE = 24;
}
