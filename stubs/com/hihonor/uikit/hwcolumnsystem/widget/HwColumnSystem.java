package com.hihonor.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device maker's UI-kit class HwColumnSystem: a responsive column grid. The window width (dp)
 * gives 4, 8 or 12 columns (breakpoints 600 and 840 dp, or those added by addBreakpoint); margins and gutters
 * are 24 dp and 16 dp; a column type picks how many columns a kind of widget spans.
 */
public class HwColumnSystem {
    private static final float MARGIN_DP = 24f;
    private static final float GUTTER_DP = 16f;
    /** Columns that each column type spans on a 4, 8 and 12 column grid. */
    private static final int[][] TYPE_COLUMNS = {
        {4, 8, 12}, // 0: whole width
        {4, 6, 8},  // 1: content
        {4, 6, 6},  // 2: card or dialog
        {2, 3, 4},  // 3: button
    };

    private final List<int[]> mBreakpoints = new ArrayList<>();
    private int mColumnType;
    private int mWidthPx;
    private float mDensity = 1f;
    private int mTotalColumns;

    public HwColumnSystem(Context context) {
        updateConfigation(context);
    }

    public void updateConfigation(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        updateConfigation(context, metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    public void updateConfigation(Context context, int width, int height, float density) {
        mWidthPx = width;
        mDensity = density > 0 ? density : 1f;
        mTotalColumns = computeTotalColumns();
    }

    /** From widthDp on, the grid has columnsAbove columns; below it columnsBelow. */
    public void addBreakpoint(int widthDp, int columnsBelow, int columnsAbove) {
        mBreakpoints.add(new int[] {widthDp, columnsBelow, columnsAbove});
        mBreakpoints.sort((a, b) -> Integer.compare(a[0], b[0]));
        mTotalColumns = computeTotalColumns();
    }

    private int computeTotalColumns() {
        float widthDp = mWidthPx / mDensity;
        if (mBreakpoints.isEmpty()) {
            return widthDp >= 840 ? 12 : widthDp >= 600 ? 8 : 4;
        }
        int columns = mBreakpoints.get(0)[1];
        for (int[] bp : mBreakpoints) {
            if (widthDp >= bp[0]) {
                columns = bp[2];
            }
        }
        return columns;
    }

    public void setColumnType(int columnType) {
        mColumnType = columnType;
    }

    public int getTotalColumnCount() {
        return mTotalColumns;
    }

    public int getGutter() {
        return Math.round(GUTTER_DP * mDensity);
    }

    public int getMargin() {
        return Math.round(MARGIN_DP * mDensity);
    }

    public float getSingleColumnWidth() {
        int columns = Math.max(1, mTotalColumns);
        float usable = mWidthPx - 2f * getMargin() - (columns - 1) * getGutter();
        return Math.max(0f, usable / columns);
    }

    /** Width of count columns with the gutters between them. */
    public float getColumnWidth(int count) {
        int n = Math.max(0, Math.min(count, mTotalColumns));
        if (n == 0) {
            return 0f;
        }
        return n * getSingleColumnWidth() + (n - 1) * getGutter();
    }

    /** Width suggested for the current column type. */
    public int getSuggestWidth() {
        int index = mTotalColumns >= 12 ? 2 : mTotalColumns >= 8 ? 1 : 0;
        int columns = mColumnType >= 0 && mColumnType < TYPE_COLUMNS.length
                ? TYPE_COLUMNS[mColumnType][index] : mTotalColumns;
        return Math.round(getColumnWidth(columns));
    }
}
