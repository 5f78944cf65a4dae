package com.hihonor.support.module.feedback.ui

import android.os.Bundle
import android.widget.Toast
import com.hihonor.android.support.router.SdkPath
import com.hihonor.android.support.router.SdkRouter
import com.hihonor.android.support.router.service.ISupportService
import com.hihonor.support.common.ui.BaseActivity
import com.hihonor.support.module.feedback.R
import com.hihonor.support.module.feedback.bean.NewUploadParams
import com.hihonor.support.module.feedback.databinding.ActivitySupportFeedbackBinding
import com.hihonor.support.module.feedback.task.NewLogUploadTask
import java.io.File

/**
 * Stand-in for the help SDK's FeedbackActivity: the feedback form page. It shows the form, keeps the
 * submit button enabled only while a description is entered, and submits the description with the
 * app's logs through the SDK's upload task and shows its result; it offers no device picker and no attachments.
 */
class FeedbackActivity : BaseActivity() {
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
        val task = NewLogUploadTask(applicationContext, this, logs, emptyMap())
        task.setUploadParams(null, System.currentTimeMillis(), binding.describeLl.feedbackDetails.text.toString())
        task.setNewUploadParams(NewUploadParams())
        task.execute()
    }

    /** The upload task's result: a sent feedback clears the form. */
    override fun viewUpdate(result: List<*>?, clazz: Class<*>?) {
        val sent = result?.contains("success") == true
        Toast.makeText(this, if (sent) R.string.support_feedback_sent else R.string.support_feedback_not_sent,
            Toast.LENGTH_LONG).show()
        if (sent) {
            binding.describeLl.feedbackDetails.setText("")
        }
    }

    override fun setChildVisibility(visibility: Int) {
        binding.root.visibility = visibility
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
