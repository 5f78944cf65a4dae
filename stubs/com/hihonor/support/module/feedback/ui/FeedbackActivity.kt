package com.hihonor.support.module.feedback.ui

import android.app.Activity
import android.os.Bundle
import com.hihonor.android.support.router.SdkPath
import com.hihonor.android.support.router.SdkRouter
import com.hihonor.android.support.router.service.ISupportService
import com.hihonor.support.module.feedback.bean.NewUploadParams
import com.hihonor.support.module.feedback.databinding.ActivitySupportFeedbackBinding
import com.hihonor.support.module.feedback.task.NewLogUploadTask
import java.io.File

/**
 * Stand-in for the help SDK's FeedbackActivity: the feedback form page. It shows the form, keeps the
 * submit button enabled only while a description is entered, and submits the description with the
 * app's logs through the SDK's upload task; it offers no device picker and no attachments.
 */
class FeedbackActivity : Activity() {
    lateinit var binding: ActivitySupportFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupportFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.describeLl.feedbackDetails.addTextChangedListener(FeedbackTextWatcher(binding, this))
        dealWithSubmitBtnState()
        binding.feedbackSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        val support = SdkRouter.getSafeServices(SdkPath.SUPPORT_SERVICE) as? ISupportService
        val logs = support?.getLogPath()?.let { listOf(File(it)) } ?: emptyList()
        val task = NewLogUploadTask(applicationContext, null, logs, emptyMap())
        task.setUploadParams(null, System.currentTimeMillis(), binding.describeLl.feedbackDetails.text.toString())
        task.setNewUploadParams(NewUploadParams())
        task.execute()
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
