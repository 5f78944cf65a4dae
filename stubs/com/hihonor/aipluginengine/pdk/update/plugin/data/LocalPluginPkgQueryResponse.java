package com.hihonor.aipluginengine.pdk.update.plugin.data;

/** Stand-in for the engine SDK data class LocalPluginPkgQueryResponse: holds the values its callers set and read. */
public class LocalPluginPkgQueryResponse {
    public LocalPluginPkgQueryResponse() {
    }

    public LocalPluginPkgQueryResponse(java.util.List arg0) {
    }

    public static class DomainInfo {
        public DomainInfo() {
        }

        public DomainInfo(String arg0, Object arg1, Object arg2) {
        }
    }
}
