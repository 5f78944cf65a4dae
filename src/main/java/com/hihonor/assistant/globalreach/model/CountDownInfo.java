/*
 * Holds a planned end time and a refresh start in seconds, both as longs that are zero until set.
 */
package com.hihonor.assistant.globalreach.model;

public class CountDownInfo {
    /**
     * 计划的结束时间
     */
    long planEndTime;

    /**
     * 计划的开始刷新时间,单位为秒
     */
    long startRefreshSecond;

    @Override
    public String toString() {
        return "{" +
                "planEndTime=" + planEndTime +
                ", startRefreshSecond=" + startRefreshSecond +
                '}';
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public long getStartRefreshSecond() {
        return startRefreshSecond;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public void setStartRefreshSecond(long startRefreshSecond) {
        this.startRefreshSecond = startRefreshSecond;
    }
}
