/*
 * Places items in rows by moving a cursor from left to right. When the next item would pass the
 * inner width, a new row starts below the tallest item of the current row.
 */
package com.hihonor.assistant.train.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the feedback reasons out as a flow: left to right, wrapping to a new row when the next
 * reason does not fit the width.
 */
public class TrainFeedbackLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scraps the attached children so every pass rebuilds all rows from position 0; no scroll
        // method is overridden, so the list never scrolls.
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidth = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int childHeight = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // The left > padding test keeps an item wider than the row at the start of its own row
            // instead of wrapping it again. For example, width 300 and items of 120: the third
            // item starts at 240, 240+120 > 300, so it wraps.
            if (left > getPaddingLeft() && left - getPaddingLeft() + childWidth > width) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + childWidth, top + childHeight);
            left += childWidth;
            // Taking the maximum makes the next row begin below this row's tallest item.
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
