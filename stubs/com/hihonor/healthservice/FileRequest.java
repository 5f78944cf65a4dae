package com.hihonor.healthservice;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/** Stand-in for the health app's FileRequest: a file to send to or fetch from a wearable. */
public class FileRequest implements Parcelable {
    public String fileName;

    public ParcelFileDescriptor fileDescriptor;

    public FileRequest() {
    }

    protected FileRequest(Parcel in) {
        fileName = in.readString();
        fileDescriptor = in.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(in) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        if (fileDescriptor != null) {
            dest.writeInt(1);
            fileDescriptor.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
    }

    @Override
    public int describeContents() {
        return fileDescriptor != null ? CONTENTS_FILE_DESCRIPTOR : 0;
    }

    public static final Creator<FileRequest> CREATOR = new Creator<FileRequest>() {
        @Override
        public FileRequest createFromParcel(Parcel in) {
            return new FileRequest(in);
        }

        @Override
        public FileRequest[] newArray(int size) {
            return new FileRequest[size];
        }
    };
}
