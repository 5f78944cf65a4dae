/*
 * Parcelable record of an electronic fence, keyed by trip id and fence id. Equality and hashing
 * use only those two fields, so a fence whose type or state has changed still equals its older
 * copy and replaces it in a hash set. The Parcel constructor and writeToParcel must keep the same
 * field order.
 */
package com.cr.trainsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 电子围栏信息
 */
public class Fence implements Parcelable {
    /**
     * 围栏所在车次
     */
    private String travelId;
    /** 围栏ID */
    private String fenceId;
    /**
     * 围栏类型
     */
    private String type;
    /**
     * 围栏状态
     */
    private int state;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain Fence.
        if (o == null || getClass() != o.getClass()) return false;
        Fence that = (Fence) o;
        return Objects.equals(travelId, that.travelId) && Objects.equals(fenceId, that.fenceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(travelId, fenceId);
    }

    public Fence(String travelId, String fenceId, String type, int state) {
        this.travelId = travelId;
        this.fenceId = fenceId;
        this.type = type;
        this.state = state;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: travelId, fenceId, type, state.
     */
    public Fence(Parcel p) {
        this.travelId = p.readString();
        this.fenceId = p.readString();
        this.type = p.readString();
        this.state = p.readInt();
    }

    public static final Creator<Fence> CREATOR = new Creator<Fence>() {
        @Override
        public Fence createFromParcel(Parcel parcel) {
            return new Fence(parcel);
        }

        @Override
        public Fence[] newArray(int i) {
            return new Fence[i];
        }
    };

    /**
     * 围栏是否已经触发
     */
    public boolean fenceHasTriggered(){
        // Any positive state counts as triggered: state 1 gives true, while 0 and negative values
        // give false.
        return this.state > 0 ? true : false;
    }

    public String getFenceId() {
        return fenceId;
    }

    public int getState() {
        return state;
    }

    public String getTravelId() {
        return travelId;
    }

    public String getType() {
        return type;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.travelId);
        parcel.writeString(this.fenceId);
        parcel.writeString(this.type);
        parcel.writeInt(this.state);
    }
}
