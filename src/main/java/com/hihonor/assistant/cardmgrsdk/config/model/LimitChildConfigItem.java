/*
 * Describes a card-count rule for one second-level type, with an optional list of third-level
 * rules that each carry their own type and limit. The type is fixed at construction, while the
 * limit and the child list can be replaced later. childLimit stays null until setChildLimit is
 * called, so readers must handle null.
 */
package com.hihonor.assistant.cardmgrsdk.config.model;

import java.util.List;

/**
 * 卡片数量限制中的子类型（二级分类）规则，可再带三级分类规则
 */
public class LimitChildConfigItem {
    /**
     * 子类型
     */
    private String type;

    /**
     * 该子类型可以展示的卡片数目，-1表示不限制
     */
    private int limit;

    /**
     * 三级分类展示规则
     */
    private List<ChildConfigItem> childLimit;

    /**
     * 构造函数
     *
     * @param type  子类型
     * @param limit 可以展示的卡片数目
     */
    public LimitChildConfigItem(String type, int limit) {
        this.type = type;
        this.limit = limit;
    }

    public String getType() {
        return type;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<ChildConfigItem> getChildLimit() {
        return childLimit;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it show up in this rule.
     */
    public void setChildLimit(List<ChildConfigItem> childLimit) {
        this.childLimit = childLimit;
    }

    /**
     * 三级分类展示规则
     */
    public static class ChildConfigItem {
        private String type;

        private int limit;

        /**
         * Unlike the outer rule, a third-level rule has no setters, so its type and limit never
         * change after construction.
         */
        public ChildConfigItem(String type, int limit) {
            this.type = type;
            this.limit = limit;
        }

        public String getType() {
            return type;
        }

        public int getLimit() {
            return limit;
        }
    }
}
