/*
 * Lays out every adapter item in rows from left to right, starting a new row when the next item
 * would pass the right padding edge. Each row is as tall as its tallest item. Each layout pass
 * measures and places all items again, and no scrolling is added.
 */
package com.hihonor.assistant.scene.dialog.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 反馈原因的流式布局：子项从左到右排列，放不下时换行
 */
public class FeedbackLayoutManager extends RecyclerView.LayoutManager {
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping all attached views first lets each pass rebuild from position 0 without adding
        // duplicate children.
        detachAndScrapAttachedViews(recycler);
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // With 300px available and items 120px wide, the third item sees left = 240, and 360 >
            // 300, so it wraps. The left > padding check keeps an item wider than the row on its
            // current line instead of wrapping it to an empty row.
            if (left + width > getPaddingLeft() + availableWidth && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            left += width;
            // lineHeight tracks the tallest item so far in the current row and is added to top
            // only when a wrap happens.
            lineHeight = Math.max(lineHeight, height);
        }
    }
}
