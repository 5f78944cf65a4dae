package com.hihonor.support.common.adpter.base.listener;

import androidx.annotation.Nullable;

/**
 * Implemented by adapters that report when the list needs more data; null is accepted.
 */
public interface LoadMoreListenerImp {
    /**
     * Register a callback to be invoked when this RecyclerView is scrolled to bottom and more data is
     * required
     *
     * @param listener The callback that will run
     */
    void setOnLoadMoreListener(@Nullable OnLoadMoreListener listener);
}
