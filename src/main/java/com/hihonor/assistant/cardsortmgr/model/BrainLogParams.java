/*
 * Extends the shared card fields with one report's data: card instance id, start time, exposure
 * and top durations, business type, a click-history string and an incremental exposure duration,
 * all behind plain getters and setters with no checks.
 */
package com.hihonor.assistant.cardsortmgr.model;

public class BrainLogParams extends BaseCard {
    /**
     * Null until setCardInstanceId is called.
     */
    private String cardInstanceId;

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
     * Kept as an opaque string; nothing in this class parses it.
     */
    private String hisClickInfo;

    /**
     * 本次增量上报曝光时长
     */
    private long increasedDuration;

    /**
     * Prints the inherited business id, params and end time alongside this class's fields, but
     * leaves out hisClickInfo and increasedDuration, so logs built from it never show those two
     * values.
     */
    @Override
    public String toString() {
        return "BrainLogParams{" +
                "cardInstanceId='" + cardInstanceId + '\'' +
                ", startTime=" + startTime +
                ", exposureDuration=" + exposureDuration +
                ", topDuration=" + topDuration +
                ", businessId='" + businessId + '\'' +
                ", businessType='" + businessType + '\'' +
                ", businessParams='" + businessParams + '\'' +
                ", endTime=" + endTime +
                '}';
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getCardInstanceId() {
        return cardInstanceId;
    }

    public long getExposureDuration() {
        return exposureDuration;
    }

    public String getHisClickInfo() {
        return hisClickInfo;
    }

    public long getIncreasedDuration() {
        return increasedDuration;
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

    public void setCardInstanceId(String cardInstanceId) {
        this.cardInstanceId = cardInstanceId;
    }

    public void setExposureDuration(long exposureDuration) {
        this.exposureDuration = exposureDuration;
    }

    public void setHisClickInfo(String hisClickInfo) {
        this.hisClickInfo = hisClickInfo;
    }

    /**
     * Stored independently of exposureDuration; neither setter updates the other.
     */
    public void setIncreasedDuration(long increasedDuration) {
        this.increasedDuration = increasedDuration;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTopDuration(long topDuration) {
        this.topDuration = topDuration;
    }
}
