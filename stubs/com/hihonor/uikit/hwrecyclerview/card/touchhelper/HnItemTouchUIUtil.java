package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the device maker's UI-kit interface HnItemTouchUIUtil: draws a dragged item (as androidx ItemTouchUIUtil). */
public interface HnItemTouchUIUtil {
    void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
            boolean isCurrentlyActive);

    void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
            boolean isCurrentlyActive);

    void clearView(View view);

    void onSelected(View view);
}
