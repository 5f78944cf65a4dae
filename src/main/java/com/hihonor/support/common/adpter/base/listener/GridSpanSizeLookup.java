package com.hihonor.support.common.adpter.base.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Lets callers choose how many grid columns an item spans, from its view type and position.
 */
public interface GridSpanSizeLookup {
    /**
     * item占有几列
     *
     * @param gridLayoutManager 网格布局管理器
     * @param viewType 视图类型
     * @param position 位置
     * @return int
     */
    int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position);
}
