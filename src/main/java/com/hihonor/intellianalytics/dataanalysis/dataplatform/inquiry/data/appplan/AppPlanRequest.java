/*
 * Describes an app plan query: a positive item type id, a package name and a non-empty list of
 * date ranges. It crosses processes as a Parcelable by writing the int, then the string, then the
 * typed list. The list is rebuilt with AppPlanReqDataItem.CREATOR, either in a new object or in
 * place through readFromParcel.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.appplan;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * AppPlanRequest
 *
 */
public class AppPlanRequest implements Parcelable {
    private int itemTypeId;
    private String packageName;
    private List<AppPlanReqDataItem> formatDateList;

    public AppPlanRequest(int itemTypeId, String packageName, List<AppPlanReqDataItem> formatDateList) {
        this.itemTypeId = itemTypeId;
        this.packageName = packageName;
        this.formatDateList = formatDateList;
    }

    public boolean missingRequiredParam() {
        // Rejects an id of zero or below, a null or empty package name, and a null or empty list.
        // For example, id 3 with a package name set but an empty list still counts as missing.
        return itemTypeId <= 0 || TextUtils.isEmpty(packageName) || formatDateList == null || formatDateList.isEmpty();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(itemTypeId);
        parcel.writeString(packageName);
        parcel.writeTypedList(formatDateList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        this.itemTypeId = in.readInt();
        this.packageName = in.readString();
        // Reads in the same order as writeToParcel and overwrites all three fields of this
        // existing object.
        this.formatDateList = in.createTypedArrayList(AppPlanReqDataItem.CREATOR);
    }

    public AppPlanRequest(Parcel in) {
        this.itemTypeId = in.readInt();
        this.packageName = in.readString();
        this.formatDateList = in.createTypedArrayList(AppPlanReqDataItem.CREATOR);
    }

    public static final Parcelable.Creator<AppPlanRequest> CREATOR = new Parcelable.Creator<AppPlanRequest>() {
        @Override
        public AppPlanRequest createFromParcel(Parcel source) {
            return new AppPlanRequest(source);
        }

        @Override
        public AppPlanRequest[] newArray(int size) {
            return new AppPlanRequest[size];
        }
    };

    public List<AppPlanReqDataItem> getFormatDateList() {
        return formatDateList;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public String getPackageName() {
        return packageName;
    }
}
