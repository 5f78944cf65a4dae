package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcelable;

import com.google.gson.JsonObject;

/**
 * VoiceKitStreamMessage
 */
public class VoiceKitStreamMessage extends VoiceKitMessage implements Parcelable {
    /**
     * These fields have no Parcel handling of their own. The inherited writeToParcel and CREATOR
     * carry only the base VoiceKitMessage fields.
     */
    private String provider;
    private int index;
    private boolean isFinish;
    private String streamMsg;
    private String llmStatus;
    private String sourceDisplayText;
    private String logoUrl;
    /**
     * Holds a Gson tree, which is separate from the payload JSON inside the base message's
     * directives.
     */
    private JsonObject jsonObject;
    private String streamMessageType;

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
