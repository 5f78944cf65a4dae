package com.hihonor.android.widget.columnsystem;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the device maker's UI class HwColumnSystem: the screen width cut into a responsive grid
 * (4 columns below 600dp, 8 below 840dp, else 12; 24dp margins, 12dp gutters).
 */
public class HwColumnSystem {
    private static final float MARGIN_DP = 24f;

    private static final float GUTTER_DP = 12f;

    private final Context context;

    public HwColumnSystem(Context context) {
        this.context = context;
    }

    public int getTotalColumnCount() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = metrics.widthPixels / metrics.density;
        return widthDp < 600f ? 4 : (widthDp < 840f ? 8 : 12);
    }

    /** Width in pixels of the given number of columns with the gutters between them. */
    public float getColumnWidth(int columns) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int total = getTotalColumnCount();
        int count = Math.max(1, Math.min(columns, total));
        float margin = MARGIN_DP * metrics.density;
        float gutter = GUTTER_DP * metrics.density;
        float single = (metrics.widthPixels - 2 * margin - (total - 1) * gutter) / total;
        return count * single + (count - 1) * gutter;
    }
}
