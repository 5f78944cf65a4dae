package com.hihonor.aipluginengine.pdk.update.plugin.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AI plugin engine's LocalPluginPkgQueryRequest: the child plugin packages whose versions are asked for. */
public class LocalPluginPkgQueryRequest {
    private List<String> childPluginPkgNames = new ArrayList<>();

    public LocalPluginPkgQueryRequest() {
    }

    public LocalPluginPkgQueryRequest(List<String> childPluginPkgNames) {
        this.childPluginPkgNames = childPluginPkgNames;
    }

    public List<String> getChildPluginPkgNames() {
        return childPluginPkgNames;
    }
}
