/*
 * Identifies the caller of an inquiry by a business name, an optional business type and a legacy
 * BusinessEnum, and carries them across processes as a Parcelable. The two string constructors set
 * the enum to SCENE. So business is null only when a deprecated constructor is given null or when
 * a parcel holds -1 for it.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * CallerInfo
 *
 */
public class CallerInfo implements Parcelable {
    @Deprecated
    private BusinessEnum business;
    private String businessType;
    private String businessName;

    @Deprecated
    public CallerInfo(BusinessEnum business) {
        this.business = business;
    }

    @Deprecated
    public CallerInfo(BusinessEnum business, String businessType) {
        this.business = business;
        this.businessType = businessType;
    }

    public CallerInfo(String businessName) {
        this.business = BusinessEnum.SCENE;
        this.businessName = businessName;
    }

    public CallerInfo(String businessName, String businessType) {
        this.business = BusinessEnum.SCENE;
        this.businessName = businessName;
        this.businessType = businessType;
    }

    /**
     * used to check whether the value is valid
     *
     * @return boolean, true if the value is invalid
     */
    public boolean missingRequiredParam() {
        // Required data counts as missing only when the name is empty and the enum is null at the
        // same time; either one alone is enough to pass.
        return TextUtils.isEmpty(businessName) && business == null;
    }

    @Deprecated
    public BusinessEnum getBusiness() {
        return business;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessType() {
        return businessType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum travels as its ordinal, with -1 standing for null, followed by the two strings.
        // readFromParcel and the Parcel constructor must read the same three fields in this same
        // order.
        dest.writeInt(this.business == null ? -1 : this.business.ordinal());
        dest.writeString(this.businessType);
        dest.writeString(this.businessName);
    }

    public void readFromParcel(Parcel in) {
        int tmpBusiness = in.readInt();
        // The ordinal is mapped back through values(), so both processes need the same constant
        // order.
        this.business = tmpBusiness == -1 ? null : BusinessEnum.values()[tmpBusiness];
        this.businessType = in.readString();
        this.businessName = in.readString();
    }

    public CallerInfo(Parcel in) {
        int tmpBusiness = in.readInt();
        this.business = tmpBusiness == -1 ? null : BusinessEnum.values()[tmpBusiness];
        this.businessType = in.readString();
        this.businessName = in.readString();
    }

    public static final Parcelable.Creator<CallerInfo> CREATOR = new Parcelable.Creator<CallerInfo>() {
        @Override
        public CallerInfo createFromParcel(Parcel source) {
            return new CallerInfo(source);
        }

        @Override
        public CallerInfo[] newArray(int size) {
            return new CallerInfo[size];
        }
    };
}
