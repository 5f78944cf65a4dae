package com.hihonor.hm.networkkit.verifier;

import com.hihonor.hm.networkkit.config.TimeoutStrategyConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

/** Stand-in for the network kit's DefaultTimeoutVerifier: applies the first config whose URL list holds a prefix of the request URL. */
public class DefaultTimeoutVerifier implements ITimeoutVerifier {
    @Override
    public Interceptor.Chain setInterfacesTimeout(Interceptor.Chain chain, List<TimeoutStrategyConfig> configs) {
        if (configs == null) {
            return chain;
        }
        String url = chain.request().url().toString();
        for (TimeoutStrategyConfig config : configs) {
            List<String> urls = config.getUrlList();
            if (urls == null) {
                continue;
            }
            for (String prefix : urls) {
                if (prefix != null && !prefix.isEmpty() && url.startsWith(prefix)) {
                    Interceptor.Chain result = chain;
                    if (config.getConnectTimeout() > 0) {
                        result = result.withConnectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS);
                    }
                    if (config.getReadTimeOut() > 0) {
                        result = result.withReadTimeout(config.getReadTimeOut(), TimeUnit.MILLISECONDS);
                    }
                    if (config.getWriteTimeout() > 0) {
                        result = result.withWriteTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS);
                    }
                    return result;
                }
            }
        }
        return chain;
    }
}
