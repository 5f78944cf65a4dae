/*
 * Pairs a view id with the PendingIntent that fires when that view is tapped, and carries the pair
 * across processes as a Parcelable. The Parcel constructor and writeToParcel must read and write
 * the fields in the same order.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 已生成的卡片点击事件：控件id与其PendingIntent
 */
public class CardClickPendingIntent implements Parcelable {
    private int viewId;

    private PendingIntent pendingIntent;

    public CardClickPendingIntent(int viewId, PendingIntent pendingIntent) {
        this.viewId = viewId;
        this.pendingIntent = pendingIntent;
    }

    /**
     * Reads the int first and then the PendingIntent, matching writeToParcel; swapping either side
     * would misread both fields.
     */
    protected CardClickPendingIntent(Parcel in) {
        viewId = in.readInt();
        // PendingIntent's own class loader is used to rebuild it, and a null written on the other
        // side reads back as null.
        pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(viewId);
        dest.writeParcelable(pendingIntent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel.
     */
    public static final Parcelable.Creator<CardClickPendingIntent> CREATOR =
            new Parcelable.Creator<CardClickPendingIntent>() {
        @Override
        public CardClickPendingIntent createFromParcel(Parcel in) {
            return new CardClickPendingIntent(in);
        }

        @Override
        public CardClickPendingIntent[] newArray(int size) {
            return new CardClickPendingIntent[size];
        }
    };

    public int getViewId() {
        return viewId;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
