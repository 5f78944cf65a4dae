/*
 * Holds one app's update record as mutable fields: package and version identity, download and icon
 * addresses, size, text flags, channel data and an optional AppPatchInfo. Every setter stores its
 * argument unchecked, so null and any text are accepted. clone gives a copy whose patch object is
 * separate from the original's, and toString prints every field for logging.
 */
package com.dorbebex.updater.upsdk.bean;

import com.dorbebex.updater.upsdk.util.Logger2;

import org.jetbrains.annotations.NotNull;

public class AppInfo2 implements Cloneable {

    private String pkgName;

    /**
     * Held as a String, so it is never checked or parsed as a number here.
     */
    private String versionCode;

    private String apkAddr;

    /**
     * Starts true, so a record that never calls setWarnForIcon reports true from isWarnForIcon,
     * including the blank record clone returns on failure.
     */
    private boolean warnForIcon = true;

    private boolean inAppMarket;

    private String iconName;

    /**
     * Kept as text rather than a boolean, like needUpdate; no value is checked or parsed in this
     * class.
     */
    private String forced;

    private String signature;

    private String versionName;

    private long apkSize;

    private String ignoreVerCode;

    private String apkName;

    /**
     * The only field that refers to a mutable object; clone copies it separately so changes to a
     * clone's patch do not reach the original.
     */
    private AppPatchInfo patchInfo;

    private int appSourceType;

    private long updateTime;

    private String appType;

    private String needUpdate;

    private String pkgChannel;

    private String desc;

    private String iconAddr;

    /**
     * Defaults to the same text as apkType in PackageTypeConstants; setContentType can replace it
     * with any string, including null.
     */
    private String contentType = "apk";

    private String appName;

    private String subChannel;

    private int downloadType;

    @NotNull
    @Override
    public AppInfo2 clone() {
        try {
            // Object.clone copies each field by value, so the copy shares the same strings, which
            // cannot change, and holds its own primitives.
            AppInfo2 copy = (AppInfo2) super.clone();
            AppPatchInfo patchInfo = this.patchInfo;
            if (patchInfo != null) {
                // The patch is replaced with its own clone; without this, both records would point
                // at one AppPatchInfo and a setter on either would change both.
                copy.setPatchInfo(patchInfo.clone());
            }
            return copy;
        } catch (Throwable e) {
            Logger2.error(this.getClass().getSimpleName(), "clone error");
            return new AppInfo2();
        }
    }

    public void setAppSourceType(int appSourceType) {
        this.appSourceType = appSourceType;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    /**
     * Stores the reference as given, so later changes to that AppPatchInfo object show through
     * this record.
     */
    public void setPatchInfo(AppPatchInfo patchInfo) {
        this.patchInfo = patchInfo;
    }

    public void setApkAddr(String apkAddr) {
        this.apkAddr = apkAddr;
    }

    public void setInAppMarket(boolean inAppMarket) {
        this.inAppMarket = inAppMarket;
    }

    public String getApkAddr() {
        return apkAddr;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setWarnForIcon(boolean warnForIcon) {
        this.warnForIcon = warnForIcon;
    }

    public String getApkName() {
        return apkName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppName() {
        return appName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getAppSourceType() {
        return appSourceType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAppType() {
        return appType;
    }

    public void setForced(String forced) {
        this.forced = forced;
    }

    public String getContentType() {
        return contentType;
    }

    public void setIconAddr(String iconAddr) {
        this.iconAddr = iconAddr;
    }

    public String getDesc() {
        return desc;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setIgnoreVerCode(String ignoreVerCode) {
        this.ignoreVerCode = ignoreVerCode;
    }

    public String getForced() {
        return forced;
    }

    public void setNeedUpdate(String needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public void setPkgChannel(String pkgChannel) {
        this.pkgChannel = pkgChannel;
    }

    public String getIconName() {
        return iconName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getIgnoreVerCode() {
        return ignoreVerCode;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNeedUpdate() {
        return needUpdate;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public AppPatchInfo getPatchInfo() {
        return patchInfo;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getPkgChannel() {
        return pkgChannel;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSignature() {
        return signature;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    @NotNull
    @Override
    public String toString() {
        // The label reads AppInfo, and patchInfo is rendered through AppPatchInfo.toString, or as
        // null when absent.
        return "AppInfo{" +
                "pkgName='" + pkgName + '\'' +
                ", appName='" + appName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", apkSize=" + apkSize +
                ", apkName='" + apkName + '\'' +
                ", iconName='" + iconName + '\'' +
                ", iconAddr='" + iconAddr + '\'' +
                ", apkAddr='" + apkAddr + '\'' +
                ", forced='" + forced + '\'' +
                ", signature='" + signature + '\'' +
                ", needUpdate='" + needUpdate + '\'' +
                ", updateTime=" + updateTime +
                ", desc='" + desc + '\'' +
                ", ignoreVerCode='" + ignoreVerCode + '\'' +
                ", contentType='" + contentType + '\'' +
                ", warnForIcon=" + warnForIcon +
                ", inAppMarket=" + inAppMarket +
                ", appSourceType=" + appSourceType +
                ", downloadType=" + downloadType +
                ", appType='" + appType + '\'' +
                ", pkgChannel='" + pkgChannel + '\'' +
                ", subChannel='" + subChannel + '\'' +
                ", patchInfo=" + patchInfo +
                '}';
    }

    public boolean isInAppMarket() {
        return inAppMarket;
    }

    public boolean isWarnForIcon() {
        return warnForIcon;
    }
}
