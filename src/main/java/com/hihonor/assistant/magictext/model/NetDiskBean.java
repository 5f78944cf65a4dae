/*
 * Plain holder of jump parameters: app name, sub-business, package name, address, deeplink, and
 * the top app's name and activity. It has only the default constructor, so each field stays null
 * until its setter runs. Getters return values unchecked, null included, so callers must handle
 * null themselves.
 */
package com.hihonor.assistant.magictext.model;

/**
 * Bean类,表示跳转参数bean
 */
public class NetDiskBean {

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 子业务
     */
    private String subBusiness;

    /**
     * 包名
     */
    private String pckName;

    /**
     * 地址
     */
    private String address;

    /**
     * 深链接
     */
    private String deeplink;

    /**
     * 顶层应用名
     */
    private String topAppName;

    /**
     * 顶层activity
     */
    private String topActivity;

    public String getAddress() {
        return address;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getPckName() {
        return pckName;
    }

    public String getSubBusiness() {
        return subBusiness;
    }

    public String getTopActivity() {
        return topActivity;
    }

    public String getTopAppName() {
        return topAppName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setPckName(String pckName) {
        this.pckName = pckName;
    }

    public void setSubBusiness(String subBusiness) {
        this.subBusiness = subBusiness;
    }

    public void setTopActivity(String topActivity) {
        this.topActivity = topActivity;
    }

    public void setTopAppName(String topAppName) {
        this.topAppName = topAppName;
    }
}
