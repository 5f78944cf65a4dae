package com.hihonor.support.common.adpter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.support.common.adpter.base.BaseQuickAdapter;

/**
 * It is used to process the onclick event of sub items in the list.
 */
public interface OnItemChildClickListener {
    /**
     * item 子控件click回调
     *
     * @param adapter RecyclerView的adapter基类。
     * @param view item中的view
     * @param position item的位置
     */
    void onItemChildClick(@NonNull BaseQuickAdapter adapter,
        @NonNull View view, int position);
}
