/*
 * Parcelable wrapper around a single AdaptCapsuleData, written and read as a nested parcelable so
 * the capsule content can travel in a Parcel.
 */
package com.norsabex.flightsdk.view.adapt.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

public class AdaptAppClipData implements Parcelable {

    private AdaptCapsuleData CapsuleData;

    public AdaptAppClipData(){}

    public AdaptAppClipData(Parcel in) {
        // Uses AdaptCapsuleData's class loader to locate its CREATOR; a null written by
        // writeToParcel reads back as null.
        CapsuleData = in.readParcelable(AdaptCapsuleData.class.getClassLoader());
    }

    public static final Creator<AdaptAppClipData> CREATOR = new Creator<AdaptAppClipData>() {
        @Override
        public AdaptAppClipData createFromParcel(Parcel in) {
            return new AdaptAppClipData(in);
        }

        @Override
        public AdaptAppClipData[] newArray(int size) {
            return new AdaptAppClipData[size];
        }
    };

    public void setCapsuleData(AdaptCapsuleData capsuleData) {
        CapsuleData = capsuleData;
    }

    public AdaptCapsuleData getCapsuleData() {
        return CapsuleData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads exactly this one value.
        dest.writeParcelable(CapsuleData, flags);
    }

}
