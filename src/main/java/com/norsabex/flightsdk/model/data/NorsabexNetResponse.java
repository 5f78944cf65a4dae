/*
 * Carries a list of MobileCardInfo as a Parcelable so it can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.norsabex.flightsdk.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.norsabex.flightsdk.model.MobileCardInfo;

import java.util.List;

public class NorsabexNetResponse implements Parcelable{

    /**
     * Stays null when built with the no-argument constructor and never set. writeTypedList then
     * records a null list, and the Parcel constructor gets null back.
     */
    private List<MobileCardInfo> mobileCardInfoList;

    public static final Creator<NorsabexNetResponse> CREATOR = new Creator<NorsabexNetResponse>() {
        @Override
        public NorsabexNetResponse createFromParcel(Parcel in) {
            return new NorsabexNetResponse(in);
        }

        @Override
        public NorsabexNetResponse[] newArray(int size) {
            return new NorsabexNetResponse[size];
        }
    };

    public NorsabexNetResponse() {
    }

    public NorsabexNetResponse(Parcel in) {
        this.mobileCardInfoList = in.createTypedArrayList(MobileCardInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mobileCardInfoList);
    }

    @Override
    public String toString() {
        return "NorsabexNetResponse{" +
                "mobileCardInfoList=" + mobileCardInfoList +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public List<MobileCardInfo> getMobileCardInfoList() {
        return mobileCardInfoList;
    }

    public void setMobileCardInfoList(List<MobileCardInfo> mobileCardInfoList) {
        this.mobileCardInfoList = mobileCardInfoList;
    }
}
