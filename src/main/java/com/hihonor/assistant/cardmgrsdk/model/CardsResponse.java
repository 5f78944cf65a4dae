/*
 * Carries the answer to a card-stack query between processes as a Parcelable: a flag saying
 * whether the card list changed, and the cards to show. The public constructor copies the given
 * list into a new ArrayList and turns null into an empty list, so the stored list is never null
 * after either constructor. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片栈查询结果：卡片列表是否有变化以及要展示的卡片
 */
public class CardsResponse implements Parcelable {
    private boolean cardListChange;

    private List<CardInfo> cardInfoList;

    public CardsResponse(boolean cardListChange, List<? extends CardInfo> cardInfoList) {
        this.cardListChange = cardListChange;
        this.cardInfoList = cardInfoList == null ? new ArrayList<>() : new ArrayList<>(cardInfoList);
    }

    protected CardsResponse(Parcel in) {
        // The boolean travels as an int: true is written as 1 and false as 0, and any nonzero int
        // reads back as true.
        cardListChange = in.readInt() != 0;
        // readParcelableList fills a list that the caller supplies, so the list has to exist
        // before the read.
        cardInfoList = new ArrayList<>();
        in.readParcelableList(cardInfoList, CardInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardListChange ? 1 : 0);
        dest.writeParcelableList(cardInfoList, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CardsResponse> CREATOR = new Parcelable.Creator<CardsResponse>() {
        @Override
        public CardsResponse createFromParcel(Parcel in) {
            return new CardsResponse(in);
        }

        @Override
        public CardsResponse[] newArray(int size) {
            return new CardsResponse[size];
        }
    };

    public boolean isCardListChange() {
        return cardListChange;
    }

    public List<CardInfo> getCardInfoList() {
        return cardInfoList;
    }
}
