/*
 * Holds one recognition event's values, namely level, partial and final text, error code and
 * message, and lets them be written to and read from a Parcel.
 */
package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SpeechRecognizerResult
 */
public class SpeechRecognizerResult implements Parcelable {
    private int db;
    private String partialResult;
    private String finalResult;
    private int errorCode;
    private String msg;

    public SpeechRecognizerResult() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, db, partialResult, finalResult,
     * errorCode, msg; changing one order without the other mixes up the values.
     */
    public SpeechRecognizerResult(Parcel in) {
        db = in.readInt();
        partialResult = in.readString();
        finalResult = in.readString();
        errorCode = in.readInt();
        msg = in.readString();
    }

    /**
     * Used by Parcel readers to rebuild single instances and typed arrays.
     */
    public static final Creator<SpeechRecognizerResult> CREATOR = new Creator<SpeechRecognizerResult>() {
        @Override
        public SpeechRecognizerResult createFromParcel(Parcel in) {
            return new SpeechRecognizerResult(in);
        }

        @Override
        public SpeechRecognizerResult[] newArray(int size) {
            return new SpeechRecognizerResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(db);
        dest.writeString(partialResult);
        dest.writeString(finalResult);
        dest.writeInt(errorCode);
        dest.writeString(msg);
    }

    public int getDb() {
        return db;
    }

    public String getFinalResult() {
        return finalResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getPartialResult() {
        return partialResult;
    }

    public void setDb(int db) {
        this.db = db;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFinalResult(String finalResult) {
        this.finalResult = finalResult;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPartialResult(String partialResult) {
        this.partialResult = partialResult;
    }
}
