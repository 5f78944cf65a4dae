/*
 * Holds a single OpenapiBean behind a getter and setter. Its parcel constructor reads nothing and
 * writeToParcel writes nothing, so the openapi field is filled only through setOpenapi.
 */
package com.hihonor.assistant.magictext.model.baidu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * cater
 *
 */
public class CaterBean implements Parcelable {
    private OpenapiBean openapi;

    public CaterBean(
            Parcel in) {
    }

    @Override
    public void writeToParcel(
            Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OpenapiBean getOpenapi() {
        return openapi;
    }

    public void setOpenapi(OpenapiBean openapi) {
        this.openapi = openapi;
    }

    /**
     * Builds instances through the empty Parcel constructor, which leaves openapi null.
     */
    public static final Parcelable.Creator<CaterBean> CREATOR = new Parcelable.Creator<CaterBean>() {
        @Override
        public CaterBean createFromParcel(
                Parcel in) {
            return new CaterBean(in);
        }

        @Override
        public CaterBean[] newArray(
                int size) {
            return new CaterBean[size];
        }
    };
}
