/*
 * Parcelable bundle of what a card shows: a business id, a business name, a RemoteViews layout and
 * the list of click intents for it. writeToParcel writes the four values in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so any new
 * field must be added at the same position in both.
 */
package com.hihonor.assistant.cardsortmgr.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

import com.hihonor.assistant.cardmgrsdk.model.CardClickPendingIntent;

import java.util.List;

public class CardDisplayContent implements Parcelable {
    public static final Creator<CardDisplayContent> CREATOR = new Creator<CardDisplayContent>() {
        @Override // android.os.Parcelable.Creator
        public CardDisplayContent createFromParcel(Parcel parcel) {
            return new CardDisplayContent(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public CardDisplayContent[] newArray(int size) {
            return new CardDisplayContent[size];
        }
    };
    public String business;
    public String businessId;
    public List<CardClickPendingIntent> cardClickIntentList;
    public RemoteViews cardRemoteViews;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public CardDisplayContent(String businessId, String business, RemoteViews cardRemoteViews, List<CardClickPendingIntent> cardClickIntentList) {
        this.businessId = businessId;
        this.business = business;
        this.cardRemoteViews = cardRemoteViews;
        this.cardClickIntentList = cardClickIntentList;
    }

    /**
     * The RemoteViews class loader is passed so the nested parcelable can be recreated, and the
     * list is rebuilt with the CardClickPendingIntent creator to match writeTypedList on the write
     * side.
     */
    public CardDisplayContent(Parcel in) {
        this.businessId = in.readString();
        this.business = in.readString();
        this.cardRemoteViews = (RemoteViews) in.readParcelable(RemoteViews.class.getClassLoader());
        this.cardClickIntentList = in.createTypedArrayList(CardClickPendingIntent.CREATOR);
    }

    public String getBusiness() {
        return this.business;
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public List<CardClickPendingIntent> getCardClickIntentList() {
        return this.cardClickIntentList;
    }

    public RemoteViews getCardRemoteViews() {
        return this.cardRemoteViews;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCardClickIntentList(List<CardClickPendingIntent> cardClickIntentList) {
        this.cardClickIntentList = cardClickIntentList;
    }

    public void setCardRemoteViews(RemoteViews cardRemoteViews) {
        this.cardRemoteViews = cardRemoteViews;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.businessId);
        parcel.writeString(this.business);
        // The incoming flags are forwarded so the nested RemoteViews is written with the same
        // options as this object.
        parcel.writeParcelable(this.cardRemoteViews, flags);
        parcel.writeTypedList(this.cardClickIntentList);
    }
}
