package com.hihonor.support.common.adpter.base.listener;

/**
 * Loading listener.
 */
public interface OnLoadMoreListener {
    /**
     * To call back to the loading interface
     */
    void onLoadMore();
}
