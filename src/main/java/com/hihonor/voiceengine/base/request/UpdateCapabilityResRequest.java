/*
 * Parcelable request naming one capability together with three boolean download options:
 * isNeedWifiToMobilePaused, isUserAllowMobile and isBackgroudDownload. Getters and setters only
 * copy fields. The Parcel constructor and writeToParcel define the wire layout, three booleans
 * followed by the capability string.
 */
package com.hihonor.voiceengine.base.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class UpdateCapabilityResRequest implements Parcelable {
    public static final Parcelable.Creator<UpdateCapabilityResRequest> CREATOR = new Parcelable.Creator<UpdateCapabilityResRequest>() {
        @Override // android.os.Parcelable.Creator
        public UpdateCapabilityResRequest[] newArray(int size) {
            return new UpdateCapabilityResRequest[size];
        }

        @Override // android.os.Parcelable.Creator
        public UpdateCapabilityResRequest createFromParcel(Parcel parcel) {
            return new UpdateCapabilityResRequest(parcel);
        }
    };
    /**
     * Declaration order differs from parcel order; only the order in the Parcel constructor and
     * writeToParcel matters for the wire.
     */
    private String capability;
    private boolean isBackgroudDownload;
    private boolean isNeedWifiToMobilePaused;
    private boolean isUserAllowMobile;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * All flags start false and capability starts null.
     */
    public UpdateCapabilityResRequest() {
    }

    public UpdateCapabilityResRequest(Parcel parcel) {
        // A null parcel leaves the same defaults as the empty constructor.
        if (parcel != null) {
            // Example: flags written as true, false, true and then a capability string come back
            // in that sequence only because writeToParcel uses this exact order; reading the
            // string first would misread the stream.
            this.isNeedWifiToMobilePaused = parcel.readBoolean();
            this.isUserAllowMobile = parcel.readBoolean();
            this.isBackgroudDownload = parcel.readBoolean();
            this.capability = parcel.readString();
        }
    }

    public boolean isNeedWifiToMobilePaused() {
        return this.isNeedWifiToMobilePaused;
    }

    public boolean isUserAllowMobile() {
        return this.isUserAllowMobile;
    }

    public boolean isBackgroudDownload() {
        return this.isBackgroudDownload;
    }

    public String getCapability() {
        return this.capability;
    }

    public void setNeedWifiToMobilePaused(boolean needWifiToMobilePaused) {
        this.isNeedWifiToMobilePaused = needWifiToMobilePaused;
    }

    public void setUserAllowMobile(boolean userAllowMobile) {
        this.isUserAllowMobile = userAllowMobile;
    }

    public void setBackgroudDownload(boolean backgroudDownload) {
        this.isBackgroudDownload = backgroudDownload;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // Keep in step with the Parcel constructor: any added field must sit at the same position
        // on both sides, or every later read shifts.
        parcel.writeBoolean(this.isNeedWifiToMobilePaused);
        parcel.writeBoolean(this.isUserAllowMobile);
        parcel.writeBoolean(this.isBackgroudDownload);
        parcel.writeString(this.capability);
    }
}
