/*
 * Hands each card list to ThreadPoolUtils through the final result method, and the queued task
 * then calls the subclass's onResult.
 */
package com.norsabex.flightsdk.model;

import com.norsabex.flightsdk.utils.ThreadPoolUtils;

import java.util.List;

public abstract class MobileCardInfoCallback {

    public final void result(List<MobileCardInfo> mobileCardInfoList) {
        ThreadPoolUtils.execute(() -> {
            onResult(mobileCardInfoList);
        });
    }

    public abstract void onResult(List<MobileCardInfo> mobileCardInfoList);
}
