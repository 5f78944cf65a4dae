/*
 * Extends VoiceKitMessage with the fields of a streamed chunk: provider, index, finish flag, text,
 * LLM status, display text, logo URL, a JSON object and a type string. These are kept in the
 * parcel after the base fields. JsonObject is not Parcelable, so it crosses as its JSON text and
 * is parsed back on read, with a null string standing for a null object.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * VoiceKitStreamMessage
 */
public class VoiceKitStreamMessage extends VoiceKitMessage implements Parcelable {
    /**
     * Parcelled after the base VoiceKitMessage fields, in the order below.
     */
    private String provider;
    private int index;
    private boolean isFinish;
    private String streamMsg;
    private String llmStatus;
    private String sourceDisplayText;
    private String logoUrl;
    private JsonObject jsonObject;
    private String streamMessageType;

    /**
     * Declared here so that parcel lookups by class find a creator that builds this subtype; the
     * inherited one would build a plain VoiceKitMessage and leave these fields unread.
     */
    public static final Parcelable.Creator<VoiceKitStreamMessage> CREATOR =
        new Parcelable.Creator<VoiceKitStreamMessage>() {
            @Override
            public VoiceKitStreamMessage createFromParcel(Parcel in) {
                return new VoiceKitStreamMessage(in);
            }

            @Override
            public VoiceKitStreamMessage[] newArray(int size) {
                return new VoiceKitStreamMessage[size];
            }
        };

    public VoiceKitStreamMessage() {
    }

    /**
     * Reads the base fields, then these in the order that writeToParcel writes them.
     */
    public VoiceKitStreamMessage(Parcel in) {
        // The base fields come first in the parcel, so super(in) has to consume them before the
        // stream fields are read.
        super(in);
        provider = in.readString();
        index = in.readInt();
        isFinish = in.readByte() != 0;
        streamMsg = in.readString();
        llmStatus = in.readString();
        sourceDisplayText = in.readString();
        logoUrl = in.readString();
        String json = in.readString();
        // A null string restores a null jsonObject. Otherwise the text is parsed back; it came
        // from JsonObject.toString, so getAsJsonObject finds an object.
        jsonObject = json == null ? null : JsonParser.parseString(json).getAsJsonObject();
        streamMessageType = in.readString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(provider);
        dest.writeInt(index);
        // Written as 1 or 0 to match the readByte() != 0 test in the parcel constructor.
        dest.writeByte((byte) (isFinish ? 1 : 0));
        dest.writeString(streamMsg);
        dest.writeString(llmStatus);
        dest.writeString(sourceDisplayText);
        dest.writeString(logoUrl);
        // For example, the object {"a":1} is written as the string {"a":1} and read back as an
        // equal JsonObject.
        dest.writeString(jsonObject == null ? null : jsonObject.toString());
        dest.writeString(streamMessageType);
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getStreamMsg() {
        return streamMsg;
    }

    public void setStreamMsg(String streamMsg) {
        this.streamMsg = streamMsg;
    }

    public String getLlmStatus() {
        return llmStatus;
    }

    public void setLlmStatus(String llmStatus) {
        this.llmStatus = llmStatus;
    }

    public String getSourceDisplayText() {
        return sourceDisplayText;
    }

    public void setSourceDisplayText(String sourceDisplayText) {
        this.sourceDisplayText = sourceDisplayText;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getStreamMessageType() {
        return streamMessageType;
    }

    public void setStreamMessageType(String streamMessageType) {
        this.streamMessageType = streamMessageType;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JsonObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
