/*
 * Carries a data-collection request across processes as a Parcelable. The request holds a key, a
 * type, a parameter Bundle and a second Bundle describing how to collect. Instances come from the
 * two build factories or the public constructors. The receiving side rebuilds them through
 * CREATOR, which calls the Parcel constructor, so the fields must be read in the order
 * writeToParcel writes them: key, type, params, collectTypeParam.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 数据收集的参数封裝类.
 *
 */
public class AwarenessCollect implements Parcelable {

    /**
     * The Android framework uses this to rebuild instances from a Parcel and to allocate typed
     * arrays; newArray returns an array whose slots are all null.
     */
    public static final Creator<AwarenessCollect> CREATOR = new Creator<AwarenessCollect>() {
        @Override
        public AwarenessCollect createFromParcel(Parcel in) {
            return new AwarenessCollect(in);
        }

        @Override
        public AwarenessCollect[] newArray(int size) {
            return new AwarenessCollect[size];
        }
    };

    private String key;
    private String type;
    private Bundle params;
    private Bundle collectTypeParam;

    public AwarenessCollect(String key, String type, Bundle params, Bundle collectTypeParam) {
        this.key = key;
        this.type = type;
        this.params = params;
        this.collectTypeParam = collectTypeParam;
    }

    /**
     * Reads in the same order writeToParcel writes. If one side changes order without the other,
     * every later value is read from another field's bytes.
     */
    public AwarenessCollect(Parcel in) {
        key = in.readString();
        type = in.readString();
        params = in.readBundle();
        collectTypeParam = in.readBundle();
    }

    /**
     * build方法.
     *
     * @param key java.lang.String
     * @param type java.lang.String
     * @param params android.os.Bundle
     * @return com.hihonor.awareness.client.serviceInterface.AwarenessCollect
     */
    public static AwarenessCollect build(String key, String type, Bundle params){
        // Fills in a default collect-type Bundle holding one int under "collectType", taken from
        // CollectType.LOCAL_COLLECT. Callers of this form therefore always send a non-null second
        // Bundle.
        Bundle collectTypeParam = new Bundle();
        collectTypeParam.putInt("collectType", CollectType.LOCAL_COLLECT.getType());
        return new AwarenessCollect(key, type, params, collectTypeParam);
    }

    /**
     * build方法.
     *
     * @param key java.lang.String
     * @param type java.lang.String
     * @param params   android.os.Bundle
     * @param collectParam  android.os.Bundle
     * @return com.hihonor.awareness.client.serviceInterface.AwarenessCollect
     */
    public static AwarenessCollect build(String key, String type, Bundle params, Bundle collectParam){
        // Unlike the three-argument form, passes collectParam through unchanged, so a null here
        // leaves collectTypeParam null.
        return new AwarenessCollect(key, type, params, collectParam);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(type);
        dest.writeBundle(params);
        dest.writeBundle(collectTypeParam);
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out both Bundles, so log output shows only key and type.
        return "AwarenessCollect{" +
                "key='" + key + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Bundle getCollectTypeParam() {
        return this.collectTypeParam;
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

    /**
     * Stores the caller's Bundle reference as is, so later changes to that Bundle show up in what
     * writeToParcel sends.
     */
    public void setCollectTypeParam(Bundle collectTypeParam) {
        this.collectTypeParam = collectTypeParam;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }
}
