package com.hihonor.assistant.takeout.model;

/**
 * DetailPage of the takeout common card (parsed from the card JSON).
 */
public class DetailPage {
    private String pkgName;

    private String url;

    public String getPkgName() {
        return this.pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
