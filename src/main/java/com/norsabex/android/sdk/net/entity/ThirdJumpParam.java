/*
 * Plain mutable holder for the authorization jump parameters, with every field public and also
 * reachable through a getter and setter pair. Gson, as JsonUtil uses it, reads and writes the
 * fields directly, so the accessors are not needed for the JSON form.
 */
package com.norsabex.android.sdk.net.entity;

/**
 * Parameters of the authorization jump, sent Base64 JSON in the scheme data.
 */
public class ThirdJumpParam {
    public String appId;
    /**
     * The list is stored as given, without a copy. Changes the caller makes to it afterwards show
     * up here, and it stays null until set.
     */
    public java.util.List<String> scopeNames;
    public String providerUri;
    public String providerMethod;
    public String jumpType;
    /**
     * Flags travel as a String rather than an int, so any bit or number parsing is left to whoever
     * reads it.
     */
    public String flags;
    public String schemeParam;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public java.util.List<String> getScopeNames() {
        return scopeNames;
    }

    public void setScopeNames(java.util.List<String> scopeNames) {
        this.scopeNames = scopeNames;
    }

    public String getProviderUri() {
        return providerUri;
    }

    public void setProviderUri(String providerUri) {
        this.providerUri = providerUri;
    }

    public String getProviderMethod() {
        return providerMethod;
    }

    public void setProviderMethod(String providerMethod) {
        this.providerMethod = providerMethod;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getSchemeParam() {
        return schemeParam;
    }

    public void setSchemeParam(String schemeParam) {
        this.schemeParam = schemeParam;
    }
}
