/*
 * A LinearLayout row for the alpha-indexer list. Once inflated, it finds its section-title wrapper
 * and inner container, and it pushes selection bounds below the title while the title is visible.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * RecyclerView的item view控件.
 *
 */
public class AlphaIndexerRecyclerItemView extends LinearLayout implements HwRecyclerView.SelectionBoundsAdjuster {
    private View headerView;

    private LinearLayout innerViewContainer;

    public AlphaIndexerRecyclerItemView(Context context) {
        this(context, null);
    }

    public AlphaIndexerRecyclerItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaIndexerRecyclerItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Empty hook, so the constructors currently read no attributes.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both views are found by id only after inflation, so they stay null before this runs or
        // if the layout lacks those ids.
        headerView = findViewById(R.id.wrapper_section_title);
        innerViewContainer = (LinearLayout) findViewById(R.id.inner_view_container);
    }

    @Override
    public void adjustListItemSelectionBounds(Rect bounds) {
        // Only a visible title shifts the top edge. For example, a top of 0 with a 24px title
        // becomes 24, keeping the selection highlight off the header.
        if (bounds != null && headerView != null) {
            if (headerView.getVisibility() == View.VISIBLE) {
                bounds.top += headerView.getHeight();
            }
        }
    }

    public String getHonorWidgetName() {
        return AlphaIndexerRecyclerItemView.class.getName();
    }

    /**
     * 获取inner view.
     *
     * @return 返回inner view容器
     */
    public LinearLayout getInnerViewContainer() {
        return innerViewContainer;
    }
}
