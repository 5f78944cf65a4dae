/*
 * Computes the width of a run of grid columns after removing outer margins and gutters, e.g. width
 * 360, margin 16, gutter 8 and 4 columns give 76 per column, so 2 columns span 76*2+8 = 160.
 */
package com.hihonor.support.common.utils.grid;

public class ColumnSystem {
    public int columns;

    public int gutter;

    public int margin;

    public ColumnSystem(int columns, int gutter, int margin) {
        this.columns = columns;
        this.gutter = gutter;
        this.margin = margin;
    }

    public int width(int width, int times) {
        int moduleWidth = width - margin * 2 - gutter * (columns - 1);
        int divide = moduleWidth / columns;
        return divide * times + gutter * (times - 1);
    }

}
