/*
 * Carries one remove reason across a Parcel: a reason type string and a string resource id.
 * writeToParcel and the Parcel constructor handle the fields in the same order, string then int.
 * The other methods are plain get/set.
 */
package com.hihonor.assistant.recommend.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * a reason the user may pick when removing a recommended card: its type and the string resource that names it
 *
 */
public class RemoveReasonInfo implements Parcelable {
    public static final Creator<RemoveReasonInfo> CREATOR = new Creator<RemoveReasonInfo>() {
        @Override
        public RemoveReasonInfo createFromParcel(Parcel in) {
            return new RemoveReasonInfo(in);
        }

        @Override
        public RemoveReasonInfo[] newArray(int size) {
            return new RemoveReasonInfo[size];
        }
    };

    private String reasonType;

    private int resId;

    public RemoveReasonInfo() {
    }

    /**
     * Must read the string before the int to match writeToParcel. Swapping them would misread both
     * values.
     */
    public RemoveReasonInfo(Parcel in) {
        reasonType = in.readString();
        // The resource id is passed as a plain int, so it only makes sense to a reader that uses
        // the same resources.
        resId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reasonType);
        dest.writeInt(resId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getReasonType() {
        return reasonType;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
