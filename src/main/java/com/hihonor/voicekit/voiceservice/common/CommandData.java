/*
 * Parcelable record of a command: identity and device strings, a nested CmdData, and free-form
 * cloud data held as a Gson JsonObject. Gson maps huid and at to the JSON keys "x-huid" and "x-at"
 * and every other field by its own name. writeToParcel and the Parcel constructor exchange nine
 * strings in a fixed order, then the cloud data as JSON text, then the CmdData. A field added to
 * one side must be added at the same position on the other.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

public class CommandData implements Parcelable {
    /**
     * The SerializedName keys affect only Gson; the Parcel path reads and writes by position.
     */
    @SerializedName("x-huid")
    private String huid;

    @SerializedName("x-at")
    private String at;

    private String devType;

    private String distanceType;

    private CmdData cmdData;

    /**
     * JsonObject is not Parcelable, so it crosses the Parcel as its string form and is parsed back
     * on read.
     */
    private JsonObject cloudData;

    private String udid;

    private String mode;

    private String devId;

    private String prodId;

    private String sid;

    public CommandData(Parcel in) {
        huid = in.readString();
        at = in.readString();
        devType = in.readString();
        distanceType = in.readString();
        udid = in.readString();
        mode = in.readString();
        devId = in.readString();
        prodId = in.readString();
        sid = in.readString();
        try {
            // Text that parses to something other than an object, such as the empty string written
            // for a null cloudData, makes getAsJsonObject throw IllegalStateException. Malformed
            // text throws JsonParseException instead.
            JsonElement jsonElement = JsonParser.parseString(in.readString());
            cloudData = jsonElement.getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            // cloudData stays null when the parcelled text is not a json object
        }
        // Read last with CmdData's class loader, matching the final writeParcelable; a null
        // written there reads back as null.
        cmdData = in.readParcelable(CmdData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(huid);
        dest.writeString(at);
        dest.writeString(devType);
        dest.writeString(distanceType);
        dest.writeString(udid);
        dest.writeString(mode);
        dest.writeString(devId);
        dest.writeString(prodId);
        dest.writeString(sid);
        // A null cloudData is sent as an empty string, which the reader turns back into null.
        String cloudDataStr = "";
        if (cloudData != null) {
            cloudDataStr = cloudData.toString();
        }
        dest.writeString(cloudDataStr);
        // Must remain the last write, because the constructor reads cmdData after the cloud data
        // string.
        dest.writeParcelable(cmdData, flags);
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getDistanceType() {
        return distanceType;
    }

    public void setDistanceType(String distanceType) {
        this.distanceType = distanceType;
    }

    public CmdData getCmdData() {
        return cmdData;
    }

    public void setCmdData(CmdData cmdData) {
        this.cmdData = cmdData;
    }

    public JsonObject getCloudData() {
        return cloudData;
    }

    public void setCloudData(JsonObject cloudData) {
        this.cloudData = cloudData;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public static final Creator<CommandData> CREATOR = new Creator<CommandData>() {
        @Override
        public CommandData createFromParcel(Parcel in) {
            return new CommandData(in);
        }

        @Override
        public CommandData[] newArray(int size) {
            return new CommandData[size];
        }
    };
}
