/*
 * UiPayload carrying a card as one string, parcelled after the UiPayload fields;
 * DisplayCardBuilder.build creates one with the no-arg constructor and then sets the card.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Voice Service Dm to skill display card.
 *
 */
public class DisplayCardPayload extends UiPayload implements Parcelable {
    private String card;

    public DisplayCardPayload() {
    }

    public DisplayCardPayload(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes the card after the UiPayload fields.
        card = in.readString();
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keeps the order the Parcel constructor reads: UiPayload fields first, then the card.
        super.writeToParcel(dest, flags);
        dest.writeString(card);
    }

    public static final Creator<DisplayCardPayload> CREATOR = new Creator<DisplayCardPayload>() {
        @Override
        public DisplayCardPayload createFromParcel(Parcel in) {
            return new DisplayCardPayload(in);
        }

        @Override
        public DisplayCardPayload[] newArray(int size) {
            return new DisplayCardPayload[size];
        }
    };
}
