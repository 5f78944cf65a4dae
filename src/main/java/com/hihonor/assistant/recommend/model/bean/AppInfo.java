package com.hihonor.assistant.recommend.model.bean;

/**
 * an app on the block list sent with a recommendation request: package name and type (main app or app twin)
 *
 */
public class AppInfo {
    private String packageName;

    private int type;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
