package com.hihonor.appgallery.devicekit.api;

import android.content.Context;

import com.hihonor.hmf.tasks.Task;

/** Stand-in for the device kit's API IDeliveryRegion: resolves the country the device is sold to. */
public interface IDeliveryRegion {
    Task<Region> getDeliveryRegion(Context context);

    void setStoreInvoker(IStoreInvoker invoker);
}
