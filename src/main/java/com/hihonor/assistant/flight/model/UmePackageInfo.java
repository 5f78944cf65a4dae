/*
 * Wraps a single version code so it can be parcelled inside UmeConfig. Instances are built only
 * from a Parcel, which supplies the one long that writeToParcel writes; setVersionCode can change
 * it afterwards.
 */
package com.hihonor.assistant.flight.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UmePackageInfo implements Parcelable {
    private long versionCode;

    /**
     * Reads the same single long that writeToParcel writes, so any added field must be written and
     * read in the same order on both sides.
     */
    public UmePackageInfo(Parcel parcel) {
        this.versionCode = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.versionCode);
    }

    public long getVersionCode() {
        return versionCode;
    }

    @Override
    public String toString() {
        return "UmePackageInfo{" +
                "versionCode=" + versionCode +
                '}';
    }

    public static final Parcelable.Creator<UmePackageInfo> CREATOR = new Parcelable.Creator<UmePackageInfo>() {
        @Override
        public UmePackageInfo createFromParcel(Parcel source) {
            return new UmePackageInfo(source);
        }

        @Override
        public UmePackageInfo[] newArray(int size) {
            return new UmePackageInfo[size];
        }
    };

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }
}
