/*
 * Gson-mapped network settings. Only the DNS part is used, and it holds the URL paths that may go
 * through the HTTP DNS client.
 */
package com.hihonor.voiceaccess.config;

import java.util.ArrayList;

/**
 * VoiceKit 访问网络的配置
 *
 */
public class VoiceKitNetworkConfig {
    /**
     * Starts as an empty DnsConfig, so a fresh instance is non-null but fails RemoteConfigUtil's
     * validity check until paths are set.
     */
    private DnsConfig dns = new DnsConfig();

    public DnsConfig getHttpDns() {
        return dns;
    }

    public void setHttpDns(DnsConfig dns) {
        this.dns = dns;
    }

    /**
     * Dns参数
     */
    public static class DnsConfig {
        /**
         * Each entry is matched as a substring of the request URL in HttpUtils.isAllowedHttpDns.
         */
        private ArrayList<String> whitePath = new ArrayList<>();

        public ArrayList<String> getWhitePath() {
            return whitePath;
        }

        public void setWhitePath(ArrayList<String> whitePath) {
            this.whitePath = whitePath;
        }
    }
}
