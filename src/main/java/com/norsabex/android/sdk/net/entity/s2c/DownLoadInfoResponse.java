package com.norsabex.android.sdk.net.entity.s2c;

/**
 * The version file of the downloadable app: package size and version code.
 */
public class DownLoadInfoResponse {
    public String size;
    public String versionCode;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
