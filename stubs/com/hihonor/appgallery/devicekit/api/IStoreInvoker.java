package com.hihonor.appgallery.devicekit.api;

/** Stand-in for the device kit's API IStoreInvoker: the caller-supplied transport that posts a request to the store and returns its JSON reply. */
public interface IStoreInvoker {
    String invoker(IInvokerParams params);
}
