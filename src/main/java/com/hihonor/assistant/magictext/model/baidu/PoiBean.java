/*
 * Holds the openapi part of a POI result and can be passed as a Parcelable, with CREATOR building
 * instances through the Parcel constructor.
 */
package com.hihonor.assistant.magictext.model.baidu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * poi
 *
 */
public class PoiBean implements Parcelable {
    private OpenapiBean openapi;

    public PoiBean(
            Parcel in) {
    }

    @Override
    public void writeToParcel(
            Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    public OpenapiBean getOpenapi() {
        return openapi;
    }

    public void setOpenapi(OpenapiBean openapi) {
        this.openapi = openapi;
    }

    /**
     * Android looks up this static field to rebuild PoiBean objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PoiBean> CREATOR = new Parcelable.Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(
                Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(
                int size) {
            return new PoiBean[size];
        }
    };
}
