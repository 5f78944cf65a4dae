/*
 * Parcelable holder for a list of Possible entries, each pairing a language string with a float
 * score, so the list can cross a binder call. The outer object writes the list with writeTypedList
 * and rebuilds it with createTypedArrayList through Possible.CREATOR, which runs the Parcel
 * constructor of each entry.
 */
package com.hihonor.voiceengine.base.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AiCapabilityEngineResult implements Parcelable {
    public static final Creator<AiCapabilityEngineResult> CREATOR = new Creator<AiCapabilityEngineResult>() {
        @Override // android.os.Parcelable.Creator
        public AiCapabilityEngineResult[] newArray(int size) {
            return new AiCapabilityEngineResult[size];
        }

        @Override // android.os.Parcelable.Creator
        public AiCapabilityEngineResult createFromParcel(Parcel parcel) {
            return new AiCapabilityEngineResult(parcel);
        }
    };
    /**
     * Null unless set or read from a parcel; a null list is written as a null marker and read back
     * as null.
     */
    private List<Possible> result;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public AiCapabilityEngineResult() {
        // Delegates with a null parcel, which skips all reading and leaves result null.
        this(null);
    }

    public AiCapabilityEngineResult(Parcel parcel) {
        if (parcel != null) {
            // Entries come back in list order, one Possible per element, each read with that
            // class's own field order.
            this.result = parcel.createTypedArrayList(Possible.CREATOR);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.result);
    }

    public List<Possible> getResult() {
        return this.result;
    }

    public void setResult(List<Possible> list) {
        this.result = list;
    }

    public static class Possible implements Parcelable {
        public static final Creator<Possible> CREATOR = new Creator<Possible>() {
            @Override // android.os.Parcelable.Creator
            public Possible[] newArray(int size) {
                return new Possible[size];
            }

            @Override // android.os.Parcelable.Creator
            public Possible createFromParcel(Parcel parcel) {
                return new Possible(parcel);
            }
        };
        private String language;
        private float score;

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public Possible() {
            // A null parcel leaves language null and score 0.
            this(null);
        }

        public Possible(Parcel parcel) {
            if (parcel != null) {
                // Read order, language then score, must match writeToParcel below; swapping either
                // side misreads the float as string data or the reverse.
                this.language = parcel.readString();
                this.score = parcel.readFloat();
            }
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.language);
            parcel.writeFloat(this.score);
        }

        public String getLanguage() {
            return this.language;
        }

        public float getScore() {
            return this.score;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
