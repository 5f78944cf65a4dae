/*
 * Carries two strings, data and type, across a Binder boundary as a Parcelable. CREATOR rebuilds
 * instances from a Parcel, and the setters fill instances made with the no-argument constructor.
 */
package com.hihonor.aipluginengine.dm.service;

import android.os.Parcel;
import android.os.Parcelable;

public class IDialogStreamResult implements Parcelable {
    public static final Parcelable.Creator<IDialogStreamResult> CREATOR = new Parcelable.Creator<IDialogStreamResult>() {
        @Override
        public IDialogStreamResult createFromParcel(Parcel in) {
            return new IDialogStreamResult(in);
        }

        @Override
        public IDialogStreamResult[] newArray(int size) {
            return new IDialogStreamResult[size];
        }
    };
    private String data;
    private String type;

    public IDialogStreamResult() {
    }

    /**
     * Reads data and then type, the same order writeToParcel writes them; if either side changes
     * order, each string lands in the other's field.
     */
    public IDialogStreamResult(Parcel in) {
        data = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }
}
