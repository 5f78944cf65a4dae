/*
 * Plain data holder for one feedback reason: a type, a display name and a selection flag.
 * FeedbackAdapter rewrites the flag on every bind and click.
 */
package com.hihonor.assistant.scene.dialog.model;

/**
 * Feedback reason info
 *
 */
public class FeedbackReason {
    public String reasonType;

    public String reasonName;

    public boolean isSelected;

    @Override
    public String toString() {
        return "FeedbackReason{"
                + "reasonType='"
                + reasonType
                + ", reasonName='"
                + reasonName
                + ", isSelected="
                + isSelected
                + '}';
    }

    public String getReasonName() {
        return reasonName;
    }

    public String getReasonType() {
        return reasonType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public void setReasonType(String reasonType) {
        this.reasonType = reasonType;
    }

    /**
     * Set by FeedbackAdapter. It is true only for the item bound at the adapter's selected
     * position, or for the item just clicked.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
