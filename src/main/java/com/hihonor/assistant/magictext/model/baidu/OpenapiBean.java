/*
 * Pairs two LinkBean entries, bookLink and orderLink, behind getters and setters. Its Parcelable
 * methods write and read no fields, so an instance rebuilt from a Parcel has both links null and
 * only the setters fill them.
 */
package com.hihonor.assistant.magictext.model.baidu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * OpenapiBean
 *
 */
public class OpenapiBean implements Parcelable {
    private LinkBean bookLink;
    private LinkBean orderLink;

    public OpenapiBean(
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

    public LinkBean getBookLink() {
        return bookLink;
    }

    public void setBookLink(LinkBean bookLink) {
        this.bookLink = bookLink;
    }

    public LinkBean getOrderLink() {
        return orderLink;
    }

    public void setOrderLink(LinkBean orderLink) {
        this.orderLink = orderLink;
    }

    /**
     * Creates instances through the empty Parcel constructor and sizes arrays for bulk
     * unparceling.
     */
    public static final Parcelable.Creator<OpenapiBean> CREATOR = new Parcelable.Creator<OpenapiBean>() {
        @Override
        public OpenapiBean createFromParcel(
                Parcel in) {
            return new OpenapiBean(in);
        }

        @Override
        public OpenapiBean[] newArray(
                int size) {
            return new OpenapiBean[size];
        }
    };
}
