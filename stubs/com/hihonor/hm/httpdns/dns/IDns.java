package com.hihonor.hm.httpdns.dns;

import com.hihonor.hm.httpdns.data.entity.DnsData;

import java.util.List;

/** Stand-in for the HttpDns kit's IDns: one way of resolving host names. */
public interface IDns {
    DnsData lookup(String host);

    List<DnsData> multiLookup(List<String> hosts);

    int getDnsType();
}
