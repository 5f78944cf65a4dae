/*
 * Holds the update's download details as three strings, exactly as the server sent them.
 */
package com.norsabex.android.sdk.net.entity.s2c;

/**
 * Download information of the app update: size, version and package url.
 */
public class S2cDownloadInfo {
    /**
     * Both size and version are strings, so comparing them as numbers needs parsing first.
     */
    public String size;
    public String version;
    public String url;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
