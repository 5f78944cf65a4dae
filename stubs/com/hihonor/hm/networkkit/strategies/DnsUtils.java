package com.hihonor.hm.networkkit.strategies;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.regex.Pattern;

/** Stand-in for the network kit's DnsUtils: IP literal checks and the subnet mask of the current IPv4 network. */
public final class DnsUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private DnsUtils() {
    }

    public static boolean isIPv4(String host) {
        return host != null && IPV4.matcher(host).matches();
    }

    public static boolean isIPv6(String host) {
        if (host == null || host.indexOf(':') < 0) {
            return false;
        }
        String h = host.startsWith("[") && host.endsWith("]") ? host.substring(1, host.length() - 1) : host;
        return h.matches("^[0-9a-fA-F:.%a-zA-Z]+$") && h.chars().filter(c -> c == ':').count() >= 2;
    }

    public static String getSubnetMask() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InterfaceAddress address : nif.getInterfaceAddresses()) {
                    if (address.getAddress() instanceof Inet4Address) {
                        int prefix = address.getNetworkPrefixLength();
                        int mask = prefix == 0 ? 0 : 0xffffffff << (32 - prefix);
                        return ((mask >>> 24) & 0xff) + "." + ((mask >>> 16) & 0xff) + "." + ((mask >>> 8) & 0xff)
                                + "." + (mask & 0xff);
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
