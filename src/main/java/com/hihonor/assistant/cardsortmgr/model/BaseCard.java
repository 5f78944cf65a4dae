/*
 * Holds the business id, business parameters and card end time that subclasses share; the fields
 * are protected so subclasses can read them directly, as BrainLogParams.toString does.
 */
package com.hihonor.assistant.cardsortmgr.model;

public class BaseCard {

    /**
     * 业务id
     */
    protected String businessId;

    /**
     * 业务参数
     */
    protected String businessParams;

    /**
     * 卡片结束时间
     */
    protected long endTime;

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessParams() {
        return businessParams;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessParams(String businessParams) {
        this.businessParams = businessParams;
    }

    /**
     * No validation: endTime stays 0 until set.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
