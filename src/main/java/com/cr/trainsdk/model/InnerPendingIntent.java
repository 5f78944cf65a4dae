/*
 * Carries one click target of a card across processes as a Parcel: the view id, the host's
 * pending-intent type code and the Intent to send.
 */
package com.cr.trainsdk.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A click of a card view: the view id, the kind of pending intent to make for it (the host's
 * type codes) and the intent to send.
 */
public class InnerPendingIntent implements Parcelable {
    private final int viewId;
    private final int type;
    private final Intent intent;

    public InnerPendingIntent(int viewId, int type, Intent intent) {
        this.viewId = viewId;
        this.type = type;
        this.intent = intent;
    }

    protected InnerPendingIntent(Parcel in) {
        // Fields are read in the same order writeToParcel writes them: viewId, type, then intent.
        // Changing one side alone shifts every later field.
        viewId = in.readInt();
        type = in.readInt();
        // readParcelable returns null when a null intent was written, so getIntent may return
        // null.
        intent = in.readParcelable(Intent.class.getClassLoader());
    }

    public static final Creator<InnerPendingIntent> CREATOR = new Creator<InnerPendingIntent>() {
        @Override
        public InnerPendingIntent createFromParcel(Parcel in) {
            return new InnerPendingIntent(in);
        }

        @Override
        public InnerPendingIntent[] newArray(int size) {
            return new InnerPendingIntent[size];
        }
    };

    public int getViewId() {
        return viewId;
    }

    public int getType() {
        return type;
    }

    public Intent getIntent() {
        return intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(viewId);
        dest.writeInt(type);
        dest.writeParcelable(intent, flags);
    }
}
