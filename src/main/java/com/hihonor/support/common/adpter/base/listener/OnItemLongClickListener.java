package com.hihonor.support.common.adpter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.support.common.adpter.base.BaseQuickAdapter;

/**
 * Long-click callback for a whole item; the returned flag tells the caller whether the long click
 * was consumed.
 */
public interface OnItemLongClickListener {
    /**
     * Callback method to be invoked when an item in this RecyclerView has
     * been clicked and held.
     *
     * @param adapter BaseQuickAdapter.
     * @param view The view that has been held.
     * @param position The position that has been held.
     * @return true if the callback consumed the long click, false otherwise.
     */
    boolean onItemLongClick(@NonNull BaseQuickAdapter adapter,
        @NonNull View view, int position);
}
