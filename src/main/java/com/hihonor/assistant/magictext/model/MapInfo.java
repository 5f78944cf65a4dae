/*
 * Immutable record of a map app: a display name, a package name and an image id, all fixed at
 * construction without checks.
 */
package com.hihonor.assistant.magictext.model;

/**
 * 地图应用信息：应用名、包名、图标资源id
 */
public class MapInfo {
    private final String appName;
    private final String packageName;
    private final int imageId;

    public MapInfo(String appName, String packageName, int imageId) {
        this.appName = appName;
        this.packageName = packageName;
        this.imageId = imageId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getImageId() {
        return imageId;
    }
}
