/*
 * Parcelable request body with an execution type, an upload flag, a CommandData and a list of
 * Response objects. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them: a string, a byte flag, the CommandData, then the typed Response list.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * remote request
 */
public class RemoteRequest implements Parcelable {

    private String execType;
    private boolean uploadFlag;
    private List<Response> responses;
    private CommandData commandData;

    /**
     * Any change to the write order in writeToParcel must be mirrored here, or every later field
     * is read from the wrong position.
     */
    public RemoteRequest(Parcel in) {
        execType = in.readString();
        // The flag travels as one byte, and any non-zero byte reads back as true.
        uploadFlag = in.readByte() != 0;
        commandData = in.readParcelable(CommandData.class.getClassLoader());
        // createTypedArrayList rebuilds each element with Response.CREATOR and returns null when a
        // null list was written.
        responses = in.createTypedArrayList(Response.CREATOR);
    }

    /**
     * Serves as RemoteDirectives' default value; all fields start null or false.
     */
    public RemoteRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(execType);
        dest.writeByte((byte) (uploadFlag ? 1 : 0));
        dest.writeParcelable(commandData, flags);
        dest.writeTypedList(responses);

    }

    public static final Creator<RemoteRequest> CREATOR = new Creator<RemoteRequest>() {
        @Override
        public RemoteRequest createFromParcel(Parcel in) {
            return new RemoteRequest(in);
        }

        @Override
        public RemoteRequest[] newArray(int size) {
            return new RemoteRequest[size];
        }
    };

    public String getExecType() {
        return execType;
    }

    public void setExecType(String execType) {
        this.execType = execType;
    }

    public boolean isUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(boolean uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public List<Response> getResponses() {
        return responses;
    }

    public void setResponses(List<Response> responses) {
        this.responses = responses;
    }

    public CommandData getCommandData() {
        return commandData;
    }

    public void setCommandData(CommandData commandData) {
        this.commandData = commandData;
    }

}
