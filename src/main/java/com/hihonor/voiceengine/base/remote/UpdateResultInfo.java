/*
 * Parcelable outcome of an update, carried by IUpdateCallBack.updateResult, holding a success
 * flag, an error code and message, and a capability status string. Its accessors only copy fields,
 * and the Parcel constructor and writeToParcel define the wire layout.
 */
package com.hihonor.voiceengine.base.remote;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class UpdateResultInfo implements Parcelable {
    public static final Parcelable.Creator<UpdateResultInfo> CREATOR = new Parcelable.Creator<UpdateResultInfo>() {
        @Override // android.os.Parcelable.Creator
        public UpdateResultInfo[] newArray(int size) {
            return new UpdateResultInfo[size];
        }

        @Override // android.os.Parcelable.Creator
        public UpdateResultInfo createFromParcel(Parcel parcel) {
            return new UpdateResultInfo(parcel);
        }
    };
    private String capabilityStatus;
    private int errorCode;
    private String errorMsg;
    private boolean result;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves result false, errorCode 0 and both strings null.
     */
    public UpdateResultInfo() {
    }

    public UpdateResultInfo(Parcel parcel) {
        // A null parcel yields the same defaults as the empty constructor.
        if (parcel != null) {
            // Fields are read as result, errorCode, errorMsg, capabilityStatus, the order
            // writeToParcel uses; a change on one side must be mirrored on the other.
            this.result = parcel.readBoolean();
            this.errorCode = parcel.readInt();
            this.errorMsg = parcel.readString();
            this.capabilityStatus = parcel.readString();
        }
    }

    public boolean isResult() {
        return this.result;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getCapabilityStatus() {
        return this.capabilityStatus;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setCapabilityStatus(String capabilityStatus) {
        this.capabilityStatus = capabilityStatus;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // Keep this order in step with the Parcel constructor; any new field goes at the same
        // position on both sides.
        parcel.writeBoolean(this.result);
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMsg);
        parcel.writeString(this.capabilityStatus);
    }
}
