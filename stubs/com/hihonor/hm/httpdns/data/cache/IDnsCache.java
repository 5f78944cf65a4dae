package com.hihonor.hm.httpdns.data.cache;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.List;

/** Stand-in for the HttpDns kit's IDnsCache: a store of resolved host records. */
public interface IDnsCache {
    DnsData getDns(String host);

    List<DnsData> getDnsList(List<String> hosts);

    List<DnsData> getAllDnsList();

    void saveDnsList(List<DnsData> dnsList);

    void removeDnsList(List<String> hosts);

    void clearDns();
}
