/*
 * Room entity for one record keyed by businessId, carrying routing strings (business, type,
 * detailType, action, displayMode), two timestamps, an inactive flag, two Gson JsonObject payloads
 * and three spare string slots. The accessors are plain getters and setters with no checks, so
 * whatever is set, including null for every field but the key, is stored as given. Room can
 * persist the JsonObject fields only through a type converter, so they rely on the database's
 * converter setup. DataRechargePlugin reads businessId and type from this entity to build a
 * widget, and deletes rows by businessId when a card is removed.
 */
package com.hihonor.assistant.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.JsonObject;

/**
 * 大脑数据DB实体
 */
@Entity
public class BrainDataEntity {
    /**
     * Primary key with no default, so it must be set before the entity is inserted; card removal
     * in DataRechargePlugin deletes by this value.
     */
    @PrimaryKey
    @NonNull
    private String businessId;
    private String sessionId;

    private String business;
    private String type;
    private String detailType;
    private String action;
    private String businessParams;
    /**
     * Both timestamps are primitives and read 0 until set.
     */
    private long endTime;
    private long receiveTime;
    /**
     * Stored under the field name; the accessors are isInactive() and setInactive(), and the flag
     * is false until set.
     */
    private boolean isInactive;
    /**
     * Gson objects held by reference; mutating a returned JsonObject changes this entity before it
     * is saved again.
     */
    private JsonObject appInfo;
    private JsonObject data;
    private String displayMode;
    /**
     * Untyped spare string columns; nothing in this class gives them a meaning.
     */
    private String extras1;
    private String extras2;
    private String extras3;

    public String getAction() {
        return action;
    }

    public JsonObject getAppInfo() {
        return appInfo;
    }

    public String getBusiness() {
        return business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessParams() {
        return businessParams;
    }

    public JsonObject getData() {
        return data;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getDisplayMode() {
        return displayMode;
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

    public long getReceiveTime() {
        return receiveTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Passed together with businessId to DataRechargeAppWidget when the host asks for a widget.
     */
    public String getType() {
        return type;
    }

    public boolean isInactive() {
        return isInactive;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppInfo(JsonObject appInfo) {
        this.appInfo = appInfo;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessParams(String businessParams) {
        this.businessParams = businessParams;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtras1(String extras) {
        this.extras1 = extras;
    }

    public void setExtras2(String extras2) {
        this.extras2 = extras2;
    }

    public void setExtras3(String extras3) {
        this.extras3 = extras3;
    }

    public void setInactive(boolean inactive) {
        isInactive = inactive;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints every field, including the full businessParams and data payloads, so logging it
     * writes those contents out in full; the key order differs from the declaration order.
     */
    @Override
    public String toString() {
        return "BrainDataEntity{" +
                "sessionId='" + sessionId + '\'' +
                ", businessId='" + businessId + '\'' +
                ", business='" + business + '\'' +
                ", type='" + type + '\'' +
                ", detailType='" + detailType + '\'' +
                ", action='" + action + '\'' +
                ", businessParams='" + businessParams + '\'' +
                ", endTime=" + endTime +
                ", receiveTime=" + receiveTime +
                ", isInactive=" + isInactive +
                ", appInfo=" + appInfo +
                ", displayMode='" + displayMode + '\'' +
                ", extras1='" + extras1 + '\'' +
                ", extras2='" + extras2 + '\'' +
                ", extras3='" + extras3 + '\'' +
                ", data=" + data +
                '}';
    }
}
