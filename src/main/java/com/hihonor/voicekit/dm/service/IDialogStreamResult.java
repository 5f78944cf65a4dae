/*
 * Parcelable holder for two strings, data and type, so they can cross a Binder call. writeToParcel
 * writes data then type, and the Parcel constructor reads them back in that same order; CREATOR is
 * what Android uses to rebuild single instances and arrays on the receiving side.
 */
package com.hihonor.voicekit.dm.service;

import android.os.Parcel;
import android.os.Parcelable;

public class IDialogStreamResult implements Parcelable {
    private String data;
    private String type;

    public static final Creator<IDialogStreamResult> CREATOR = new Creator<IDialogStreamResult>() {
        @Override
        public IDialogStreamResult createFromParcel(Parcel source) {
            return new IDialogStreamResult(source);
        }

        @Override
        public IDialogStreamResult[] newArray(int size) {
            return new IDialogStreamResult[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them; swapping either side would load type
     * into data and data into type.
     */
    public IDialogStreamResult(Parcel in) {
        data = in.readString();
        type = in.readString();
    }

    public IDialogStreamResult() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
        dest.writeString(this.type);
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
