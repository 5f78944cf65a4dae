package com.hihonor.assistant.cardmgrsdk.config.model;

import java.util.List;

/**
 * 配置基类 用于实现不同区域的卡片过滤
 *
 * @see CardConfig use as Base class
 */
public class LimitConfig extends CardConfig {
    /**
     * 黑名单的包名
     */
    private String packageName;
    /**
     * 特定区域的黑名单配置
     */
    private List<LimitConfigItem> mainLimit;

    /**
     * 构造函数
     */
    public LimitConfig() {
    }

    /**
     * 构造函数
     *
     * @param packageName 包名
     * @param mainLimit   特定区域的黑名单配置
     */
    public LimitConfig(String packageName, List<LimitConfigItem> mainLimit) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show here.
        this.packageName = packageName;
        this.mainLimit = mainLimit;
    }

    /**
     * 获取特定区域的黑名单配置
     *
     * @return 特定区域的黑名单配置
     */
    public List<LimitConfigItem> getMainLimit() {
        // Null when built with the no-arg constructor and never set.
        return mainLimit;
    }

    /**
     * 获取包名
     *
     * @return 黑名单的包名
     */
    public String getPackageName() {
        // Holds whatever was passed; getLimitConfigs fills it with a display area name.
        return packageName;
    }

    /**
     * 设置特定区域的黑名单配置
     *
     * @param mainLimit 特定区域的黑名单配置
     */
    public void setMainLimit(List<LimitConfigItem> mainLimit) {
        this.mainLimit = mainLimit;
    }

    /**
     * 设置黑名单的包名
     *
     * @param packageName 黑名单的包名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
