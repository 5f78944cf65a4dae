package com.hihonor.appgallery.devicekit.api;

/** Stand-in for the device kit's API IInvokerParams: the parameters of a store request. */
public interface IInvokerParams {
    String getRequestUrl();

    String getRequestBody();

    String getStoreUrl();

    void setStoreUrl(String url);

    String getDeliverCountry();

    String getLocale();

    String getMcc();

    String getMethod();

    String getMnc();

    String getStoreApi();

    String getTs();

    String getVersion();
}
