package com.hihonor.support.common.adpter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks for the stages of dragging an item: start, each move from one position to another, and
 * end. A move reports both the source and the target holder.
 */
public interface OnItemDragListener {
    /**
     * start drag position, and event call back
     *
     * @param viewHolder 拖拽起始的holder
     * @param pos 拖拽起始的位置
     */
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * dragging event
     *
     * @param source drag ViewHolder
     * @param from 来自（移动前的拖动位置）
     * @param target to the ViewHolder
     * @param to to the position
     */
    void onItemDragMoving(RecyclerView.ViewHolder source, int from,
        RecyclerView.ViewHolder target, int to);

    /**
     * drag end event
     *
     * @param viewHolder drag the ViewHolder
     * @param pos drag the position
     */
    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
