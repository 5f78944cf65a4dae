/*
 * Supplies, on demand, a list of router Device beans to whoever holds the callback.
 */
package com.hihonor.support.common.callback;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public interface DeviceCallback {
    List<com.hihonor.android.support.router.bean.Device> get();
}
