/*
 * Holds one station stop of a train: its name, arrival and start times as long values, the stop
 * length as a string, and an entrance. Each is read and written through plain accessors with no
 * checks.
 */
package com.hihonor.assistant.train.model;

public class StationBean {
    /**
     * 站名
     */
    private String stationName;

    /**
     * 到达时间
     */
    private long arriveTime;

    /**
     * 启动时间
     */
    private long startTime;

    /**
     * 停靠时间
     */
    private String stopMinutes;

   private String entrance;

    @Override
    public String toString() {
        // Prints the times as raw numbers, for example arriveTime=0 for a stop whose arrival was
        // never set.
        return "StationBean{" +
                "stationName='" + stationName + '\'' +
                ", arriveTime=" + arriveTime +
                ", startTime=" + startTime +
                ", stopMinutes='" + stopMinutes + '\'' +
                '}';
    }

    /**
     * Returns 0 when never set. The class fixes no time unit, so callers must agree on one.
     */
    public long getArriveTime() {
        return arriveTime;
    }

    public String getEntrance() {
        return entrance;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStopMinutes() {
        return stopMinutes;
    }

    public void setArriveTime(long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStopMinutes(String stopMinutes) {
        this.stopMinutes = stopMinutes;
    }
}
