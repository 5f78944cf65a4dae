/*
 * Parcelable result unit holding a result code, text to speak, text to display, and three optional
 * interaction objects of types DisplayAsr, DisplayText and Speak. It is built only from a Parcel
 * and then adjusted through setters. RemoteRequest rebuilds lists of it through CREATOR.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * remote response
 */
public class Response implements Parcelable {
    private String resultCode;
    private String ttsText;
    private String displayText;
    private DisplayAsr commandUserInteractionDisplayAsr;
    private DisplayText commandUserInteractionDisplayText;
    private Speak commandUserInteractionSpeak;

    /**
     * Reads ttsText, displayText, resultCode, then the three objects, matching writeToParcel
     * rather than the field declaration order above; both sides must change together.
     */
    public Response(Parcel in) {
        ttsText = in.readString();
        displayText = in.readString();
        resultCode = in.readString();
        // Each readParcelable call uses the target class's loader so its CREATOR can be found, and
        // it yields null where null was written.
        commandUserInteractionDisplayAsr =
                in.readParcelable(DisplayAsr.class.getClassLoader());
        commandUserInteractionDisplayText =
                in.readParcelable(DisplayText.class.getClassLoader());
        commandUserInteractionSpeak = in.readParcelable(Speak.class.getClassLoader());
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getTtsText() {
        return ttsText;
    }

    public void setTtsText(String ttsText) {
        this.ttsText = ttsText;
    }

    public String getDisplayText() {
        return displayText;
    }

    /**
     * The parameter name differs, but it sets displayText.
     */
    public void setDisplayText(String displayContent) {
        this.displayText = displayContent;
    }

    public DisplayAsr getCommandUserInteractionDisplayAsr() {
        return commandUserInteractionDisplayAsr;
    }

    public void setCommandUserInteractionDisplayAsr(
            DisplayAsr commandUserInteractionDisplayAsr) {
        this.commandUserInteractionDisplayAsr = commandUserInteractionDisplayAsr;
    }

    public DisplayText getCommandUserInteractionDisplayText() {
        return commandUserInteractionDisplayText;
    }

    public void setCommandUserInteractionDisplayText(
            DisplayText commandUserInteractionDisplayText) {
        this.commandUserInteractionDisplayText = commandUserInteractionDisplayText;
    }

    public Speak getCommandUserInteractionSpeak() {
        return commandUserInteractionSpeak;
    }

    public void setCommandUserInteractionSpeak(
            Speak commandUserInteractionSpeak) {
        this.commandUserInteractionSpeak = commandUserInteractionSpeak;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // resultCode is written third, after the two texts; a reader that followed the field
        // declaration order instead would swap it with ttsText.
        dest.writeString(ttsText);
        dest.writeString(displayText);
        dest.writeString(resultCode);
        dest.writeParcelable(commandUserInteractionDisplayAsr, flags);
        dest.writeParcelable(commandUserInteractionDisplayText, flags);
        dest.writeParcelable(commandUserInteractionSpeak, flags);
    }

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };
}
