/*
 * Carries a key, a type and a parameter Bundle between processes as a Parcelable. build is a
 * shorthand for the three-argument constructor. The receiving side rebuilds objects through
 * CREATOR, so writeToParcel and the Parcel constructor must keep the same order: key, type, then
 * params.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * mainapp传递数据对象类.
 *
 */
public class AwarenessJob implements Parcelable {

    public static final Creator<AwarenessJob> CREATOR = new Creator<AwarenessJob>() {
        @Override
        public AwarenessJob createFromParcel(Parcel in) {
            return new AwarenessJob(in);
        }

        @Override
        public AwarenessJob[] newArray(int size) {
            return new AwarenessJob[size];
        }
    };

    private String key;
    private String type;
    private Bundle params;

    /**
     * AwarenessJob的构造方法，创建一个数据对象.
     *
     * @param key java.lang.String
     * @param type java.lang.String
     * @param params  android.os.Bundle
     */
    public AwarenessJob(String key, String type, Bundle params) {
        this.key = key;
        this.type = type;
        this.params = params;
    }

    public static AwarenessJob build(String key, String type, Bundle params) {
        return new AwarenessJob(key, type, params);
    }

    /**
     * Reads in the order writeToParcel writes. A new field must be appended at the same position
     * on both sides, or later fields are read from the wrong bytes.
     */
    public AwarenessJob(Parcel in) {
        key = in.readString();
        type = in.readString();
        params = in.readBundle();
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

    public String getKey() {
        return this.key;
    }

    public Bundle getParams() {
        return this.params;
    }

    public String getType() {
        return this.type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Keeps the caller's Bundle reference rather than a copy, so later edits to it affect what
     * gets parcelled.
     */
    public void setParams(Bundle params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }
}
