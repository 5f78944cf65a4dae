/*
 * Parcelable that pairs an int result code with a Bundle of content, writing and reading them in
 * that order.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class VoicekitCallbackInfo implements Parcelable {
    private int resultCode;

    private Bundle content;

    /**
     * Stores the given Bundle reference itself; later changes to that Bundle show through
     * getContent.
     */
    public VoicekitCallbackInfo(int resultCode, Bundle content) {
        this.resultCode = resultCode;
        this.content = content;
    }

    public VoicekitCallbackInfo(Parcel in) {
        resultCode = in.readInt();
        // Reads in the same order as writeToParcel; a null Bundle written by writeBundle reads
        // back as null.
        content = in.readBundle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeBundle(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VoicekitCallbackInfo> CREATOR = new Creator<VoicekitCallbackInfo>() {
        @Override
        public VoicekitCallbackInfo createFromParcel(Parcel in) {
            return new VoicekitCallbackInfo(in);
        }

        @Override
        public VoicekitCallbackInfo[] newArray(int size) {
            return new VoicekitCallbackInfo[size];
        }
    };

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Bundle getContent() {
        return content;
    }

    public void setContent(Bundle content) {
        this.content = content;
    }

    /**
     * Uses string concatenation for content, so a null Bundle prints as "null".
     */
    @Override
    public String toString() {
        // The int code is also wrapped in quotes, so code 0 with no content prints
        // VoicekitCallbackInfo{resultCode='0', content='null'}.
        return "VoicekitCallbackInfo{" +
                "resultCode='" + resultCode + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
