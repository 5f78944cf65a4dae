/*
 * Wraps a single RemoteRequest so it can travel in an Android Parcel; writing and reading delegate
 * wholly to RemoteRequest's own parceling.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * remote directives
 */
public class RemoteDirectives implements Parcelable {

    /**
     * The constructor overwrites this default, so after unparceling the field holds whatever was
     * written, including null.
     */
    private RemoteRequest request = new RemoteRequest();

    /**
     * Building from a Parcel is the only way to construct one; the class loader lets
     * readParcelable find RemoteRequest's CREATOR.
     */
    public RemoteDirectives(Parcel in) {
        request = in.readParcelable(RemoteRequest.class.getClassLoader());

    }

    public RemoteRequest getRequest() {
        return request;
    }

    public void setRequest(RemoteRequest request) {
        this.request = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(request, flags);

    }

    public static final Creator<RemoteDirectives> CREATOR = new Creator<RemoteDirectives>() {
        @Override
        public RemoteDirectives createFromParcel(Parcel in) {
            return new RemoteDirectives(in);
        }

        @Override
        public RemoteDirectives[] newArray(int size) {
            return new RemoteDirectives[size];
        }
    };
}
