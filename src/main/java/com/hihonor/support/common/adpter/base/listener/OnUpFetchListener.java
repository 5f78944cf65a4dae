/*
 * Declares a single no-argument callback for an up-fetch event.
 */
package com.hihonor.support.common.adpter.base.listener;

public interface OnUpFetchListener {
    /**
     * up fetch
     */
    void onUpFetch();
}
