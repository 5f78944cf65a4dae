/*
 * Lifts a dragged item view above its siblings and moves it with the drag offset, then puts it
 * back. onDraw raises the elevation once per drag and keeps the original value in a view tag.
 * clearView reads that tag back to restore the elevation and zeroes the translation, so the tag
 * links the two calls.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 拖拽时抬高item高度并跟随位移的UI工具
 *
 */
class ElevationTouchUIUtil implements HnItemTouchUIUtil {
    static final HnItemTouchUIUtil INSTANCE = new ElevationTouchUIUtil();

    public ElevationTouchUIUtil() {
    }

    /**
     * Scans every child except the view itself and starts from 0, so a lone child, or siblings
     * with no positive elevation, give 0.
     */
    private static float maxSiblingElevation(RecyclerView parent, View view) {
        int child = parent.getChildCount();
        float max = 0;
        for (int index = 0; index < child; index++) {
            View sibling = parent.getChildAt(index);
            if (sibling == view) {
                continue;
            }
            final float elevation = ViewCompat.getElevation(sibling);
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }

    @Override
    public void clearView(View view) {
        final Object origin = view.getTag(2131297696);
        if (origin instanceof Float) {
            ViewCompat.setElevation(view, (float) origin);
        }
        view.setTag(2131297696, null);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
            boolean isCurrentlyActive) {
        // The null-tag check lifts the view only once per drag, so later frames never save the
        // raised value as the original; siblings at 2 and 4 lift the view to 5.
        if (isCurrentlyActive && view.getTag(2131297696) == null) {
            final Float originElevation = ViewCompat.getElevation(view);
            ViewCompat.setElevation(view, 1f + maxSiblingElevation(recyclerView, view));
            view.setTag(2131297696, originElevation);
        }
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
            boolean isCurrentlyActive) {
    }

    @Override
    public void onSelected(View view) {
    }
}
