/*
 * Carries the engine's reply across a Parcel: the request id it answers and its recommended pages.
 * Each page is parceled through PageInfo.CREATOR, and the constructor reads the fields in the
 * order writeToParcel writes them, string then list.
 */
package com.hihonor.assistant.recommend.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * the engine's reply to a recommendation request: the request id and the recommended pages
 *
 */
public class Response implements Parcelable {
    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    private String requestId;

    private List<PageInfo> result;

    public Response() {
    }

    /**
     * Reads in the order writeToParcel writes. Changing one side without the other would corrupt
     * the result.
     */
    public Response(Parcel in) {
        requestId = in.readString();
        // Rebuilds each page with PageInfo's own Parcel constructor. A null result list is written
        // as -1 and read back as null.
        result = in.createTypedArrayList(PageInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeTypedList(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<PageInfo> getResult() {
        return result;
    }
}
