/*
 * Adds horizontal gaps between grid columns, splitting each gap between the two neighbouring items
 * so every item loses the same width, and adds a top gap from a dimension resource to every row
 * after the first. The gap width comes from the constructor or setSpacing and defaults to zero.
 */
package com.hihonor.assistant.antidizzy.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * item间添加间距
 */

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must be nonzero, because getItemOffsets divides by it.
     */
    public final int spanCount;
    public int spacing = 0;
    public int[] spacingArray;
    public Context mContext;

    /**
     * 按等间距布局
     *
     * @param context   上下文
     * @param spanCount 划分网格数
     * @param spacing   间距 px
     */
    public GridSpacingItemDecoration(Context context, int spanCount, int spacing) {
        this.mContext = context;
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    public GridSpacingItemDecoration(Context context, int spanCount) {
        this.mContext = context;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int column = pos % spanCount;
        // A view being removed has no adapter position and keeps whatever offsets outRect already
        // holds.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        int row = pos / spanCount;
        // With spanCount 3 and spacing 30, column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, and column 2 gets 20 and 0, so each inner gap is 30, the outer edges are 0, and
        // every item is inset by 20 in total.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (row == 0) {
            outRect.top = 0;
        } else {
            outRect.top = view.getResources().getDimensionPixelSize(2131166847);
        }
    }

    /**
     * 将dp转化为px
     */
    public static int dpToPx(Context context, float dp) {
        // Multiplies by the display density and rounds, so 8 dp at density 2.75 gives 22 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 设置间距
     */
    public void setSpacing(int width) {
        // Takes effect the next time RecyclerView asks for item offsets during layout.
        this.spacing = width;
    }

}
