/*
 * Collects exposure-refresh settings through chained setters, each storing one value and returning
 * the same builder. build() then copies every field into a new ExposureRefreshConfig. The only
 * rule it applies is a minimum refresh time: build() raises a threshold at or below 15000 to 15000
 * before copying it. Setters may be called in any order and any number of times, and the last
 * value wins.
 */
package com.hihonor.assistant.cardmgrsdk.config.model;

/**
 * ExposureRefreshConfigBuilder
 *
 * @see ExposureRefreshConfig
 */
public class ExposureRefreshConfigBuilder {
    private String packageName;
    private String business;
    private String type;
    private String detailType;
    private long timeThreshold;
    /**
     * Starts at -1, so a config built without calling exposureLimitPerDay() carries -1, which
     * matches the default in ExposureRefreshConfig.
     */
    private int exposureLimitPerDay = -1;

    /**
     * 获取对象
     *
     * @return ExposureRefreshConfigBuilder
     */
    public static ExposureRefreshConfigBuilder newBuilder() {
        return new ExposureRefreshConfigBuilder();
    }

    /**
     * 生成配置对象，曝光刷新时间最小为15000毫秒
     *
     * @return 配置对象
     */
    public ExposureRefreshConfig build() {
        ExposureRefreshConfig exposureRefreshConfig = new ExposureRefreshConfig();
        exposureRefreshConfig.setPackageName(this.packageName);
        exposureRefreshConfig.setBusiness(this.business);
        exposureRefreshConfig.setType(this.type);
        exposureRefreshConfig.setDetailType(this.detailType);
        // The check is inclusive and also catches zero and negative values: timeThreshold(0) or
        // timeThreshold(-5) yields 15000, while 20000 is kept unchanged.
        if (this.timeThreshold <= 15000L) {
            // The clamped value is written back into the builder field, so later build() calls on
            // the same builder see 15000 rather than the value originally set.
            this.timeThreshold = 15000L;
        }
        exposureRefreshConfig.setTimeThreshold(this.timeThreshold);
        exposureRefreshConfig.setExposureLimitPerDay(this.exposureLimitPerDay);
        return exposureRefreshConfig;
    }

    /**
     * 设置业务id
     *
     * @param business 业务id
     * @return ExposureRefreshConfigBuilder
     */
    public ExposureRefreshConfigBuilder business(String business) {
        this.business = business;
        return this;
    }

    /**
     * 设置子类型
     *
     * @param detailType 子类型
     * @return ExposureRefreshConfigBuilder
     */
    public ExposureRefreshConfigBuilder detailType(String detailType) {
        this.detailType = detailType;
        return this;
    }

    /**
     * 设置每日曝光上限
     *
     * @param exposureLimitPerDay 每日曝光上限
     * @return ExposureRefreshConfigBuilder
     */
    public ExposureRefreshConfigBuilder exposureLimitPerDay(int exposureLimitPerDay) {
        this.exposureLimitPerDay = exposureLimitPerDay;
        return this;
    }

    /**
     * 设置包名
     *
     * @param packageName 包名
     * @return ExposureRefreshConfigBuilder
     */
    public ExposureRefreshConfigBuilder packageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /**
     * 设置曝光刷新时间
     *
     * @param timeThreshold 曝光刷新时间
     * @return ExposureRefreshConfigBuilder
     */
    public ExposureRefreshConfigBuilder timeThreshold(long timeThreshold) {
        this.timeThreshold = timeThreshold;
        return this;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     * @return ExposureRefreshConfigBuilder
     */
    public ExposureRefreshConfigBuilder type(String type) {
        this.type = type;
        return this;
    }
}
