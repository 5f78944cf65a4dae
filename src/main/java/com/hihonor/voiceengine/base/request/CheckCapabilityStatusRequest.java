/*
 * Parcelable request carrying a list of capability name strings, written with writeStringList and
 * rebuilt as an ArrayList by createStringArrayList.
 */
package com.hihonor.voiceengine.base.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class CheckCapabilityStatusRequest implements Parcelable {
    public static final Parcelable.Creator<CheckCapabilityStatusRequest> CREATOR = new Parcelable.Creator<CheckCapabilityStatusRequest>() {
        @Override // android.os.Parcelable.Creator
        public CheckCapabilityStatusRequest[] newArray(int size) {
            return new CheckCapabilityStatusRequest[size];
        }

        @Override // android.os.Parcelable.Creator
        public CheckCapabilityStatusRequest createFromParcel(Parcel parcel) {
            return new CheckCapabilityStatusRequest(parcel);
        }
    };
    /**
     * Stays null after the empty constructor; a null list is written as a null marker and comes
     * back null.
     */
    private List<String> capabilitiyList;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public CheckCapabilityStatusRequest() {
    }

    public CheckCapabilityStatusRequest(Parcel parcel) {
        if (parcel != null) {
            // A null parcel skips reading and leaves the list null.
            this.capabilitiyList = parcel.createStringArrayList();
        }
    }

    public List<String> getCapabilitiyList() {
        return this.capabilitiyList;
    }

    public void setCapabilitiyList(List<String> list) {
        this.capabilitiyList = list;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The whole wire layout is this one list, matching the single read in the Parcel
        // constructor.
        parcel.writeStringList(this.capabilitiyList);
    }
}
