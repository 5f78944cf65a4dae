package com.hihonor.support.common.adpter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.support.common.adpter.base.BaseQuickAdapter;

/**
 * Click callback for a whole item, with the clicked view and the item's position.
 */
public interface OnItemClickListener {
    /**
     * item Click事件
     *
     * @param adapter RecyclerView的adapter基类。
     * @param view 当前点击的View
     * @param position item的位置
     */
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
