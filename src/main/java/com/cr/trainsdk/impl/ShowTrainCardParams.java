/*
 * Parcelable container for what is needed to show one train card: ids, type, position, timing,
 * priority, remote views, pending intents, images and an extra Bundle. writeToParcel and
 * readFromParcel must keep the same field order, because the Parcel is read back by position.
 * appClipDataList is not parcelled, so it is null after a round trip.
 */
package com.cr.trainsdk.impl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.cr.trainsdk.model.CardImageEntity;
import com.cr.trainsdk.model.InnerPendingIntent;
import com.hihonor.android.interaction.model.AppClipData;

import java.util.ArrayList;
import java.util.List;

public class ShowTrainCardParams implements Parcelable {
    private static final String TAG = "ShowTrainCardParams";

    /**
     * Starts as an empty Bundle so getExtraInfo is non-null on new instances; readFromParcel and
     * setExtraInfo replace it.
     */
    private Bundle extraInfo = new Bundle();

    private String businessId;
    private String type;
    private String detailType;
    private String position;
    private long cardStamp;
    private List<RemoteViews> views;
    private List<InnerPendingIntent> mInnerPendingIntents;
    private List<CardImageEntity> cardImageEntities;
    private long endTime;
    private int priority;
    private String businessParams;
    private String updateId;
    private List<AppClipData> appClipDataList;

    public ShowTrainCardParams() {
    }

    /**
     * Convenience constructor for the fields most callers set; the views list is stored as given,
     * not copied.
     */
    public ShowTrainCardParams(String businessId, String position,
                               List<RemoteViews> views, int priority) {
        this.businessId = businessId;
        this.position = position;
        this.views = views;
        this.priority = priority;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessId);
        dest.writeString(type);
        dest.writeString(detailType);
        dest.writeString(position);
        dest.writeLong(cardStamp);
        // views is written as a typed list of RemoteViews, while the other two lists use
        // writeList, which records each element's class alongside its value.
        dest.writeTypedList(views);
        dest.writeList(mInnerPendingIntents);
        dest.writeList(cardImageEntities);
        dest.writeLong(endTime);
        dest.writeInt(priority);
        dest.writeString(businessParams);
        dest.writeString(updateId);
        // extraInfo is written last, so any new field must be added at the same position here and
        // in readFromParcel.
        dest.writeBundle(extraInfo);
    }

    /**
     * read
     *
     * @param source parcel
     */
    public void readFromParcel(Parcel source) {
        this.businessId = source.readString();
        this.type = source.readString();
        this.detailType = source.readString();
        this.position = source.readString();
        this.cardStamp = source.readLong();
        // Each list is rebuilt as a new ArrayList; the two writeList lists are read with their
        // element class's loader so their elements can be recreated.
        this.views = source.createTypedArrayList(RemoteViews.CREATOR);
        this.mInnerPendingIntents = new ArrayList<>();
        source.readList(this.mInnerPendingIntents, InnerPendingIntent.class.getClassLoader());
        this.cardImageEntities = new ArrayList<>();
        source.readList(this.cardImageEntities, CardImageEntity.class.getClassLoader());
        this.endTime = source.readLong();
        this.priority = source.readInt();
        this.businessParams = source.readString();
        this.updateId = source.readString();
        this.extraInfo = source.readBundle();

    }

    /**
     * Used by CREATOR: field initializers run first, then every parcelled field is overwritten in
     * write order.
     */
    public ShowTrainCardParams(Parcel in) {
        readFromParcel(in);
    }

    /**
     * creator
     */
    public static final Creator<ShowTrainCardParams> CREATOR = new Creator<ShowTrainCardParams>() {
        @Override
        public ShowTrainCardParams createFromParcel(Parcel in) {
            return new ShowTrainCardParams(in);
        }

        @Override
        public ShowTrainCardParams[] newArray(int size) {
            return new ShowTrainCardParams[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    /**
     * Not parcelled, so this is null on any instance rebuilt from a Parcel until set again.
     */
    public List<AppClipData> getAppClipDataList() {
        return appClipDataList;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessParams() {
        return businessParams;
    }

    public List<CardImageEntity> getCardImageEntities() {
        return cardImageEntities;
    }

    public long getCardStamp() {
        return cardStamp;
    }

    public String getDetailType() {
        return detailType;
    }

    public long getEndTime() {
        return endTime;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public List<InnerPendingIntent> getInnerPendingIntents() {
        return mInnerPendingIntents;
    }

    public String getPosition() {
        return position;
    }

    public int getPriority() {
        return priority;
    }

    public String getType() {
        return type;
    }

    public String getUpdateId() {
        return updateId;
    }

    public List<RemoteViews> getViews() {
        return views;
    }

    public void setAppClipDataList(List<AppClipData> appClipDataList) {
        this.appClipDataList = appClipDataList;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessParams(String businessParams) {
        this.businessParams = businessParams;
    }

    public void setCardImageEntities(List<CardImageEntity> cardImageEntities) {
        this.cardImageEntities = cardImageEntities;
    }

    public void setCardStamp(long cardStamp) {
        this.cardStamp = cardStamp;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Setters store references as given; a list changed by the caller afterwards changes this
     * object too.
     */
    public void setInnerPendingIntents(List<InnerPendingIntent> innerPendingIntents) {
        mInnerPendingIntents = innerPendingIntents;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public void setViews(List<RemoteViews> views) {
        this.views = views;
    }
}
