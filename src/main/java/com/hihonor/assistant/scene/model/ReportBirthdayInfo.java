/*
 * Holds one birthday record for reporting: business ID, scene, calendar flag, contact ID, name,
 * appellation, owner flag and operation type. Instances are made through the nested Builder, whose
 * chained setters collect values and whose build() copies them into a new object; that object's
 * own setters can still change them afterwards. No field is checked, so an unset string stays null
 * and an unset int stays 0, which by the field comments reads as solar calendar and not owner.
 */
package com.hihonor.assistant.scene.model;

/**
 * 上报的生日详细数据内容封装类
 */
public class ReportBirthdayInfo {
    // 业务ID
    private String businessId;

    // 场景名
    private String sceneName;

    // 是否农历 0 公历 1 农历
    private int isLunarCal;

    // 联系人ID
    private String rawId;

    // 联系人名字
    private String name;

    // 别名或关系字段
    private String appellation;

    // 是否是主类 0 不是 1 是
    private int isOwner;

    // 操作类型
    private String operationType;

    /**
     * Copies each builder field once, so later builder calls do not change this object, since the
     * strings are immutable and the ints are copied. A null builder throws NullPointerException.
     */
    public ReportBirthdayInfo(Builder builder) {
        this.businessId = builder.businessId;
        this.sceneName = builder.sceneName;
        this.isLunarCal = builder.isLunarCal;
        this.rawId = builder.rawId;
        this.name = builder.name;
        this.appellation = builder.appellation;
        this.isOwner = builder.isOwner;
        this.operationType = builder.operationType;
    }

    public String getAppellation() {
        return appellation;
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getIsLunarCal() {
        return isLunarCal;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public String getName() {
        return name;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getRawId() {
        return rawId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setAppellation(final String pAppellation) {
        this.appellation = pAppellation;
    }

    public void setBusinessId(final String pBusinessId) {
        this.businessId = pBusinessId;
    }

    public void setIsLunarCal(final int pLunarCal) {
        this.isLunarCal = pLunarCal;
    }

    public void setIsOwner(final int pIsOwner) {
        this.isOwner = pIsOwner;
    }

    public void setName(final String pName) {
        this.name = pName;
    }

    public void setOperationType(final String pOperationType) {
        this.operationType = pOperationType;
    }

    public void setRawId(final String pRawId) {
        this.rawId = pRawId;
    }

    public void setSceneName(final String pSceneName) {
        this.sceneName = pSceneName;
    }

    /**
     * Mirrors the eight fields of the outer class; each setter returns this so calls chain, for
     * example new Builder().setName(n).setIsOwner(1).build().
     */
    public static class Builder {
        // 业务ID
        private String businessId;

        // 场景名
        private String sceneName;

        // 是否农历 0 公历 1 农历
        private int isLunarCal;

        // 联系人ID
        private String rawId;

        // 联系人名字
        private String name;

        // 别名或关系字段
        private String appellation;

        // 是否是主类 0 不是 1 是
        private int isOwner;

        // 操作类型
        private String operationType;

        /**
         * Each call creates a new object from the builder's current values, so one builder can
         * produce several records that differ only in the fields set between calls.
         */
        public ReportBirthdayInfo build() {
            return new ReportBirthdayInfo(this);
        }

        public Builder setAppellation(final String pAppellation) {
            this.appellation = pAppellation;
            return this;
        }

        public Builder setBusinessId(final String pBusinessId) {
            this.businessId = pBusinessId;
            return this;
        }

        /**
         * Any int is accepted; the 0 and 1 meanings exist only in the field comment.
         */
        public Builder setIsLunarCal(final int pLunarCal) {
            this.isLunarCal = pLunarCal;
            return this;
        }

        public Builder setIsOwner(final int pIsOwner) {
            this.isOwner = pIsOwner;
            return this;
        }

        public Builder setName(final String pName) {
            this.name = pName;
            return this;
        }

        public Builder setOperationType(final String pOperationType) {
            this.operationType = pOperationType;
            return this;
        }

        public Builder setRawId(final String pRawId) {
            this.rawId = pRawId;
            return this;
        }

        public Builder setSceneName(final String pSceneName) {
            this.sceneName = pSceneName;
            return this;
        }
    }
}
