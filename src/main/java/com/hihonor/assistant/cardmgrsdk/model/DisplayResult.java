/*
 * Reports the outcome of a request to show a card: which business and business id it was for, and
 * a result code. It passes between processes as a Parcelable. The fields are written and read in
 * the order business, businessId, resultCode. toString prints all three fields, including null
 * strings as the text null.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡片展示请求的结果：业务、业务id与结果码
 */
public class DisplayResult implements Parcelable {
    private String business;

    private String businessId;

    /**
     * This class only carries the int; it does not define what the result codes mean.
     */
    private int resultCode;

    /**
     * Leaves both strings null and the code at 0 until the setters run. Parcel writeString and
     * readString carry a null string through as null, so a default instance survives a round trip.
     */
    public DisplayResult() {
    }

    /**
     * 构造方法
     *
     * @param business   业务名
     * @param businessId 业务id
     * @param resultCode 结果码
     */
    public DisplayResult(String business, String businessId, int resultCode) {
        this.business = business;
        this.businessId = businessId;
        this.resultCode = resultCode;
    }

    protected DisplayResult(Parcel in) {
        business = in.readString();
        businessId = in.readString();
        resultCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(business);
        dest.writeString(businessId);
        dest.writeInt(resultCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DisplayResult> CREATOR = new Parcelable.Creator<DisplayResult>() {
        @Override
        public DisplayResult createFromParcel(Parcel in) {
            return new DisplayResult(in);
        }

        @Override
        public DisplayResult[] newArray(int size) {
            return new DisplayResult[size];
        }
    };

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "DisplayResult{business='" + business + "', businessId='" + businessId + "', resultCode="
                + resultCode + "}";
    }
}
