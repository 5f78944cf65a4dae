/*
 * One plan inside AppPlanResponse: a confidence score, a plan name, and begin and end times held
 * as long values. It parcels them as int, string, long, long, and the Parcel constructor reads
 * that same sequence. Adding a field therefore means changing both sides together.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.appplan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AppPlanResDataItem
 *
 */
public class AppPlanResDataItem implements Parcelable {
    private int confidence;
    private String planName;
    /**
     * The times are held as longs, whereas the request carries its dates as strings.
     */
    private long beginTime;
    private long endTime;

    public AppPlanResDataItem(int confidence, String planName, long beginTime, long endTime) {
        this.confidence = confidence;
        this.planName = planName;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(confidence);
        parcel.writeString(planName);
        parcel.writeLong(beginTime);
        parcel.writeLong(endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads int, string, long, long; any mismatch with writeToParcel shifts every field that comes
     * after it.
     */
    public AppPlanResDataItem(Parcel in) {
        this.confidence = in.readInt();
        this.planName = in.readString();
        this.beginTime = in.readLong();
        this.endTime = in.readLong();
    }

    public static final Creator<AppPlanResDataItem> CREATOR = new Creator<AppPlanResDataItem>() {
        @Override
        public AppPlanResDataItem createFromParcel(Parcel source) {
            return new AppPlanResDataItem(source);
        }

        @Override
        public AppPlanResDataItem[] newArray(int size) {
            return new AppPlanResDataItem[size];
        }
    };

    public long getBeginTime() {
        return beginTime;
    }

    public int getConfidence() {
        return confidence;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getPlanName() {
        return planName;
    }
}
