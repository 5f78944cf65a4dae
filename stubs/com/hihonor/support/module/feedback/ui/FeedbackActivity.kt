package com.hihonor.support.module.feedback.ui

import android.app.Activity
import android.os.Bundle
import com.hihonor.support.module.feedback.databinding.ActivitySupportFeedbackBinding

/**
 * Stand-in for the help SDK's FeedbackActivity: the feedback form page. It shows the form and keeps the
 * submit button enabled only while a description is entered; it offers no device picker.
 */
class FeedbackActivity : Activity() {
    lateinit var binding: ActivitySupportFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupportFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.describeLl.feedbackDetails.addTextChangedListener(FeedbackTextWatcher(binding, this))
        dealWithSubmitBtnState()
    }

    /** Enables submitting while the description holds non-blank text. */
    fun dealWithSubmitBtnState() {
        binding.feedbackSubmit.isEnabled = !binding.describeLl.feedbackDetails.text.isNullOrBlank()
    }

    /** The device picker dialog is not offered, so it has no button to update. */
    fun setDialogButtonStatus() {
    }

    /** The device list is not offered, so its "more" text has nothing to show. */
    fun changeMoreText() {
    }
}
