/*
 * Holds a reason-type string and an optional ResInfo, read and written through plain getters and
 * setters; both stay null until set.
 */
package com.hihonor.assistant.cardmgrsdk.model.combine;

public class RemoveReason {
    private String reasonType;
    private ResInfo resInfo;

    public String getReasonType() {
        return reasonType;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    /**
     * Exposed as public fields with no accessors; resType defaults to 0 and both strings to null.
     */
    public static class ResInfo {
        public String contextPkgName;
        public int resType;
        public String value;

        public ResInfo() {
        }
    }

    public RemoveReason() {
    }
}
