/*
 * Callable that makes the feedback activity refresh its dialog button status when invoked.
 */
package com.hihonor.support.module.feedback.ui

class DialogDeviceAdapterCallback(private val activity: FeedbackActivity) :
    () -> Unit {
    override fun invoke() {
        activity.setDialogButtonStatus()
    }
}
