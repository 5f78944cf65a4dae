package com.hihonor.hm.networkkit.interfaces;

import retrofit2.Retrofit;

/** Stand-in for the network kit's IRetrofitHandler: lets the caller adjust the Retrofit builder. */
public interface IRetrofitHandler {
    Retrofit.Builder getRetrofitConfig(Retrofit.Builder builder);
}
