/*
 * Describes an app by its package name plus two int Android resource ids, one for its display name
 * and one for its icon. The constructor sets all three, the setters can replace each later, and
 * the values are stored as given with no check that the ids resolve.
 */
package com.hihonor.assistant.model;

/**
 * 设备支持使用处理卡片的App
 *
 */
public class SupportAppType {
    private String packageName;
    private int appNameRes;
    private int appIconRes;

    public SupportAppType(String packageName, int appNameRes, int appIconRes) {
        this.packageName = packageName;
        this.appNameRes = appNameRes;
        this.appIconRes = appIconRes;
    }

    public int getAppIconRes() {
        return appIconRes;
    }

    public int getAppNameRes() {
        return appNameRes;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppIconRes(int appIconRes) {
        this.appIconRes = appIconRes;
    }

    public void setAppNameRes(int appNameRes) {
        this.appNameRes = appNameRes;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
