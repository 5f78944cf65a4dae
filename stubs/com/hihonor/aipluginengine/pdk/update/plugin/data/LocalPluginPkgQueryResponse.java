package com.hihonor.aipluginengine.pdk.update.plugin.data;

import java.util.List;

/** Stand-in for the AI plugin engine's LocalPluginPkgQueryResponse: local and cloud version of each asked plugin. */
public class LocalPluginPkgQueryResponse {
    private final List<DomainInfo> domainInfos;

    public LocalPluginPkgQueryResponse(List<DomainInfo> domainInfos) {
        this.domainInfos = domainInfos;
    }

    public List<DomainInfo> getDomainInfos() {
        return domainInfos;
    }

    /** One plugin: name, installed version, cloud version. */
    public static class DomainInfo {
        private final String name;
        private final int localVersion;
        private final int cloudVersion;

        public DomainInfo(String name, int localVersion, int cloudVersion) {
            this.name = name;
            this.localVersion = localVersion;
            this.cloudVersion = cloudVersion;
        }

        public String getName() {
            return name;
        }

        public int getLocalVersion() {
            return localVersion;
        }

        public int getCloudVersion() {
            return cloudVersion;
        }
    }
}
