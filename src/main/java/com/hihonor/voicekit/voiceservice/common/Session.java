/*
 * Identifies one message exchange in a voice session by message name, sender, receiver, app id,
 * session id, a short interaction id and a long dialog id, plus device, account and request
 * details. Setters return this so values can be chained, and the object can be copied with the
 * copy constructor or sent through an Android Parcel. Equality and hash codes use only those seven
 * identity fields, so two sessions that differ only in scope, uid, taskId or device data compare
 * equal.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.voicekit.voiceservice.common.utils.BaseUtils;

import java.util.List;

/**
 * session class
 */
public class Session implements Parcelable {
    private String messageName;
    private String sender;
    private String receiver;
    private String sessionId;
    /**
     * Stored as a short, so values are limited to -32768..32767; it is widened to int when
     * parceled.
     */
    private short interactionId;
    private long dialogId;
    private String appId;
    private String deviceId;
    private String devF;
    private boolean isExperiencePlan;
    /**
     * Not written to the Parcel, so a Session rebuilt from a Parcel has null durations.
     */
    private List<Duration> durations;
    private String messageId;
    private String checkId;
    private String scope;
    private String uid;
    private boolean loginStatus;
    private String reqApiType;
    private String taskId;

    /**
     * copy constructor
     *
     * @param oldSession oldSession
     */
    public Session(Session oldSession) {
        // Copies the seven identity fields plus scope, checkId, uid, loginStatus, reqApiType and
        // taskId; deviceId, devF, isExperiencePlan, durations and messageId keep their defaults in
        // the copy.
        this.messageName = oldSession.messageName;
        this.sender = oldSession.sender;
        this.receiver = oldSession.receiver;
        this.appId = oldSession.appId;
        this.sessionId = oldSession.sessionId;
        this.interactionId = oldSession.interactionId;
        this.dialogId = oldSession.dialogId;
        this.scope = oldSession.scope;
        this.checkId = oldSession.checkId;
        this.uid = oldSession.uid;
        this.loginStatus = oldSession.loginStatus;
        this.reqApiType = oldSession.reqApiType;
        this.taskId = oldSession.taskId;
    }

    public Session() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding a field means
     * inserting it at the same place on both sides.
     */
    public Session(Parcel in) {
        messageName = in.readString();
        sender = in.readString();
        receiver = in.readString();
        sessionId = in.readString();
        // Narrows back the int that writeToParcel widened from a short, so a parceled value
        // returns unchanged.
        interactionId = (short) in.readInt();
        dialogId = in.readLong();
        appId = in.readString();
        deviceId = in.readString();
        devF = in.readString();
        isExperiencePlan = in.readByte() != 0;
        messageId = in.readString();
        checkId = in.readString();
        scope = in.readString();
        uid = in.readString();
        // readBoolean and writeBoolean exist only from Android API level 29.
        loginStatus = in.readBoolean();
        reqApiType = in.readString();
        taskId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageName);
        dest.writeString(sender);
        dest.writeString(receiver);
        dest.writeString(sessionId);
        // writeInt widens the short, e.g. interactionId 5 is written as the int 5.
        dest.writeInt(interactionId);
        dest.writeLong(dialogId);
        dest.writeString(appId);
        dest.writeString(deviceId);
        dest.writeString(devF);
        // The flag is one byte, and any non-zero byte reads back as true.
        dest.writeByte((byte) (isExperiencePlan ? 1 : 0));
        dest.writeString(messageId);
        dest.writeString(checkId);
        dest.writeString(scope);
        dest.writeString(uid);
        dest.writeBoolean(loginStatus);
        dest.writeString(reqApiType);
        dest.writeString(taskId);
    }

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    public String getMessageName() {
        return messageName;
    }

    public Session setMessageName(String messageName) {
        this.messageName = messageName;
        return this;
    }

    public String getSender() {
        return sender;
    }

    public Session setSender(String sender) {
        this.sender = sender;
        return this;
    }

    public String getReceiver() {
        return receiver;
    }

    public Session setReceiver(String receiver) {
        this.receiver = receiver;
        return this;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Session setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public short getInteractionId() {
        return interactionId;
    }

    public Session setInteractionId(short interactionId) {
        this.interactionId = interactionId;
        return this;
    }

    public long getDialogId() {
        return dialogId;
    }

    public Session setDialogId(long dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public Session setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Session setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getDevF() {
        return devF;
    }

    public Session setDevF(String devF) {
        this.devF = devF;
        return this;
    }

    public boolean isExperiencePlan() {
        return isExperiencePlan;
    }

    public Session setExperiencePlan(boolean isExperiencePlanTem) {
        this.isExperiencePlan = isExperiencePlanTem;
        return this;
    }

    public List<Duration> getDurations() {
        return durations;
    }

    /**
     * Unlike the other setters it returns nothing, so it cannot be chained.
     */
    public void setDurations(List<Duration> durations) {
        this.durations = durations;
    }

    public String getMessageId() {
        return messageId;
    }

    public Session setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public String getCheckId() {
        return checkId;
    }

    public Session setCheckId(String checkId) {
        this.checkId = checkId;
        return this;
    }

    public Session setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public Session setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public Session setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
        return this;
    }

    public Session setReqApiType(String param) {
        this.reqApiType = param;
        return this;
    }

    public String getReqApiType() {
        return reqApiType;
    }

    public Session setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    public int hashCode() {
        // Builds one string from the seven identity fields and hashes it, with null strings turned
        // into "null". Example: messageName "m", sender "s", the other strings null, interactionId
        // 2 and dialogId 7 give "msnullnullnull27". Equal sessions build the same string, so this
        // agrees with equals.
        return (messageName + sender + receiver + appId + sessionId + interactionId + dialogId).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // getTargetInstance returns an Optional, and an empty result makes this method return
        // false.
        Session session = BaseUtils.getTargetInstance(obj, Session.class).orElse(null);
        if (session == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, matching the "null" text that hashCode uses
        // for them.
        return TextUtils.equals(messageName, session.messageName)
                && TextUtils.equals(sender, session.sender)
                && TextUtils.equals(receiver, session.receiver)
                && TextUtils.equals(appId, session.appId)
                && TextUtils.equals(sessionId, session.sessionId)
                && interactionId == session.interactionId
                && dialogId == session.dialogId;
    }

    @Override
    public String toString() {
        // Omits uid, loginStatus, deviceId, devF and messageId.
        return "Session messageName=" + messageName + " sender=" + sender
                + " receiver=" + receiver + " appId=" + appId
                + " sessionId=" + sessionId + " interactionId=" + interactionId
                + " dialogId=" + dialogId + " scope=" + scope + " checkId=" + checkId
                + " reqApiType=" + reqApiType + " taskId=" + taskId;
    }


    /**
     * Duration.
     */
    public static class Duration {
        /**
         * hop
         **/
        public String hop;
        /**
         * duration
         **/
        public long duration;

        public String getHop() {
            return hop;
        }

        public void setHop(String hop) {
            this.hop = hop;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        @Override
        public String toString() {
            // Example: duration 120 with hop "asr" gives {"duration":120,"hop":asr}; hop is
            // inserted without quotes.
            return "{\"duration\":" + duration
                    + ",\"hop\":" + hop + "}";
        }
    }
}
