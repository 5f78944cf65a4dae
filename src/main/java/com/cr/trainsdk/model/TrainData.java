/*
 * Holds one train ticket record from the trainDataList JSON, which TrainDataTransUtil turns into a
 * list of these objects with GsonUtil.fromJsonArray and then maps one by one into TicketInfo
 * through transTicketInfo. Apart from plain accessors and a toString for logging, it has one
 * alias: the trace UID accessors read and write extras1 rather than a field of their own. Fields
 * stay null or zero until set, except isRealDest, which starts as true.
 */
package com.cr.trainsdk.model;

import com.google.gson.JsonArray;

public class TrainData {
    /**
     * transTicketInfo copies this to the ticket, but verifyTicketInfoList replaces it with a hash
     * of train number, departure time and station for tickets it accepts outside the
     * stopped-SMS-train path.
     */
    private String businessId;
    private String sessionId; //会话ID
    private String ticketNumber;//票号
    /**
     * Used only when dataSource is empty: the value TRAIN_USER_ADD gives data source userAdd, and
     * any other value, null included, gives sms.
     */
    private String smsType; //短信类型
    private String type; //业务类型
    private String trainNo; //车次
    /**
     * transTicketInfo joins this with departTime by a single space and parses the result with
     * CalculateUtil.timeStr2Timestamp, so together they must form a string that parser accepts.
     */
    private String departDate; //出发日期
    private String departTime; //出发时间
    private String departStation; //出发站
    /**
     * If destDate or destTime is empty, the converted ticket gets arrival times of 0 instead of a
     * parsed value.
     */
    private String destDate; //目的地日期
    private String destTime; //目的地时间
    private String destStation; //目的地
    /**
     * Each element is read with getAsString and joined with commas into the ticket's seat string,
     * so every element must be a JSON primitive; a null or empty array leaves the ticket's seats
     * unset.
     */
    private JsonArray trainSeats; //座位
    /**
     * Copied unchanged into the ticket's card end time, which verifyTicketInfoList overwrites for
     * crPush input.
     */
    private long endTime;
    /**
     * Shared with getTraceUID and setTraceUID, so writing through either name overwrites the
     * other.
     */
    private String extras1;
    private String extras2;
    private String extras3;
    private String wicket; //检票口
    private String status;
    private String messageId;
    private long arrivingTime;
    private int isFirstStation; //是否始发站
    private int isDeleted; //是否删除
    private String deletedReason; //删除原因
    /**
     * transTicketInfo treats only the value 1 as a stopped train; any other number counts as
     * running.
     */
    private int isOutage; //是否停运
    private String outageMessage; //停运消息
    private String platform; //平台
    private String trainList;
    private int wicketType; //检票口类型
    private String cardType;
    private String dataSource; //数据源
    /**
     * Starts as true for every new instance and is not printed by toString.
     */
    private boolean isRealDest = true;

    /**
     * Prints values separated by commas without field names, in an order unlike the declarations;
     * messageId, arrivingTime, isFirstStation and isRealDest are left out, and null fields print
     * as the text null.
     */
    @Override
    public String toString() {
        return new StringBuffer("TrainData{")
                .append(businessId).append(",")
                .append(sessionId).append(",")
                .append(ticketNumber).append(",")
                .append(smsType).append(",")
                .append(type).append(",")
                .append(trainNo).append(",")
                .append(departDate).append(",")
                .append(departTime).append(",")
                .append(departStation).append(",")
                .append(destDate).append(",")
                .append(destTime).append(",")
                .append(destStation).append(",")
                .append(trainSeats).append(",")
                .append(isOutage).append(",")
                .append(outageMessage).append(",")
                .append(isDeleted).append(",")
                .append(deletedReason).append(",")
                .append(endTime).append(",")
                .append(extras1).append(",")
                .append(extras2).append(",")
                .append(extras3).append(",")
                .append(platform).append(",")
                .append(trainList).append(",")
                .append(wicket).append(",")
                .append(status).append(",")
                .append(wicketType).append(",")
                .append(cardType).append(",")
                .append(dataSource)
                .append('}')
                .toString();
    }

    public long getArrivingTime() {
        return arrivingTime;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCardType() {
        return cardType;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDeletedReason() {
        return deletedReason;
    }

    public String getDepartDate() {
        return departDate;
    }

    public String getDepartStation() {
        return departStation;
    }

    public String getDepartTime() {
        return departTime;
    }

    public String getDestDate() {
        return destDate;
    }

    public String getDestStation() {
        return destStation;
    }

    public String getDestTime() {
        return destTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getExtras1() {
        return extras1;
    }

    public String getExtras2() {
        return extras2;
    }

    public String getExtras3() {
        return extras3;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getIsFirstStation() {
        return isFirstStation;
    }

    public int getIsOutage() {
        return isOutage;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getOutageMessage() {
        return outageMessage;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSmsType() {
        return smsType;
    }

    public String getStatus() {
        return status;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    /**
     * Returns extras1; there is no separate trace field.
     */
    public String getTraceUID() {
        return extras1;
    }

    public String getTrainList() {
        return trainList;
    }

    public String getTrainNo() {
        return trainNo;
    }

    /**
     * Returns the stored array itself, so changes made through it show up in this object.
     */
    public JsonArray getTrainSeats() {
        return trainSeats;
    }

    public String getType() {
        return type;
    }

    public String getWicket() {
        return wicket;
    }

    public int getWicketType() {
        return wicketType;
    }

    public boolean isRealDest() {
        return isRealDest;
    }

    public void setArrivingTime(long arrivingTime) {
        this.arrivingTime = arrivingTime;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDeletedReason(String deletedReason) {
        this.deletedReason = deletedReason;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public void setDestDate(String destDate) {
        this.destDate = destDate;
    }

    public void setDestStation(String destStation) {
        this.destStation = destStation;
    }

    public void setDestTime(String destTime) {
        this.destTime = destTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtras1(String extras1) {
        this.extras1 = extras1;
    }

    public void setExtras2(String extras2) {
        this.extras2 = extras2;
    }

    public void setExtras3(String extras3) {
        this.extras3 = extras3;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsFirstStation(int isFirstStation) {
        this.isFirstStation = isFirstStation;
    }

    public void setIsOutage(int isOutage) {
        this.isOutage = isOutage;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setOutageMessage(String outageMessage) {
        this.outageMessage = outageMessage;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRealDest(boolean realDest) {
        isRealDest = realDest;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    /**
     * Overwrites extras1, replacing any extra value stored there.
     */
    public void setTraceUID(String traceUID) {
        this.extras1 = traceUID;
    }

    public void setTrainList(String trainList) {
        this.trainList = trainList;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public void setTrainSeats(JsonArray trainSeats) {
        this.trainSeats = trainSeats;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWicket(String wicket) {
        this.wicket = wicket;
    }

    public void setWicketType(int wicketType) {
        this.wicketType = wicketType;
    }
}
