package com.hihonor.android.immersion;

import android.graphics.Color;

/** Stand-in for the device maker's platform class ImmersionStyle: 0 (dark foreground) on a light background, 1 on a dark one. */
public class ImmersionStyle {
    public static int getSuggestionForgroundColorStyle(int backgroundColor) {
        return Color.luminance(backgroundColor) > 0.5f ? 0 : 1;
    }
}
