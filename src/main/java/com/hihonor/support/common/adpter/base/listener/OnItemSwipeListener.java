package com.hihonor.support.common.adpter.base.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks for swiping an item: swipe start, swipe done, view cleared, and drawing while it
 * moves. onItemSwipeMoving gets the canvas and the dX and dY offsets so the listener can draw
 * during the swipe. isCurrentlyActive is false when the view moves without the user swiping it.
 */
public interface OnItemSwipeListener {
    /**
     * called when an item swipe has started.
     *
     * @param viewHolder The ViewHolder containing the item being moved.
     * @param pos The adapter position of the item
     */
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * Called when an item swipe has cleared.
     *
     * @param viewHolder The ViewHolder which returned from
     *                   <code>onCreateViewHolder(ViewGroup, int)</code>
     * @param pos The adapter position of the item
     */
    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * called when an item has been swiped
     *
     * @param viewHolder The ViewHolder which returned from
     *                   <code>onCreateViewHolder(ViewGroup, int)</code>
     * @param pos The adapter position of the item
     */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * for drawing of swipe
     *
     * @param canvas The recyclerView canvas
     * @param viewHolder The ViewHolder which returned from
     *                   <code>onCreateViewHolder(ViewGroup, int)</code>
     * @param dX dx
     * @param dY dy
     * @param isCurrentlyActive whether the view is currently being swiped by the user
     */
    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY,
        boolean isCurrentlyActive);
}
