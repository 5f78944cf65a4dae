package com.hihonor.aipluginengine.pdk.update.plugin.data;

/** Stand-in for the engine SDK data class LocalPluginPkgQueryRequest: holds the values its callers set and read. */
public class LocalPluginPkgQueryRequest {
    public LocalPluginPkgQueryRequest() {
    }

    private java.util.List childPluginPkgNames;

    public java.util.List getChildPluginPkgNames() {
        return childPluginPkgNames;
    }
}
