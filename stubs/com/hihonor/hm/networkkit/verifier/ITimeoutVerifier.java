package com.hihonor.hm.networkkit.verifier;

import com.hihonor.hm.networkkit.config.TimeoutStrategyConfig;

import java.util.List;

import okhttp3.Interceptor;

/** Stand-in for the network kit's ITimeoutVerifier: gives the chain the timeouts configured for its URL. */
public interface ITimeoutVerifier {
    Interceptor.Chain setInterfacesTimeout(Interceptor.Chain chain, List<TimeoutStrategyConfig> configs);
}
