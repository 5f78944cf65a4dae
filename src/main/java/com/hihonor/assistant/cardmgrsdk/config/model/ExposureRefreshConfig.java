package com.hihonor.assistant.cardmgrsdk.config.model;

/**
 * 曝光刷新配置数据
 *
 * @see ExposureRefreshConfigBuilder builder for this class
 */
public class ExposureRefreshConfig extends CardConfig {
    /**
     * The setters accept any value, so the 15000 ms floor applies only when built through
     * ExposureRefreshConfigBuilder.
     */
    private String packageName;
    private String business;
    private String type;
    private String detailType;
    private long timeThreshold;
    /**
     * Stays -1 unless a caller sets it; the builder starts from the same default.
     */
    private int exposureLimitPerDay = -1;

    /**
     * 配置toString
     */
    @Override
    public String toString() {
        // Lists every field except the inherited versionCode.
        return "ExposureRefreshConfig{" + "packageName='" + packageName + '\'' + ", business='" + business + '\'' +
            ", type='" + type + '\'' + ", detailType='" + detailType + '\'' + ", timeThreshold=" + timeThreshold +
            ", exposureLimitPerDay=" + exposureLimitPerDay + '}';
    }

    /**
     * 获取业务id
     *
     * @return 业务id
     */
    public String getBusiness() {
        return business;
    }

    /**
     * 获取子类型
     *
     * @return 子类型
     */
    public String getDetailType() {
        return detailType;
    }

    /**
     * 获取每日曝光上限
     *
     * @return 每日曝光上限
     */
    public int getExposureLimitPerDay() {
        // Returns -1 when never set.
        return exposureLimitPerDay;
    }

    /**
     * 获取包名
     *
     * @return 包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取曝光刷新时间
     *
     * @return 曝光刷新时间
     */
    public long getTimeThreshold() {
        return timeThreshold;
    }

    /**
     * 获取类型
     *
     * @return 类型
     */
    public String getType() {
        return type;
    }

    /**
     * 设置业务id
     *
     * @param business 业务id
     */
    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * 设置子类型
     *
     * @param detailType 子类型
     */
    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    /**
     * 设置每日曝光上限
     *
     * @param exposureLimitPerDay 每日曝光上限
     */
    public void setExposureLimitPerDay(int exposureLimitPerDay) {
        this.exposureLimitPerDay = exposureLimitPerDay;
    }

    /**
     * 设置包名
     *
     * @param packageName 包名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * 设置曝光刷新时长
     *
     * @param timeThreshold 曝光刷新时长
     */
    public void setTimeThreshold(long timeThreshold) {
        // No lower bound here: a value set directly, even 0 or negative, is stored unchanged.
        this.timeThreshold = timeThreshold;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     */
    public void setType(String type) {
        this.type = type;
    }
}
