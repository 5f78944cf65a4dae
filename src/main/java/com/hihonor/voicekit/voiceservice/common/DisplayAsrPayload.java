/*
 * A UiPayload that adds a finished flag and a type string, normally one of the "asr" and "prompt"
 * constants. Both values are parcelled after the UiPayload fields, in the same order by
 * writeToParcel and by the Parcel constructor.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fusion Voicekit dm card
 *
 */
public class DisplayAsrPayload extends UiPayload implements Parcelable {
    public static final String TYPE_ASR = "asr";

    public static final String TYPE_PROMPT = "prompt";

    private boolean isAsrFinish;

    private String type = TYPE_ASR;

    public DisplayAsrPayload(Parcel in) {
        super(in);
        // The boolean travels as a byte; any nonzero byte reads as true, and the writer sends 1 or
        // 0.
        isAsrFinish = in.readByte() != 0;
        type = in.readString();
    }

    public DisplayAsrPayload(boolean isAsrFinish, String type) {
        this.isAsrFinish = isAsrFinish;
        // Any string, including null, is stored as given; nothing restricts it to the two
        // constants.
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The super call comes first so that the UiPayload fields precede this class's two values,
        // matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isAsrFinish ? 1 : 0));
        dest.writeString(type);
    }

    public boolean isAsrFinish() {
        return isAsrFinish;
    }

    public void setAsrFinish(boolean asrFinish) {
        this.isAsrFinish = asrFinish;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static final Creator<DisplayAsrPayload> CREATOR = new Creator<DisplayAsrPayload>() {
        @Override
        public DisplayAsrPayload createFromParcel(Parcel in) {
            return new DisplayAsrPayload(in);
        }

        @Override
        public DisplayAsrPayload[] newArray(int size) {
            return new DisplayAsrPayload[size];
        }
    };
}
