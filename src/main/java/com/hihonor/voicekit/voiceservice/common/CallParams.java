/*
 * Parcelable carrier for a list of header/payload directives and a response type string; CREATOR
 * rebuilds it on the receiving side through the Parcel constructor. The constructor reads in the
 * same order that writeToParcel writes: directives first, then responseType.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Fusion Voicekit base module common
 *
 */
public class CallParams implements Parcelable {
    /**
     * 返回数据类型
     */
    private String responseType;

    /**
     * This default list is replaced by whatever the Parcel holds, since the only constructor reads
     * from a Parcel.
     */
    private List<HeaderPayload> directives = new ArrayList<>(1);

    public CallParams(Parcel in) {
        // Builds each element with HeaderPayload.CREATOR; a null list written by writeTypedList
        // reads back as null.
        directives = in.createTypedArrayList(HeaderPayload.CREATOR);
        responseType = in.readString();
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String resposeType) {
        this.responseType = resposeType;
    }

    public void setDirectives(List<HeaderPayload> directives) {
        this.directives = directives;
    }

    public List<HeaderPayload> getDirectives() {
        return directives;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the constructor's read order, or responseType would be read from
        // the wrong bytes.
        dest.writeTypedList(directives);
        dest.writeString(this.responseType);
    }

    public static final Creator<CallParams> CREATOR = new Creator<CallParams>() {
        @Override
        public CallParams createFromParcel(Parcel in) {
            return new CallParams(in);
        }

        @Override
        public CallParams[] newArray(int size) {
            return new CallParams[size];
        }
    };
}
