/*
 * Holds one package's exposure refresh state: a refresh key, an exposure count and the time of the
 * last refresh, through plain getters and setters.
 */
package com.hihonor.assistant.cardsortmgr.model;

/**
 * 曝光刷新信息
 */
public class ExpoRefreshInfo {

    /**
     * 包名
     */
    private String packageName;

    /**
     * 卡片曝光刷新的标识 key
     */
    private String cardExpoRefreshKey;

    /**
     * 曝光次数
     */
    private int exposureCount;

    /**
     * 上一次刷新的时间
     */
    private long lastExpoRefreshTime = -1L;

    public String getCardExpoRefreshKey() {
        return cardExpoRefreshKey;
    }

    public int getExposureCount() {
        return exposureCount;
    }

    /**
     * Returns -1 until setLastExpoRefreshTime is called, so callers can tell an unset time from a
     * recorded 0.
     */
    public long getLastExpoRefreshTime() {
        return lastExpoRefreshTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCardExpoRefreshKey(String cardExpoRefreshKey) {
        this.cardExpoRefreshKey = cardExpoRefreshKey;
    }

    /**
     * No bounds or overflow check on the count.
     */
    public void setExposureCount(int exposureCount) {
        this.exposureCount = exposureCount;
    }

    public void setLastExpoRefreshTime(long lastExpoRefreshTime) {
        this.lastExpoRefreshTime = lastExpoRefreshTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
