/*
 * Hands onResult to ThreadPoolUtils.execute instead of calling it directly; result is final, so
 * subclasses cannot change this dispatch.
 */
package com.cr.trainsdk.model;

import com.cr.trainsdk.utils.ThreadPoolUtils;

public abstract class BigScreenInfoCallBack {
    public final void result(ScreenInfo screenInfo) {
        ThreadPoolUtils.execute(() -> onResult(screenInfo));
    }

    public abstract void onResult(ScreenInfo screenInfo);
}
