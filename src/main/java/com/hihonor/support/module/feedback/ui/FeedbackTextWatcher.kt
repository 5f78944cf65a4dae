/*
 * Keeps the feedback description's character counter in step with the text. After each edit it
 * recolours the counter, rewrites its "n/500" label and spoken description, then has the activity
 * re-check the submit button.
 */
package com.hihonor.support.module.feedback.ui

import android.text.Editable
import android.text.TextWatcher
import com.hihonor.support.module.feedback.R
import com.hihonor.support.module.feedback.databinding.ActivitySupportFeedbackBinding

class FeedbackTextWatcher(private val binding: ActivitySupportFeedbackBinding,
                          private val activity: FeedbackActivity) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable skips every update, including the submit-button check.
        s?.let {
            binding.describeLl.feedbackCounter.setTextColor(
                activity.getResources().getColor(
                    if (it.length >= 500) R.color.hn_automotive_orange else R.color.hn_platinum)
            )
            binding.describeLl.feedbackCounter.text =
                it.length.toString() + "/" + 500
            binding.describeLl.feedbackCounter.contentDescription =
                activity.getResources().getQuantityString(R.plurals.talkback_text_counter,
                    it.length,
                    it.length,
                    500)
            activity.dealWithSubmitBtnState()
        }
    }
}
