package com.hihonor.hm.httpdns.dns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.httpdns.data.entity.DnsData;
import com.hihonor.hm.httpdns.utils.DnsLog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * LocalDns
 */
public class LocalDns implements IDns {

    public static final String TAG = "LocalDns";

    public static final int DNS_TYPE = 1;

    @Override
    @Nullable
    public DnsData lookup(String host) {
        return getLocalDns(host);
    }

    @Override
    @NonNull
    public List<DnsData> multiLookup(List<String> hosts) {
        // A null or empty host list yields an immutable empty list, not failure records.
        if (hosts == null || hosts.isEmpty()) {
            return Collections.emptyList();
        }
        List<DnsData> result = new ArrayList<>();
        DnsData data;
        for (String host : hosts) {
            data = getLocalDns(host);
            // A failed host still takes its slot, filled by DnsData.newFailureData with this
            // class's type.
            if (data == null) {
                data = DnsData.newFailureData(host, getDnsType());
            }
            result.add(data);
        }
        return result;
    }

    @Override
    public int getDnsType() {
        return DNS_TYPE;
    }

    /**
     * 获取本地DNS
     *
     * @param host 域名
     * @return DnsData
     */
    @Nullable
    public final DnsData getLocalDns(String host) {
        InetAddress[] addresses;
        try {
            addresses = InetAddress.getAllByName(host);
            if(addresses != null && addresses.length != 0) {
                List<String> ips = checkAndSortIp(addresses);
                // If every address was filtered out, for example only private or loopback ones,
                // the host counts as unresolved and null is returned, the same as on
                // UnknownHostException.
                if(ips.isEmpty()) {
                    return null;
                }
                DnsData.Builder builder = new DnsData.Builder(host);
                builder.setType(DNS_TYPE);
                builder.setIps(ips);
                builder.setServerIp("127.0.0.1");
                builder.setModifyTime(System.currentTimeMillis());
                DnsLog.d(TAG, "[getLocalDns]: host " + host + " look up from local dns success.");
                return builder.build();
            }
        } catch ( UnknownHostException e) {
            DnsLog.w(TAG, "local dns error:" + e.getMessage());
        }

       return null;
    }

    /**
     * 校验并排列ip,ipv4地址在ipv6地址之前
     *
     * @param addresses InetAddress
     * @return ips
     */
    @NonNull
    public static List<String> checkAndSortIp(@NonNull InetAddress[] addresses) {
        List<String> v4Ips = new ArrayList<>();
        List<String> v6Ips = new ArrayList<>();

        // Each family keeps the resolver's order. Null entries are skipped, and any address that
        // is not an Inet4Address goes to the IPv6 list.
        for (InetAddress address : addresses) {
            if (address == null
                    || address.isLoopbackAddress()
                    || address.isLinkLocalAddress()
                    || address.isSiteLocalAddress()) {
                continue;
            }
            String ip = address.getHostAddress();
            if (address instanceof Inet4Address) {
                v4Ips.add(ip);
            } else {
                v6Ips.add(ip);
            }
        }
        // Appending the IPv6 list after the IPv4 list gives the final order, e.g. [v6a, v4a, v6b,
        // v4b] becomes [v4a, v4b, v6a, v6b].
        v4Ips.addAll(v6Ips);
        return v4Ips;
    }
}
