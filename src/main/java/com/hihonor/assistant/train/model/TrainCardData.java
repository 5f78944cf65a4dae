/*
 * Holds the fields of one train ticket card as a mutable bean; every value is read and written
 * only through its plain getter and setter pair, with no checks, conversion or defaults beyond
 * Java's own. Unset object fields stay null, and the long times, duration and distance stay 0, so
 * readers must treat 0 and null as not set. The seat list and the Boolean flag are stored as the
 * exact references passed in.
 */
package com.hihonor.assistant.train.model;

import java.util.List;

/**
 * 车次卡片数据bean类
 *
 */
public class TrainCardData {
    /**
     * 消息编号
     */
    private String traceUID;

    /**
     * 状态
     */
    private String status;

    /**
     * 车次
     */
    private String trainNo;

    /**
     * 检票口
     */
    private String wicket;

    /**
     * 出发车站
     */
    private String departStation;

    /**
     * 出发日期
     */
    private long departTime;

    /**
     * 到达车站
     */
    private String destStation;

    /**
     * 达到时间
     */
    private long destTime;

    /**
     * 座位号
     */
    private List<String> seatNos;

    /**
     * 文案信息
     */
    private String contentInfo;

    /**
     * 取票信息
     */
    private String checkPoint;

    /**
     * 建议离家时间 从出发车站
     */
    private long suggestGoTime;

    /**
     * 建议离家时间 到出发车站
     */
    private long suggestionGoDuration;

    /**
     * 建议离家距离 到出发车站
     */
    private long suggestionGoDistance;

    /**
     * 异常标签
     */
    private Boolean bindCheck;

    /**
     * 中断行程展示车票日期
     */
    private String destDate;

    /**
     * 中断数据
     */
    private String outage;

    /**
     * Returns a Boolean object, not a primitive, so it is null until setBindCheck runs; unboxing
     * it straight into a boolean without a null check throws NullPointerException.
     */
    public Boolean getBindCheck() {
        return bindCheck;
    }

    public String getCheckPoint() {
        return checkPoint;
    }

    public String getContentInfo() {
        return contentInfo;
    }

    public String getDepartStation() {
        return departStation;
    }

    /**
     * Reads 0 when setDepartTime was never called; the value is stored and returned without any
     * unit conversion.
     */
    public long getDepartTime() {
        return departTime;
    }

    public String getDestDate() {
        return destDate;
    }

    public String getDestStation() {
        return destStation;
    }

    public long getDestTime() {
        return destTime;
    }

    public String getOutage() {
        return outage;
    }

    /**
     * Hands back the stored list itself, not a copy, so adding or removing seats on the result
     * changes this card; null until setSeatNos is called.
     */
    public List<String> getSeatNos() {
        return seatNos;
    }

    public String getStatus() {
        return status;
    }

    public long getSuggestGoTime() {
        return suggestGoTime;
    }

    public long getSuggestionGoDistance() {
        return suggestionGoDistance;
    }

    public long getSuggestionGoDuration() {
        return suggestionGoDuration;
    }

    public String getTraceUID() {
        return traceUID;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public String getWicket() {
        return wicket;
    }

    /**
     * Accepts null, which puts the flag back to its unset state.
     */
    public void setBindCheck(Boolean bindCheck) {
        this.bindCheck = bindCheck;
    }

    public void setCheckPoint(String checkPoint) {
        this.checkPoint = checkPoint;
    }

    public void setContentInfo(String contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public void setDepartTime(long departTime) {
        this.departTime = departTime;
    }

    public void setDestDate(String destDate) {
        this.destDate = destDate;
    }

    public void setDestStation(String destStation) {
        this.destStation = destStation;
    }

    public void setDestTime(long destTime) {
        this.destTime = destTime;
    }

    public void setOutage(String outage) {
        this.outage = outage;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getSeatNos.
     */
    public void setSeatNos(List<String> seatNos) {
        this.seatNos = seatNos;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuggestGoTime(long suggestGoTime) {
        this.suggestGoTime = suggestGoTime;
    }

    public void setSuggestionGoDistance(long suggestionGoDistance) {
        this.suggestionGoDistance = suggestionGoDistance;
    }

    public void setSuggestionGoDuration(long suggestionGoDuration) {
        this.suggestionGoDuration = suggestionGoDuration;
    }

    public void setTraceUID(String traceUID) {
        this.traceUID = traceUID;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public void setWicket(String wicket) {
        this.wicket = wicket;
    }
}
