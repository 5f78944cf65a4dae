/*
 * Extends the shared card fields with one report's exposure count, start time, exposure and top
 * durations, business type and an operation code, all behind plain getters and setters with no
 * validation.
 */
package com.hihonor.assistant.cardsortmgr.model;

public class CardSortRequestArg extends BaseCard {

    /**
     * 卡片曝光次数
     */
    private int exposureCount;

    /**
     * 本次上报数据的上报时间
     */
    private long startTime;

    /**
     * 曝光时长
     */
    private long exposureDuration;

    /**
     * 本次上报的置顶时长
     */
    private long topDuration;

    /**
     * 业务类型
     */
    private String businessType;

    /**
     * An int code with no documented values here; 0 until setOperation is called.
     */
    private int operation;

    public String getBusinessType() {
        return businessType;
    }

    /**
     * The count is an int while the durations are long.
     */
    public int getExposureCount() {
        return exposureCount;
    }

    public long getExposureDuration() {
        return exposureDuration;
    }

    public int getOperation() {
        return operation;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTopDuration() {
        return topDuration;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setExposureCount(int exposureCount) {
        this.exposureCount = exposureCount;
    }

    public void setExposureDuration(long exposureDuration) {
        this.exposureDuration = exposureDuration;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Not linked to exposureDuration; each is set on its own.
     */
    public void setTopDuration(long topDuration) {
        this.topDuration = topDuration;
    }
}
