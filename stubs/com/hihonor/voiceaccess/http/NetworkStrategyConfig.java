package com.hihonor.voiceaccess.http;

/** Stand-in for the voice access SDK's NetworkStrategyConfig: per-client DNS strategy read from JSON (Gson). */
public class NetworkStrategyConfig {
    public NetworkStrategyConfig() {
    }

    private java.util.List<ClientConfig> clients;

    public java.util.List<ClientConfig> getClients() {
        return clients;
    }

    public static class ClientConfig {
        public ClientConfig() {
        }

        private String name;
        private com.hihonor.voiceaccess.http.NetworkStrategyConfig.DnsStrategyConfig dns;

        public String getName() {
            return name;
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
