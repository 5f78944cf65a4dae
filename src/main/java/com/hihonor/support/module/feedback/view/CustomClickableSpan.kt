/*
 * Clickable span that opens the YoYo page with the configured customer-service jump URL and draws
 * its text without an underline. The activity is reached through a weak reference that release()
 * clears, after which clicks do nothing.
 */
package com.hihonor.support.module.feedback.view

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.hihonor.android.support.router.SdkRouter
import com.hihonor.support.common.global.CoreManager
import java.lang.ref.WeakReference

class CustomClickableSpan(var activity: Activity) : ClickableSpan() {
    private var activityReference: WeakReference<Activity>? = WeakReference(activity)
    override fun onClick(widget: View) {
        // Clicks are ignored once release() has run or the activity has been garbage-collected.
        if (activityReference?.get() != null) {
            SdkRouter.navigation(activityReference?.get(),
                "/support_yoYo/support/page/YoYoActivity") {
                withString("url",
                    CoreManager.questionConfig.customerServiceJumpUrl)
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

    fun release() {
        activityReference = null
    }
}
