package com.hihonor.hm.httpdns.dns;

import java.util.List;

/** Stand-in for the HttpDns kit's IpsHandler: reorders the resolved IPs of a host by preference. */
public interface IpsHandler {
    List<String> preferIps(String hostname, List<String> ips);
}
