package com.hihonor.hm.networkkit.config;

import com.hihonor.framework.network.grs.GrsBaseInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the network kit's GrsConfig: maps URL prefixes to GRS service names and keys. */
public class GrsConfig {
    private String appName;
    private final List<BindingConfig> bindingConfigs = new ArrayList<>();

    public GrsConfig() {
    }

    /** Reads {"appName": ..., "bindings": [{"url", "serverName", "key", "countryCode"}]}. */
    public GrsConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        appName = json.optString("appName", null);
        JSONArray bindings = json.optJSONArray("bindings");
        if (bindings != null) {
            for (int i = 0; i < bindings.length(); i++) {
                JSONObject item = bindings.optJSONObject(i);
                if (item != null) {
                    BindingConfig binding = new BindingConfig(item.optString("url"), item.optString("serverName"),
                            item.optString("key"), null);
                    binding.countryCode = item.optString("countryCode", null);
                    bindingConfigs.add(binding);
                }
            }
        }
    }

    public GrsConfig addBindingConfig(String url, String serverName, String key, GrsBaseInfo grsBaseInfo) {
        bindingConfigs.add(new BindingConfig(url, serverName, key, grsBaseInfo));
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public List<BindingConfig> getBindingConfigs() {
        return bindingConfigs;
    }

    /** One URL prefix bound to a GRS service. */
    public static class BindingConfig {
        private final String url;
        private final String serverName;
        private final String key;
        private final GrsBaseInfo grsBaseInfo;
        private String countryCode;

        public BindingConfig(String url, String serverName, String key, GrsBaseInfo grsBaseInfo) {
            this.url = url;
            this.serverName = serverName;
            this.key = key;
            this.grsBaseInfo = grsBaseInfo;
        }

        public String getUrl() {
            return url;
        }

        public String getServerName() {
            return serverName;
        }

        public String getKey() {
            return key;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public GrsBaseInfo getGrsBaseInfo() {
            return grsBaseInfo;
        }
    }
}
