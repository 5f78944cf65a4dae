package com.hihonor.assistant.globalreach.model;

/**
 * Detail page jump of a partner card: a deep link, or mini program parameters for the SDK jump.
 */
public class LinkInteraction {
    /**
     * 跳转deeplink
     */
    private String url;

    /**
     * 跳转应用包名
     */
    private String pkgName;

    /**
     * 小程序参数
     */
    private String parameters;

    /**
     * 跳转的用户id
     */
    public int userId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}
