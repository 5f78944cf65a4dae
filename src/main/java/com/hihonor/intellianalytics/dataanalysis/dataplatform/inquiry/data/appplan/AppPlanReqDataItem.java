/*
 * Holds one date range, a begin date and an end date kept as strings, as an element of the list in
 * AppPlanRequest. It writes the two strings in order, and the Parcel constructor reads them back
 * in that order when CREATOR rebuilds the list.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.appplan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AppPlanReqDataItem
 *
 */
public class AppPlanReqDataItem implements Parcelable {
    private String beginDate;
    private String endDate;

    public AppPlanReqDataItem(String beginDate, String endDate) {
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Begin must be written before end to match the read order in the Parcel constructor.
        parcel.writeString(beginDate);
        parcel.writeString(endDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AppPlanReqDataItem(Parcel in) {
        this.beginDate = in.readString();
        this.endDate = in.readString();
    }

    public static final Creator<AppPlanReqDataItem> CREATOR = new Creator<AppPlanReqDataItem>() {
        @Override
        public AppPlanReqDataItem createFromParcel(Parcel source) {
            return new AppPlanReqDataItem(source);
        }

        @Override
        public AppPlanReqDataItem[] newArray(int size) {
            return new AppPlanReqDataItem[size];
        }
    };

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
