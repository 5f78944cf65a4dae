/*
 * Router-registered implementation of the feedback service. init does nothing, and the
 * submit-button refresh is passed on to the activity only when that activity is a
 * FeedbackActivity.
 */
package com.hihonor.support.module.feedback.service

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.support.router.service.IFeedbackService
import com.hihonor.support.module.feedback.ui.FeedbackActivity

@Route(path = "/support_module/support/feedback/service")
class FeedbackServiceImpl : IFeedbackService {
    override fun init(context: Context?) {

    }

    /**
     * Null, or any other activity type, makes this call a silent no-op.
     */
    override fun dealWithSubmitBtnState(activity: Activity?) {
        (activity as? FeedbackActivity)?.dealWithSubmitBtnState()
    }
}
