package com.hihonor.voiceaccess.http;

/** Stand-in for the engine SDK class NetworkStrategyConfig: the plain behaviour its callers need. */
public class NetworkStrategyConfig {
    public NetworkStrategyConfig() {
    }

    private java.util.List clients;

    public java.util.List getClients() {
        return clients;
    }

    public static class ClientConfig {
        public ClientConfig() {
        }

        private com.hihonor.voiceaccess.http.NetworkStrategyConfig.DnsStrategyConfig dns;

        public Object getName() {
            return null;
        }

        public com.hihonor.voiceaccess.http.NetworkStrategyConfig.DnsStrategyConfig getDns() {
            return dns;
        }
    }

    public static class DnsStrategyConfig {
        public DnsStrategyConfig() {
        }

        private java.util.Map alternateIpsMap;
        private long ipRaceTimeMinutes;
        private String[] preloadHosts;
        private long ttl;
        private String[] whiteList;
        private boolean enableIpRace;
        private boolean httpPriority;

        public java.util.Map getAlternateIpsMap() {
            return alternateIpsMap;
        }

        public long getIpRaceTimeMinutes() {
            return ipRaceTimeMinutes;
        }

        public String[] getPreloadHosts() {
            return preloadHosts;
        }

        public long getTtl() {
            return ttl;
        }

        public String[] getWhiteList() {
            return whiteList;
        }

        public boolean isEnableIpRace() {
            return enableIpRace;
        }

        public boolean isHttpPriority() {
            return httpPriority;
        }
    }
}
