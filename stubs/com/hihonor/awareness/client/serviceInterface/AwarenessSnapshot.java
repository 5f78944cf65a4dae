/*
 * Each snapshot is a key, a type string and a parameter Bundle, which writeToParcel writes in the
 * same order the Parcel constructor reads them. Builder kinds other than CurrentGeoLatLon send an
 * empty Bundle, and toString leaves the parameters out.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the awareness SDK's AwarenessSnapshot: a one-time query (current city, location, cell, step count) sent to the awareness service. */
public class AwarenessSnapshot implements Parcelable {
    private final String key;

    private final String type;

    private final Bundle params;

    public AwarenessSnapshot(String key, String type, Bundle params) {
        this.key = key;
        this.type = type;
        this.params = params;
    }

    public AwarenessSnapshot(Parcel in) {
        key = in.readString();
        type = in.readString();
        params = in.readBundle(AwarenessSnapshot.class.getClassLoader());
    }

    public static AwarenessSnapshot build(String key, String type, Bundle params) {
        return new AwarenessSnapshot(key, type, params);
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public Bundle getParams() {
        return params;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(type);
        dest.writeBundle(params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AwarenessSnapshot{key='" + key + "', type='" + type + "'}";
    }

    public static final Creator<AwarenessSnapshot> CREATOR = new Creator<AwarenessSnapshot>() {
        @Override
        public AwarenessSnapshot createFromParcel(Parcel in) {
            return new AwarenessSnapshot(in);
        }

        @Override
        public AwarenessSnapshot[] newArray(int size) {
            return new AwarenessSnapshot[size];
        }
    };

    /** Builds the snapshot kinds the app asks for. */
    public static final class Builder {
        private Builder() {
        }

        public static AwarenessSnapshot currentCity(String key) {
            return build(key, "CurrentCity", new Bundle());
        }

        /**
         * @param coordType coordinate system of the answer, e.g. GCJ02
         * @param provider location provider, e.g. network
         * @param timeout longest wait in milliseconds
         */
        public static AwarenessSnapshot currentGeoLatLon(String key, String coordType, String provider, long timeout) {
            Bundle params = new Bundle();
            params.putString("coordType", coordType);
            params.putString("provider", provider);
            params.putLong("timeout", timeout);
            return build(key, "CurrentGeoLatLon", params);
        }

        public static AwarenessSnapshot currentCell(String key) {
            return build(key, "CurrentCell", new Bundle());
        }

        public static AwarenessSnapshot currentStepCount(String key) {
            return build(key, "CurrentStepCount", new Bundle());
        }
    }
}
