package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;

import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

/** Stand-in for the device maker's UI-kit class HnSnackBarUtil: widths and paddings of a snack bar from the column grid. */
final class HnSnackBarUtil {
    private static final int COLUMN_TYPE_CONTENT = 1;
    private static final int COLUMN_TYPE_CARD = 2;
    private static final float CONTENT_PADDING_DP = 8f;

    private HnSnackBarUtil() {
    }

    /** Width of a snack bar: the card span of the grid in column mode, else the content span. */
    static int calculateSuggestWidth(Context context, boolean columnMode) {
        HwColumnSystem columnSystem = new HwColumnSystem(context);
        columnSystem.setColumnType(columnMode ? COLUMN_TYPE_CARD : COLUMN_TYPE_CONTENT);
        return columnSystem.getSuggestWidth();
    }

    /** A positive column count turns column mode on. */
    static boolean setColumn(int column) {
        return column > 0;
    }

    /** Padding that the content layout keeps around its shadow. */
    static int getContentPaddingVertical(Context context) {
        return Math.round(CONTENT_PADDING_DP * context.getResources().getDisplayMetrics().density);
    }

    static int getContentPaddingHorizontal(Context context) {
        return Math.round(CONTENT_PADDING_DP * context.getResources().getDisplayMetrics().density);
    }
}
