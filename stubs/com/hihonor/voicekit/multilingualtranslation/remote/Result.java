package com.hihonor.voicekit.multilingualtranslation.remote;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the translation engine's Result parcel: one recognition (asr) and translation (ast) result. */
public class Result implements Parcelable {
    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    private int errorCode;
    private String msg;
    private String asrResult;
    private String astResult;
    private boolean isAsrEnd;
    private boolean isAstEnd;
    private int offset;
    private int duration;
    private String lid;

    public Result() {
    }

    protected Result(Parcel in) {
        errorCode = in.readInt();
        msg = in.readString();
        asrResult = in.readString();
        astResult = in.readString();
        isAsrEnd = in.readInt() != 0;
        isAstEnd = in.readInt() != 0;
        offset = in.readInt();
        duration = in.readInt();
        lid = in.readString();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getAsrResult() {
        return asrResult;
    }

    public String getAstResult() {
        return astResult;
    }

    public boolean getIsAsrEnd() {
        return isAsrEnd;
    }

    public boolean getIsAstEnd() {
        return isAstEnd;
    }

    public int getOffset() {
        return offset;
    }

    public int getDuration() {
        return duration;
    }

    public String getLid() {
        return lid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(msg);
        dest.writeString(asrResult);
        dest.writeString(astResult);
        dest.writeInt(isAsrEnd ? 1 : 0);
        dest.writeInt(isAstEnd ? 1 : 0);
        dest.writeInt(offset);
        dest.writeInt(duration);
        dest.writeString(lid);
    }
}
