package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns;

/** Stand-in for the REST client's DNManager: which resolver answers for a host. This host has only the system resolver. */
public final class DNManager {
    public static final String RESOLVER_SYSTEM = "system";

    private static final DNManager INSTANCE = new DNManager();

    private DNManager() {
    }

    public static DNManager getInstance() {
        return INSTANCE;
    }

    public String getResolverAlph(String host) {
        return RESOLVER_SYSTEM;
    }
}
