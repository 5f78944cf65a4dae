/*
 * Parcelable bundle describing how the location map screen is shown: its mode, the location text,
 * coordinates, a radius, a dialog marker and whether the address text was touched. writeToParcel
 * and the private Parcel constructor must write and read fields in the same order: int mode, float
 * radius, int dialog, int touched flag, string, longitude, latitude.
 */
package com.hihonor.assistant.function2crowd.views.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * define the show state of location map
 *
 */
public class LocationArguments implements Parcelable {
    public static final int MODE_LIST_HOC = 0;
    public static final int MODE_LIST_SUGGEST = 1;
    public static final int MODE_MAP = 3;
    public static final int MODE_MAP_NEVER_TOUCHED = 4;
    public static final int MODE_MAP_SUGGEST = 5;

    private static final int TOUCHED_FLAG = 1;

    public static final Parcelable.Creator<LocationArguments> CREATOR =
            new Parcelable.Creator<LocationArguments>() {
                public LocationArguments createFromParcel(Parcel in) {
                    return new LocationArguments(in);
                }

                public LocationArguments[] newArray(int size) {
                    return new LocationArguments[size];
                }
            };

    private int mMode = MODE_LIST_HOC;

    private String mLocation;

    /**
     * -10000 lies outside any valid longitude or latitude, so an unset value differs from every
     * real coordinate.
     */
    private double mLongitude = -10000;

    private double mLatitude = -10000;

    /**
     * Radius, dialog marker and touched flag have no setters here, so they keep their defaults
     * unless read from a parcel.
     */
    private float mRadius;

    private int mShowingDialog = -1;

    private boolean mIsAddressTextEverTouched = false;

    public LocationArguments() {

    }

    private LocationArguments(Parcel in) {
        // With a null parcel every field keeps its default.
        if (in != null) {
            mMode = in.readInt();
            mRadius = in.readFloat();
            mShowingDialog = in.readInt();
            // The boolean travels as an int; any value other than 1 reads back as false.
            mIsAddressTextEverTouched = in.readInt() == TOUCHED_FLAG;
            mLocation = in.readString();
            mLongitude = in.readDouble();
            mLatitude = in.readDouble();
        }
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getLocation() {
        return this.mLocation;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public int getMode() {
        return this.mMode;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public void setLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public void setMode(int mMode) {
        this.mMode = mMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeInt(mMode);
            dest.writeFloat(mRadius);
            dest.writeInt(mShowingDialog);
            dest.writeInt(mIsAddressTextEverTouched ? TOUCHED_FLAG : 0);
            dest.writeString(mLocation);
            dest.writeDouble(mLongitude);
            dest.writeDouble(mLatitude);
        }
    }
}
