/*
 * Gson-mapped holder for alarm data, each field bound by @SerializedName to a JSON name equal to
 * its field name, with plain getters and setters and a toString that lists every field. Numeric
 * fields are boxed Long, so values missing from the JSON stay null rather than 0.
 */
package com.hihonor.assistant.flight.model;

import com.google.gson.annotations.SerializedName;

public class AlarmBrainInfo {
    /** 闹钟触发的系统时间戳 */
    @SerializedName("alarmTime")
    public Long alarmTime;

    /** 闹钟触发截止时间 */
    @SerializedName("deadline")
    public Long deadline;

    /** 系统闹钟its业务id */
    @SerializedName("alarmPurpose")
    public String alarmPurpose;

    /** 行程航班号 */
    @SerializedName("travelVehicleNo")
    public String travelVehicleNo;

    /** 关联数据的唯一标识 */
    @SerializedName("reason")
    public String reason;

    /** 闹钟id */
    @SerializedName("alarmId")
    public String alarmId;

    /** calendar,dynamic */
    @SerializedName("notifyType")
    public String notifyType;

    /** 行程截止时间,秒级 */
    @SerializedName("updatedTravelTimestamp")
    public Long updatedTravelTimestamp;

    /** 行程主键 */
    @SerializedName("updatedReason")
    public String updatedReason;

    @Override
    public String toString() {
        return "AlarmBrainInfo{" + "alarmTime=" + alarmTime + ", deadline=" + deadline
                + ", alarmPurpose='" + alarmPurpose + '\'' + ", travelVehicleNo='"
                + travelVehicleNo + '\'' + ", reason='" + reason + '\'' + ", alarmId='"
                + alarmId + '\'' + ", notifyType='" + notifyType + '\''
                + ", updatedTravelTimestamp="
                + updatedTravelTimestamp + ", updatedReason='" + updatedReason + '\'' + '}';
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmPurpose() {
        return alarmPurpose;
    }

    /**
     * Boxed and possibly null; unboxing it to a long throws NullPointerException.
     */
    public Long getAlarmTime() {
        return alarmTime;
    }

    /**
     * Boxed and possibly null, like alarmTime.
     */
    public Long getDeadline() {
        return deadline;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public String getReason() {
        return reason;
    }

    public String getTravelVehicleNo() {
        return travelVehicleNo;
    }

    public String getUpdatedReason() {
        return updatedReason;
    }

    /**
     * Seconds, per the field comment, so compare it with millisecond values only after converting.
     */
    public Long getUpdatedTravelTimestamp() {
        return updatedTravelTimestamp;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmPurpose(String alarmPurpose) {
        this.alarmPurpose = alarmPurpose;
    }

    public void setAlarmTime(Long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTravelVehicleNo(String travelVehicleNo) {
        this.travelVehicleNo = travelVehicleNo;
    }

    public void setUpdatedReason(String updatedReason) {
        this.updatedReason = updatedReason;
    }

    public void setUpdatedTravelTimestamp(Long updatedTravelTimestamp) {
        this.updatedTravelTimestamp = updatedTravelTimestamp;
    }
}
