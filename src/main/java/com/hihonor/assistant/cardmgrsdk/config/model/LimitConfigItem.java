package com.hihonor.assistant.cardmgrsdk.config.model;

import java.util.List;

/**
 * 用于实现区域的卡片过滤config
 *
 * @see CardConfig use as Base class
 * @see LimitConfig use if for limit card info usage
 */
public class LimitConfigItem extends CardConfig {
    /**
     * 业务类型
     */
    private String business;
    /**
     * 可以展示的卡片数目
     */
    private int limit;
    /**
     * 子类型展示规则
     */
    private List<LimitChildConfigItem> childLimit;

    /**
     * 构造函数
     */
    public LimitConfigItem() {
    }

    /**
     * 构造函数
     *
     * @param business 业务类型
     * @param limit    可以展示的卡片数目
     */
    public LimitConfigItem(String business, int limit) {
        // childLimit stays null here, so callers of getChildLimit must handle null.
        this.business = business;
        // No range check; any int, including 0 or negative, is stored.
        this.limit = limit;
    }

    /**
     * 构造函数
     *
     * @param business   业务类型
     * @param limit      可以展示的卡片数目
     * @param childLimit 可以展示的子类型数目
     */
    public LimitConfigItem(String business, int limit, List<LimitChildConfigItem> childLimit) {
        this.business = business;
        this.limit = limit;
        // The list is kept by reference, not copied.
        this.childLimit = childLimit;
    }

    /**
     * 获取业务类型
     *
     * @return 业务类型
     */
    public String getBusiness() {
        return business;
    }

    /**
     * 获取可以展示的子类型数目
     *
     * @return 可以展示的子类型数目
     */
    public List<LimitChildConfigItem> getChildLimit() {
        // Null when built without childLimit and never set.
        return childLimit;
    }

    /**
     * 获取可以展示的卡片数目
     *
     * @return 可以展示的卡片数目
     */
    public int getLimit() {
        // Returns 0 if the no-arg constructor was used and no limit was set.
        return limit;
    }

    /**
     * 设置业务类型
     *
     * @param business 业务类型
     */
    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * 设置可以展示的子类型数目
     *
     * @param childLimit 可以展示的子类型数目列表
     */
    public void setChildLimit(List<LimitChildConfigItem> childLimit) {
        this.childLimit = childLimit;
    }

    /**
     * 设置可以展示的卡片数目
     *
     * @param limit 可以展示的卡片数目
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }
}
