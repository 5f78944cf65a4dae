/*
 * Holds one traffic jam on a route, made of a road name and an integer distance, and parcels them
 * as a string followed by an int. Instances come from the two-argument constructor or from
 * CREATOR, or an existing one is refilled with readFromParcel; only getters are provided.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;

/**
 * Route Traffic Jam Data
 */
@Getter
public class RouteJamData implements Parcelable {
    /**
     * road
     */
    String road;

    /**
     * distance
     */
    int distance;

    public RouteJamData(String road, int distance) {
        this.road = road;
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.road);
        parcel.writeInt(this.distance);
    }

    /**
     * Overwrites both fields of an existing instance, reading in the same order that writeToParcel
     * writes.
     */
    public void readFromParcel(Parcel parcel) {
        this.road = parcel.readString();
        this.distance = parcel.readInt();
    }

    public RouteJamData(Parcel parcel) {
        this.road = parcel.readString();
        this.distance = parcel.readInt();
    }

    public static final Creator<RouteJamData> CREATOR = new Creator<RouteJamData>() {
        @Override
        public RouteJamData createFromParcel(Parcel parcel) {
            return new RouteJamData(parcel);
        }

        @Override
        public RouteJamData[] newArray(int i) {
            return new RouteJamData[i];
        }
    };
}
