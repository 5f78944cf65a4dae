package com.hihonor.assistant.view.feedback;

/**
 *  Handles the dismissal of the feedback dialog
 */
public interface FeedbackInterface {
    /**
     * Called when the feedback dialog is dismissed
     *
     * @param checked boolean
     */
    void ondDismiss(boolean checked);
}
