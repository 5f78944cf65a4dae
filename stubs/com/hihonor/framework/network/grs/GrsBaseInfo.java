package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Objects;

/** Stand-in for the device maker's GRS SDK class GrsBaseInfo: the app and the serving country a URL is looked up for. */
public class GrsBaseInfo implements Cloneable {
    private String appName;

    private String serCountry;

    public GrsBaseInfo() {
    }

    public GrsBaseInfo(Context context) {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    /** The cache key of this lookup: app name and country. */
    public String getGrsParasKey(boolean isNeedAppName, boolean isNeedCountry, Context context) {
        return "grs_" + (appName == null ? "" : appName) + "_" + (serCountry == null ? "" : serCountry);
    }

    public boolean compare(GrsBaseInfo other) {
        return other != null && Objects.equals(appName, other.appName) && Objects.equals(serCountry, other.serCountry);
    }

    public GrsBaseInfo copy() {
        GrsBaseInfo copy = new GrsBaseInfo();
        copy.appName = appName;
        copy.serCountry = serCountry;
        return copy;
    }

    @Override
    public GrsBaseInfo clone() throws CloneNotSupportedException {
        return (GrsBaseInfo) super.clone();
    }

    public int uniqueCode() {
        return Objects.hash(appName, serCountry);
    }
}
