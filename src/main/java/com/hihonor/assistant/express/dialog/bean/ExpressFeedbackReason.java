/*
 * Holds one selectable reason in the express feedback dialog: its display text, an integer id that
 * the dialog builder sets to the reason's array index, and a chosen flag that is forwarded to the
 * listener when the reason is clicked.
 */
package com.hihonor.assistant.express.dialog.bean;

import androidx.annotation.NonNull;

/**
 * 反馈原因
 */
public class ExpressFeedbackReason {
    /**
     * 反馈项
     */
    public String reasonType;

    /**
     * 反馈项id
     */
    public int resId;

    /**
     * 标记是否选中
     */
    public boolean isChoose;

    @NonNull
    @Override
    public String toString() {
        // The printed label reads RemoveReason and isChoose is left out, so logs show only the
        // text and id.
        return "RemoveReason{"
            + "reasonType :" + reasonType
            + ", resId=" + resId + "}";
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
