/*
 * Carries the display fields of a flight card for wearable devices as a Parcelable, without the
 * RemoteViews, pending intents and images that ShowFlightCardParams also holds. It is built empty,
 * from a Parcel, or by copying the plain fields and business JSON of a ShowFlightCardParams.
 * writeToParcel, the Parcel constructor and readFromParcel share one field order, so the three
 * must change together.
 */
package com.norsabex.flightsdk.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可穿戴设备上展示卡片的参数对象
 *
 */
public class WearFlightCardParams implements Parcelable {

    private static final String TAG = "WearFlightCardParams";
    /**
     * 业务ID
     */
    private String businessId;

    /**
     * 用于区分不同的卡片类型
     */
    private String type;

    /**
     * 二级类型
     */
    private String detailType;

    /**
     * 卡片的分层
     */
    private String position;

    /**
     * 卡片的时间戳
     */
    private long cardStamp;

    /**
     * 卡片的展示时长，单位毫秒
     */
    private long endTime;

    /**
     * 卡片的优先级
     */
    private int priority;

    /**
     * 卡片的更新ID，用于卡片更新
     */
    private String updateId;

    /**
     * 第三方卡片参数
     */
    private String businessParams;

    /**
     * 传递用于回调的额外附加参数
     */
    private Bundle mExtraInfo = new Bundle();

    /**
     * Reads in the order writeToParcel writes: four strings, cardStamp, endTime, priority, then
     * businessParams, updateId and the Bundle. Reordering any step shifts every later field.
     */
    public WearFlightCardParams(Parcel in) {
        businessId = in.readString();
        type = in.readString();
        detailType = in.readString();
        position = in.readString();
        cardStamp = in.readLong();
        endTime = in.readLong();
        priority = in.readInt();
        businessParams = in.readString();
        updateId = in.readString();
        // readBundle returns null when null was written, which replaces the empty default.
        mExtraInfo = in.readBundle();
    }

    /**
     * Used by Android to recreate instances and arrays from a Parcel.
     */
    public static final Creator<WearFlightCardParams> CREATOR = new Creator<WearFlightCardParams>() {
        @Override
        public WearFlightCardParams createFromParcel(Parcel in) {
            return new WearFlightCardParams(in);
        }

        @Override
        public WearFlightCardParams[] newArray(int size) {
            return new WearFlightCardParams[size];
        }
    };

    /**
     * Leaves every field at its default except the extra-info Bundle, which starts empty.
     */
    public WearFlightCardParams() {
    }

    /**
     * Takes the fields that a wearable card shows; views, pending intents and card images are not
     * carried over.
     */
    public WearFlightCardParams(ShowFlightCardParams showFlightCardParams) {
        businessId = showFlightCardParams.getBusinessId();
        type = showFlightCardParams.getType();
        detailType = showFlightCardParams.getDetailType();
        position = showFlightCardParams.getPosition();
        cardStamp = showFlightCardParams.getCardStamp();
        endTime = showFlightCardParams.getEndTime();
        priority = showFlightCardParams.getPriority();
        businessParams = showFlightCardParams.getBusinessParams();
        updateId = showFlightCardParams.getUpdateId();
        // The Bundle is the same object as the source's, not a copy, so extras added through
        // either object appear in both.
        mExtraInfo = showFlightCardParams.getExtraInfo();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessId);
        dest.writeString(type);
        dest.writeString(detailType);
        dest.writeString(position);
        dest.writeLong(cardStamp);
        dest.writeLong(endTime);
        dest.writeInt(priority);
        dest.writeString(businessParams);
        dest.writeString(updateId);
        dest.writeBundle(mExtraInfo);
    }

    /**
     * Refills an existing object in the same sequence as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.businessId = source.readString();
        this.type = source.readString();
        this.detailType = source.readString();
        this.position = source.readString();
        this.cardStamp = source.readLong();
        this.endTime = source.readLong();
        this.priority = source.readInt();
        this.businessParams = source.readString();
        this.updateId = source.readString();
        this.mExtraInfo = source.readBundle();
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessParams() {
        return businessParams;
    }

    public void setBusinessParams(String businessParams) {
        this.businessParams = businessParams;
    }

    public long getCardStamp() {
        return cardStamp;
    }

    public void setCardStamp(long cardStamp) {
        this.cardStamp = cardStamp;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public Bundle getmExtraInfo() {
        return mExtraInfo;
    }

    public void setmExtraInfo(Bundle mExtraInfo) {
        this.mExtraInfo = mExtraInfo;
    }

    /**
     * Includes the full businessParams JSON and the Bundle's contents, so the resulting string can
     * be long.
     */
    @Override
    public String toString() {
        return "WearFlightCardParams{" +
                "businessId='" + businessId + '\'' +
                ", type='" + type + '\'' +
                ", detailType='" + detailType + '\'' +
                ", position='" + position + '\'' +
                ", cardStamp=" + cardStamp +
                ", endTime=" + endTime +
                ", priority=" + priority +
                ", businessParams='" + businessParams + '\'' +
                ", updateId='" + updateId + '\'' +
                ", mExtraInfo=" + mExtraInfo +
                '}';
    }
}
