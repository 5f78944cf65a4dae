package com.hihonor.support.common.adpter.base.listener;

import androidx.annotation.Nullable;

/**
 * Implemented by adapters that let callers register one item click callback; null is accepted.
 */
public interface BaseListenerImp {
    /**
     * Register a callback to be invoked when an item in this view has been
     * clicked.
     *
     * @param listener The callback that will be invoked.
     */
    void setOnItemClickListener(@Nullable OnItemClickListener listener);
}
