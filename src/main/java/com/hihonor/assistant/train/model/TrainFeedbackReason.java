/*
 * Describes one feedback reason choice: a reason type string, a resource id and whether the user
 * picked it, with isChoose starting false.
 */
package com.hihonor.assistant.train.model;

import androidx.annotation.NonNull;

/**
 * 车次反馈原因实体类
 *
 */
public class TrainFeedbackReason {
    String reasonType;
    int resId;
    private boolean isChoose;

    /**
     * Prints only reasonType and resId, under the label RemoveReason, leaving the chosen flag out.
     */
    @NonNull
    @Override
    public String toString() {
        return "RemoveReason{" +
                "reasonType :" + reasonType +
                ", resId=" + resId +
                '}';
    }

    public String getReasonType() {
        return reasonType;
    }

    public int getResId() {
        return resId;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

}
