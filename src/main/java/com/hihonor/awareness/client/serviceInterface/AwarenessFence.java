/*
 * Describes a fence and moves it between processes as a Parcelable or inside an Intent. A fence is
 * a key, a type, a parameter Bundle, an optional start and end time, and a FenceState. The Parcel
 * constructor, readFromParcel and writeToParcel must all keep the same field order: key, type,
 * parameters, startTime, endTime, then state. The times travel as Serializable objects and state
 * as a nested Parcelable, so the reader needs FenceState's class loader to rebuild it.
 * toFenceEvent hands this object to FenceEvent.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.time.LocalDateTime;

/**
 * awareness的 围栏 类.
 *
 */
public class AwarenessFence implements Parcelable {

    public static final Creator<AwarenessFence> CREATOR = new Creator<AwarenessFence>() {
        @Override
        public AwarenessFence createFromParcel(Parcel in) {
            return new AwarenessFence(in);
        }

        @Override
        public AwarenessFence[] newArray(int size) {
            return new AwarenessFence[size];
        }
    };
    /**
     * 围栏状态 {@link FenceState}
     */
    private FenceState state;
    /**
     * 围栏的key
     */
    private String key = null;
    /**
     * 围栏的type
     */
    private String type = null;
    /**
     * 围栏的subtype 和parameters
     */
    private Bundle parameters = null;
    /**
     * 围栏的开始时间
     */
    private LocalDateTime startTime = null;
    /**
     * 围栏的结束时间
     */
    private LocalDateTime endTime = null;

    /**
     * Leaves every field null, including state; readFromParcel can fill it afterwards from a
     * Parcel.
     */
    public AwarenessFence() {
    }

    /**
     * AwarenessFence的构造方法，创建一个围栏对象.
     *
     * @param key 围栏的key
     * @param type 围栏的type
     * @param parameters 围栏的subtype 和parameters
     * @param startTime 围栏的开始时间
     * @param endTime 围栏的结束时间
     */
    public AwarenessFence(String key, String type, Bundle parameters, LocalDateTime startTime,
            LocalDateTime endTime) {
        // State is not taken here and stays null until setState or unparcelling sets it.
        this.key = key;
        this.type = type;
        this.parameters = parameters;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public AwarenessFence(Parcel in) {
        key = in.readString();
        type = in.readString();
        parameters = in.readBundle();
        // A time written as null comes back from readSerializable as null, so the casts also hold
        // for fences without start or end times.
        startTime = (LocalDateTime) in.readSerializable();
        endTime = (LocalDateTime) in.readSerializable();
        // Passing FenceState's class loader lets the nested Parcelable be found even where the
        // default loader does not know that class.
        state = in.readParcelable(FenceState.class.getClassLoader());
    }

    public static AwarenessFence build(String key, String type, Bundle parameters, LocalDateTime startTime,
            LocalDateTime endTime) {
        return new AwarenessFence(key, type, parameters, startTime, endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeToParcel.
     *
     * @param dest Parcel
     * @param flags int
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.type);
        dest.writeBundle(this.parameters);
        dest.writeSerializable(this.startTime);
        dest.writeSerializable(this.endTime);
        // State is null for fences made by build or the value constructor. In that case
        // writeParcelable writes a null marker, and readParcelable turns it back into null.
        dest.writeParcelable(state, flags);
    }

    /**
     * readFromParcel.
     *
     * @param in Parcel
     */
    public void readFromParcel(Parcel in) {
        // Overwrites all six fields of an existing object with the same reads as the Parcel
        // constructor. It must stay in step with writeToParcel exactly as that constructor does.
        this.key = in.readString();
        this.type = in.readString();
        this.parameters = in.readBundle();
        this.startTime = (LocalDateTime) in.readSerializable();
        this.endTime = (LocalDateTime) in.readSerializable();
        state = in.readParcelable(FenceState.class.getClassLoader());
    }

    /**
     * toIntent.
     *
     * @return Intent
     */
    public Intent toIntent() {
        // Stores the fence under the extra name "awareness_fence", and the receiver must read that
        // same name as a Parcelable to get it back.
        return new Intent()
                .putExtra("awareness_fence", this);
    }

    /**
     * toFenceEvent.
     *
     * @return FenceEvent
     */
    public FenceEvent toFenceEvent() {
        return new FenceEvent(this);
    }

    @Override
    public String toString() {
        // Omits parameters, times and state.
        return "AwarenessFence{" +
                "key='" + key + '\'' +
                ", type='" + type + '}';
    }

    public LocalDateTime getEndTime() {
        return this.endTime;
    }

    public String getKey() {
        return this.key;
    }

    public Bundle getParameters() {
        return this.parameters;
    }

    public LocalDateTime getStartTime() {
        return this.startTime;
    }

    public FenceState getState() {
        return this.state;
    }

    public String getType() {
        return this.type;
    }

    public void setEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void setStartTime(LocalDateTime startTime) {
        this.startTime = startTime;
    }

    public void setState(FenceState state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }
}
