/*
 * Carries one business's exposure data for time-based sorting: total exposure duration, update
 * time and a per-day list in which each entry pairs a daily duration with a threshold and a
 * package name. All fields are mutable through setters with no validation.
 */
package com.hihonor.assistant.cardsortmgr.model;

import java.util.List;

public class CardExpoTimeSortRequestArg {
    /**
     * 业务id
     */
    private String businessId;

    /**
     * 业务参数
     */
    private String businessParams;

    /**
     * 业务类型
     */
    private String businessType;

    /**
     * 每日曝光时长列表
     */
    private List<ExpoDurPerDay> expoDurPerDays;

    /**
     * 曝光时长
     */
    private long exposureDuration;

    /**
     * 更新时间
     */
    private long updateTime;

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessParams() {
        return businessParams;
    }

    public String getBusinessType() {
        return businessType;
    }

    /**
     * Returns the stored list reference, null until set; changes made through it reach this
     * object.
     */
    public List<ExpoDurPerDay> getExpoDurPerDays() {
        return expoDurPerDays;
    }

    /**
     * Independent of the per-day list; no method sums the entries into it.
     */
    public long getExposureDuration() {
        return exposureDuration;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessParams(String businessParams) {
        this.businessParams = businessParams;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * Keeps the caller's list without copying it.
     */
    public void setExpoDurPerDays(
            List<ExpoDurPerDay> expoDurPerDays) {
        this.expoDurPerDays = expoDurPerDays;
    }

    public void setExposureDuration(long exposureDuration) {
        this.exposureDuration = exposureDuration;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Leaves businessParams out; the nested entries have no toString of their own, so the list
     * prints each in the default object form.
     */
    @Override
    public String toString() {
        return "CardExpoTimeSortRequestArg{" +
                "businessId='" + businessId + '\'' +
                ", businessType='" + businessType + '\'' +
                ", expoDurPerDays=" + expoDurPerDays +
                ", exposureDuration=" + exposureDuration +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Per-day entry; its longs default to 0 and pkg to null, and nothing here compares the daily
     * duration with the threshold.
     */
    public static class ExpoDurPerDay {
        private long expoDurPerDay;
        private long expoThreshold;
        private String pkg;

        public long getExpoDurPerDay() {
            return expoDurPerDay;
        }

        public long getExpoThreshold() {
            return expoThreshold;
        }

        public String getPkg() {
            return pkg;
        }

        public void setExpoDurPerDay(long expoDurPerDay) {
            this.expoDurPerDay = expoDurPerDay;
        }

        public void setExpoThreshold(long expoThreshold) {
            this.expoThreshold = expoThreshold;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }
    }
}
