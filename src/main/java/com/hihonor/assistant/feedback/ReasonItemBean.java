package com.hihonor.assistant.feedback;

/**
 * One removal reason shown in the feedback dialog: its key (a string resource id), its text and
 * whether the user has chosen it.
 */
public class ReasonItemBean {
    private String key;

    private String reason;

    private boolean isChoose;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
