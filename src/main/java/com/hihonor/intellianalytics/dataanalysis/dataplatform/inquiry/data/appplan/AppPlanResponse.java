/*
 * Carries across processes the list of plans returned for an app plan query. The whole list is
 * written as a typed list and rebuilt element by element with AppPlanResDataItem.CREATOR.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.appplan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * AppPlanResponse
 *
 */
public class AppPlanResponse implements Parcelable {
    private List<AppPlanResDataItem> plans;

    public AppPlanResponse(List<AppPlanResDataItem> plans) {
        this.plans = plans;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(plans);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AppPlanResponse(Parcel in) {
        this.plans = in.createTypedArrayList(AppPlanResDataItem.CREATOR);
    }

    public static final Creator<AppPlanResponse> CREATOR = new Creator<AppPlanResponse>() {
        @Override
        public AppPlanResponse createFromParcel(Parcel source) {
            return new AppPlanResponse(source);
        }

        @Override
        public AppPlanResponse[] newArray(int size) {
            return new AppPlanResponse[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this
     * response.
     */
    public List<AppPlanResDataItem> getPlans() {
        return plans;
    }
}
