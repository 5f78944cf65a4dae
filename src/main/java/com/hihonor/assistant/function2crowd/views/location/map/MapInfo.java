/*
 * Holds one map location as a Parcelable value: coordinates, address text, city, summary, search
 * text, tag, a marker image resource id and a flag for user edits. The no-argument and parcel
 * constructors start the coordinates at -10000, while clear() sets them to 0, which is the state
 * isEmptyAddress() detects. writeToParcel and the Parcel constructor must read and write the same
 * fields in the same order, or values land in the wrong fields.
 */
package com.hihonor.assistant.function2crowd.views.location.map;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.hihonor.assistant.function2crowd.R;

import java.nio.charset.Charset;

/**
 * 地图信息类
 */
public class MapInfo implements Parcelable {
    private static final String UNKNOWN_CITY_NAME = "unknown_city";

    /**
     * Built once at class load from a fixed UTF-8 byte array.
     */
    public static final String UNKNOWN_ADDRESS_NAME =
            new String(new byte[]{-26, -100, -86, -27, -111, -67, -27, -112,
                    -115, -27, -100, -80, -27, -99, -128}, Charset.forName("utf-8"));

    /**
     * Android calls this when rebuilding MapInfo objects from a Parcel; createFromParcel hands the
     * whole parcel to the Parcel constructor.
     */
    public static final Creator<MapInfo> CREATOR = new Creator<MapInfo>() {
        @Override
        public MapInfo createFromParcel(Parcel in) {
            return new MapInfo(in);
        }

        @Override
        public MapInfo[] newArray(int size) {
            return new MapInfo[size];
        }
    };

    /**
     * Defaults to the centre-point drawable; copyMapInfo leaves it unchanged.
     */
    private int mImageResource = R.drawable.ic_map_center_point;

    private double mLatitude;

    private double mLongitude;

    private String mFormattedAddress;

    private String mCity = "";

    private String mLocationSummary;

    private String mSearchText = "";

    private String mTag;

    private boolean mIsUserEdit = false;

    /**
     * City and search text keep their "" initialisers, the tag stays null and the image keeps the
     * default drawable.
     */
    public MapInfo(double latitude, double longitude, String formattedAddress, String locationSummary) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mFormattedAddress = formattedAddress;
        this.mLocationSummary = locationSummary;
    }

    public MapInfo() {
        // -10000 lies outside both the latitude range (-90..90) and the longitude range
        // (-180..180), so a fresh object is distinct from 0,0; isEmptyAddress() therefore returns
        // false for it.
        mLatitude = -10000D;
        mLongitude = -10000D;
        mFormattedAddress = "";
        mCity = "";
        mLocationSummary = "";
        mSearchText = "";
        mIsUserEdit = false;
    }

    public MapInfo(Parcel in) {
        mLatitude = -10000D;
        mLongitude = -10000D;
        mFormattedAddress = "";
        mCity = "";
        mLocationSummary = "";
        mSearchText = "";
        mIsUserEdit = false;
        // Reads in exactly the order writeToParcel writes: int, two doubles, five strings, one
        // byte. Any string written as null comes back as null and replaces the "" default set
        // above.
        mImageResource = in.readInt();
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
        mFormattedAddress = in.readString();
        mCity = in.readString();
        mLocationSummary = in.readString();
        mSearchText = in.readString();
        mTag = in.readString();
        mIsUserEdit = in.readByte() != 0;
    }

    /**
     * Copies coordinates, formatted address, city, summary and the user-edit flag from copyInfo.
     * The search text, tag and image resource of this object stay as they were. A null argument
     * throws NullPointerException.
     */
    public void copyMapInfo(MapInfo copyInfo) {
        this.mLatitude = copyInfo.getLatitude();
        this.mLongitude = copyInfo.getLongitude();
        this.mFormattedAddress = copyInfo.getFormattedAddress();
        this.mCity = copyInfo.getCity();
        this.mLocationSummary = copyInfo.getLocationSummary();
        this.mIsUserEdit = copyInfo.isUserEdit();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mImageResource);
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
        dest.writeString(mFormattedAddress);
        dest.writeString(mCity);
        dest.writeString(mLocationSummary);
        dest.writeString(mSearchText);
        dest.writeString(mTag);
        // The boolean goes out as one byte, 1 or 0; the Parcel constructor treats any non-zero
        // byte as true.
        dest.writeByte((byte) (mIsUserEdit ? 1 : 0));
    }

    public boolean isEmptyAddress() {
        // Double.compare is exact and tells signed zeros apart, so only +0.0 for both values
        // counts as empty. For example, a latitude of -0.0 gives a non-zero compare result, so the
        // method returns false.
        return Double.compare(0D, mLatitude) == 0 && Double.compare(0D, mLongitude) == 0;
    }

    /**
     * Zeroes both coordinates so isEmptyAddress() returns true afterwards, and blanks the address
     * and summary. City, search text, tag, image and the user-edit flag keep their values.
     */
    public void clear() {
        mLatitude = 0D;
        mLongitude = 0D;
        mFormattedAddress = "";
        mLocationSummary = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCity() {
        return mCity;
    }

    public String getFormattedAddress() {
        return mFormattedAddress;
    }

    public int getImageResource() {
        return mImageResource;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getLocationSummary() {
        return mLocationSummary;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getSearchText() {
        return mSearchText;
    }

    public String getTag() {
        return mTag;
    }

    public boolean isUserEdit() {
        return mIsUserEdit;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public void setFormattedAddress(String formattedAddress) {
        mFormattedAddress = formattedAddress;
    }

    public void setImageResource(int imageResource) {
        mImageResource = imageResource;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public void setLocationSummary(String locationSummary) {
        mLocationSummary = locationSummary;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public void setSearchText(String searchText) {
        mSearchText = searchText;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setUserEdit(boolean userEdit) {
        mIsUserEdit = userEdit;
    }
}
