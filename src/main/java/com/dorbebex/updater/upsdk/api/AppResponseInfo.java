/*
 * Holds one answer of an update query; values are set only through a constructor and read back
 * through the getters, since no setters exist.
 */
package com.dorbebex.updater.upsdk.api;

/**
 * Answer of an update query: the result code (0 success; 2 bad argument, 4 no network, 9 too
 * frequent, 10 not supported, 11 cancelled …) and, on success, the new version's details.
 */
public class AppResponseInfo {
    /**
     * The only field every constructor sets; it is final, so one object never changes its result
     * code.
     */
    private final int resultCode;
    private String message;
    private String versionCode;
    private String versionName;
    private long apkSize;
    private String desc;
    private boolean isForce;

    public AppResponseInfo(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * For answers with a reason but no version: the version fields stay null, apkSize stays 0 and
     * isForce stays false.
     */
    public AppResponseInfo(int resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }

    /**
     * Full answer of a successful query; versionCode stays text, and PackageUtils.parseVersionCode
     * turns such text into a number, 0 when it is empty or not numeric.
     */
    public AppResponseInfo(int resultCode, String message, String versionCode, String versionName, long apkSize,
            String desc, boolean isForce) {
        this.resultCode = resultCode;
        this.message = message;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkSize = apkSize;
        this.desc = desc;
        this.isForce = isForce;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getApkSize() {
        return apkSize;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isForce() {
        return isForce;
    }

    @Override
    public String toString() {
        // desc is left out of this text, so a logged answer does not carry the description.
        return "AppResponseInfo{resultCode=" + resultCode + ", message=" + message + ", versionCode=" + versionCode
                + ", versionName=" + versionName + ", apkSize=" + apkSize + ", isForce=" + isForce + '}';
    }
}
