/*
 * Carries a report across processes as a Parcelable: an int event type, a String event id and a
 * map of String pairs. writeToParcel writes eventType, eventId, then the map, and the Parcel
 * constructor reads them back in that same order.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * 数据上报的参数封装类.
 *
 */
public class AwarenessReport implements Parcelable {

    public static final Creator<AwarenessReport> CREATOR = new Creator<AwarenessReport>() {
        @Override
        public AwarenessReport createFromParcel(Parcel in) {
            return new AwarenessReport(in);
        }

        @Override
        public AwarenessReport[] newArray(int size) {
            return new AwarenessReport[size];
        }
    };

    /**
     * 上报的事件类型.
     */
    private int eventType;

    /**
     * 上报的服务Key.
     */
    private String eventId;

    /**
     * 上报的数据.
     */
    private HashMap<String,String> mapValue = new HashMap<>();

    /**
     * Replaces the empty default map with the argument, so passing null leaves mapValue null.
     */
    public AwarenessReport(int eventType, String eventId, HashMap<String,String> mapValue) {
        this.eventType = eventType;
        this.eventId = eventId;
        this.mapValue = mapValue;
    }

    public AwarenessReport(Parcel in) {
        eventType = in.readInt();
        eventId = in.readString();
        // The loader passed is HashMap's own, the boot loader. That is enough for String keys and
        // values, and the map comes back as a fresh HashMap.
        mapValue = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeString(eventId);
        // writeMap writes the entry count and then each key and value; a null map is written as a
        // marker that readHashMap turns back into null.
        dest.writeMap(mapValue);
    }

    public static AwarenessReport build(int eventType, String eventId, HashMap<String,String> mapValue) {
        return new AwarenessReport(eventType, eventId, mapValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEventId() {
        return this.eventId;
    }

    public int getEventType() {
        return this.eventType;
    }

    public HashMap<String,String> getMapValue() {
        return this.mapValue;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setMapValue(HashMap<String,String> mapValue) {
        this.mapValue = mapValue;
    }
}
