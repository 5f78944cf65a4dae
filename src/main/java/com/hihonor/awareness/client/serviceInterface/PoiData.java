/*
 * Carries one point of interest across processes as a Parcelable: a name, three category levels
 * and a latitude/longitude pair. writeToParcel and the Parcel constructor use the same field
 * order, four strings then two doubles. CREATOR uses that constructor to rebuild instances on the
 * receiving side, and Lombok supplies getters and setters for every field.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * Point Of Interest data
 */
@Getter
@Setter
public class PoiData implements Parcelable {
    /**
     * poiName
     */
    private String poiName;

    /**
     * bigCategory
     */
    private String bigCategory;

    /**
     * midCategory
     */
    private String midCategory;

    /**
     * subCategory
     */
    private String subCategory;

    /**
     * latitude
     */
    private double latitude;

    /**
     * longitude
     */
    private double longitude;

    public PoiData(Parcel parcel) {
        // Reads must follow exactly the order that writeToParcel writes; adding or reordering a
        // field means changing both methods together.
        poiName = parcel.readString();
        bigCategory = parcel.readString();
        midCategory = parcel.readString();
        subCategory = parcel.readString();
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
    }

    /**
     * Strings stay null and both coordinates stay 0.0 until the setters are called.
     */
    public PoiData() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(poiName);
        parcel.writeString(bigCategory);
        parcel.writeString(midCategory);
        parcel.writeString(subCategory);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiData> CREATOR = new Creator<PoiData>() {
        @Override
        public PoiData createFromParcel(Parcel parcel) {
            return new PoiData(parcel);
        }

        @Override
        public PoiData[] newArray(int i) {
            return new PoiData[i];
        }
    };

    @Override
    public String toString() {
        // Null strings appear as the text null inside the quotes, for example poiName='null'; the
        // coordinates print in the default double format.
        final StringBuilder sb = new StringBuilder("POIData{");
        sb.append("poiName='").append(poiName).append('\'');
        sb.append(", bigCategory='").append(bigCategory).append('\'');
        sb.append(", midCategory='").append(midCategory).append('\'');
        sb.append(", subCategory='").append(subCategory).append('\'');
        sb.append(", latitude=").append(latitude);
        sb.append(", longitude=").append(longitude);
        sb.append('}');
        return sb.toString();
    }
}
