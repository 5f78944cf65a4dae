/*
 * Describes a route between two roads, together with a list of jams on it, and carries the whole
 * set through a Parcel. The jam list starts null and is created on the first addJamData call. It
 * is written with writeTypedList and rebuilt element by element through RouteJamData.CREATOR, so
 * each entry keeps RouteJamData's own parcel layout.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Route search data
 */
@Getter
public class RouteSearchData implements Parcelable {
    /**
     * road1
     */
    @Setter
    String road1;

    /**
     * road2
     */
    @Setter
    String road2;

    /**
     * jamDatas
     */
    List<RouteJamData> jamDatas;

    public RouteSearchData() {
    }

    public RouteSearchData(String road1, String road2) {
        this.road1 = road1;
        this.road2 = road2;
    }

    /**
     * add jam data
     * @param road the jammed road
     * @param distance the jam distance
     */
    public void addJamData(String road, int distance) {
        // The list is created lazily, so jamDatas stays null for a route until its first jam is
        // added.
        if (jamDatas == null) {
            jamDatas = new ArrayList<>();
        }
        jamDatas.add(new RouteJamData(road, distance));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.road1);
        parcel.writeString(this.road2);
        // writeTypedList also accepts a null list, and createTypedArrayList then returns null on
        // the reading side. A route with no jams therefore arrives with jamDatas null rather than
        // as an empty list.
        parcel.writeTypedList(this.jamDatas);
    }

    public void readFromParcel(Parcel parcel) {
        this.road1 = parcel.readString();
        this.road2 = parcel.readString();
        // Replaces any list the instance already held with a freshly built one.
        this.jamDatas = parcel.createTypedArrayList(RouteJamData.CREATOR);
    }

    public RouteSearchData(Parcel parcel) {
        this.road1 = parcel.readString();
        this.road2 = parcel.readString();
        this.jamDatas = parcel.createTypedArrayList(RouteJamData.CREATOR);
    }

    public static final Creator<RouteSearchData> CREATOR = new Creator<RouteSearchData>() {
        @Override
        public RouteSearchData createFromParcel(Parcel parcel) {
            return new RouteSearchData(parcel);
        }

        @Override
        public RouteSearchData[] newArray(int i) {
            return new RouteSearchData[i];
        }
    };
}
