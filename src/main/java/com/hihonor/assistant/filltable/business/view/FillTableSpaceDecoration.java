package com.hihonor.assistant.filltable.business.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the chip row: every chip gets outRectRight on its end side. outRectRight is shared by
 * every instance and set before the decoration is added.
 */
public class FillTableSpaceDecoration extends RecyclerView.ItemDecoration {
    public static int outRectRight;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = outRectRight;
    }
}
