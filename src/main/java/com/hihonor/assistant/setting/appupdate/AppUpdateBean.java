package com.hihonor.assistant.setting.appupdate;

/**
 * 检查更新实体类
 *
 */
public class AppUpdateBean {
    /**
     * This defaults to false, so a bean whose flag was never set reads as not needing an update.
     */
    public boolean needUpdate = false;
    /**
     * The String fields stay null until set, so readers should expect null. The fields are public,
     * so direct writes and the setters change the same state.
     */
    public String apkSize;
    public String updateDesc;
    public String versionName;
    public String resultCode;
    public String yoyoVersionName;
    /**
     * This field is read and written through getApkSource and setApkSource, whose names drop the m
     * prefix.
     */
    public String mApkSource;
    /**
     * This is also false until it is set by its setter or by a direct write.
     */
    public boolean isNeedTurnOnSystemAppsUpdaterSwitch;

    /**
     * get apk size
     *
     * @return apk size
     */
    public String getApkSize() {
        return apkSize;
    }

    /**
     * get apk source
     *
     * @return apk source
     */
    public String getApkSource() {
        return mApkSource;
    }

    /**
     * get result code
     *
     * @return result code
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * get update desc
     *
     * @return desc
     */
    public String getUpdateDesc() {
        return updateDesc;
    }

    /**
     * get version name
     *
     * @return version name
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * get yoyo version name
     *
     * @return version name
     */
    public String getYoyoVersionName() {
        return yoyoVersionName;
    }

    /**
     * get switch state
     *
     * @return switch state
     */
    public boolean isNeedTurnOnSystemAppsUpdaterSwitch() {
        return isNeedTurnOnSystemAppsUpdaterSwitch;
    }

    /**
     * get update state
     *
     * @return update state
     */
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    /**
     * set apk size
     *
     * @param apkSize size
     */
    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    /**
     * set apk source
     *
     * @param apkSource source
     */
    public void setApkSource(String apkSource) {
        this.mApkSource = apkSource;
    }

    /**
     * set switch
     *
     * @param needTurnOnSystemAppsUpdaterSwitch is need
     */
    public void setNeedTurnOnSystemAppsUpdaterSwitch(boolean needTurnOnSystemAppsUpdaterSwitch) {
        isNeedTurnOnSystemAppsUpdaterSwitch = needTurnOnSystemAppsUpdaterSwitch;
    }

    /**
     * set update state
     *
     * @param needUpdate is need
     */
    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    /**
     * set result code
     *
     * @param resultCode code
     */
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * set desc
     *
     * @param updateDesc desc
     */
    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    /**
     * set version name
     *
     * @param versionName version name
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * set yoyo version
     *
     * @param yoyoVersionName version name
     */
    public void setYoyoVersionName(String yoyoVersionName) {
        this.yoyoVersionName = yoyoVersionName;
    }
}
