package com.hihonor.support.module.feedback.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the help SDK's NewUploadParams: the feedback report body sent after a log upload (operation type, uploaded file's flag). */
public class NewUploadParams implements Parcelable {
    private String operationType;
    private String fileUniqueFlag;

    public NewUploadParams() {
    }

    protected NewUploadParams(Parcel in) {
        operationType = in.readString();
        fileUniqueFlag = in.readString();
    }

    public static final Creator<NewUploadParams> CREATOR = new Creator<NewUploadParams>() {
        @Override
        public NewUploadParams createFromParcel(Parcel in) {
            return new NewUploadParams(in);
        }

        @Override
        public NewUploadParams[] newArray(int size) {
            return new NewUploadParams[size];
        }
    };

    public String getOperationType() {
        return operationType;
    }

    public void setFileUniqueFlag(String fileUniqueFlag) {
        this.fileUniqueFlag = fileUniqueFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operationType);
        dest.writeString(fileUniqueFlag);
    }
}
