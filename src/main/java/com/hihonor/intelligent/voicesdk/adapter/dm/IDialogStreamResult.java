/*
 * Carries one chunk of a streamed dialog result as two strings, data and type, and implements
 * Parcelable so the chunk can be written to and rebuilt from a Parcel.
 */
package com.hihonor.intelligent.voicesdk.adapter.dm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stream result class
 */
public class IDialogStreamResult implements Parcelable {
    private String data;

    private String type;

    /**
     * Reads data before type, in the same order writeToParcel writes them. Reordering either side
     * would swap the two values.
     */
    public IDialogStreamResult(Parcel parcel) {
        data = parcel.readString();
        type = parcel.readString();
    }

    /**
     * Leaves both fields null; DmServiceImpl fills them through the setters.
     */
    public IDialogStreamResult() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        parcel.writeString(data);
        parcel.writeString(type);
    }

    /**
     * Required by the Parcelable contract to rebuild instances; newArray only allocates an array
     * of null slots of the given size.
     */
    public static final Creator<IDialogStreamResult> CREATOR = new Creator<IDialogStreamResult>() {
        @Override
        public IDialogStreamResult createFromParcel(Parcel parcel) {
            return new IDialogStreamResult(parcel);
        }

        @Override
        public IDialogStreamResult[] newArray(int size) {
            return new IDialogStreamResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    /**
     * @return data
     */
    public String getData() {
        return data;
    }

    /**
     * @return data type
     */
    public String getType() {
        return type;
    }

    /**
     * @param data The value to be set
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * @param type The value to be set
     */
    public void setType(String type) {
        this.type = type;
    }
}
