/*
 * Callable that refreshes the "more" text of the device-info section, but only while the
 * deviceMore view is visible.
 */
package com.hihonor.support.module.feedback.ui

import android.view.View

class UploadDeviceAdapterCallback(private val activity: FeedbackActivity) :
    () -> Unit {
    override fun invoke() {
        if (activity.binding.deviceInfoLl.deviceMore.getVisibility() == View.VISIBLE) {
            activity.changeMoreText()
        }
    }
}
