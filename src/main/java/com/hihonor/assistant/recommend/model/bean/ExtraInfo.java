/*
 * Mutable holder for a caller string and a featureID string; both start null and are set and read
 * through plain accessors without validation.
 */
package com.hihonor.assistant.recommend.model.bean;

public class ExtraInfo {

    private String caller;

    private String featureID;

    public String getCaller() {
        return caller;
    }

    public String getFeatureID() {
        return featureID;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setFeatureID(String featureID) {
        this.featureID = featureID;
    }
}
