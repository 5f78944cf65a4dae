package com.hihonor.support.common.adpter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.support.common.adpter.base.BaseQuickAdapter;

/**
 * Long-click callback for a view inside an item; return true to mark the event as handled.
 */
public interface OnItemChildLongClickListener {
    /**
     * item 子控件longClick回调
     *
     * @param adapter RecyclerView的adapter基类。
     * @param view item中的view
     * @param position item的位置
     * @return 是否处理, true 已经处理
     */
    boolean onItemChildLongClick(@NonNull BaseQuickAdapter adapter,
        @NonNull View view, int position);
}
