/*
 * Feedback dialog whose reason choices can be hidden. create builds the view and stores the
 * FeedbackData; when hideFeedbackReason is set it hides the view with a fixed id. setMessage then
 * also removes the text of the string resource named feedback_reasons. setData must run before
 * setMessage, which reads mFeedbackData without a null check.
 */
package com.hihonor.assistant.cardbaseservice.feedback;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.assistant.view.feedback.FeedbackDialogView;

/**
 * 自定义反馈框
 */
public class CustomFeedbackDialogView extends FeedbackDialogView {

    public static final String HIDE_RESOURCE_NAME = "feedback_reasons";

    public FeedbackData mFeedbackData;

    /**
     * 创建反馈Dialog
     *
     * @param context  上下文
     * @param feedback 反馈数据
     * @return 反馈Dialog
     */
    @NonNull
    public static FeedbackDialogView create(Context context, FeedbackData feedback) {
        CustomFeedbackDialogView dialogView = new CustomFeedbackDialogView(context);
        dialogView.setData(feedback);
        if (feedback.hideFeedbackReason) {
            dialogView.hideFeedbackReasonLayout();
        }
        return dialogView;
    }

    public CustomFeedbackDialogView(Context context) {
        super(context);
    }

    @Override
    public void setMessage(String str) {
        if (mFeedbackData.hideFeedbackReason) {
            Context context = getContext();
            // The resource is looked up by name at run time in the context's package.
            // getIdentifier returns 0 when it is absent, and then the message is left unchanged.
            int hideResId = context.getResources().getIdentifier(HIDE_RESOURCE_NAME, "string", context.getPackageName());
            if (hideResId > 0) {
                String hideReasonMsg = context.getString(hideResId);
                str = str.replace(hideReasonMsg, "");
            }
        }
        super.setMessage(str);
    }

    public final void hideFeedbackReasonLayout() {
        // The numeric view id is used directly; if no such view exists in this layout, nothing is
        // hidden.
        View feedbackReasonRadioGroup = findViewById(2131298363);
        if (feedbackReasonRadioGroup != null) {
            feedbackReasonRadioGroup.setVisibility(View.GONE);
        }
    }

    public void setData(FeedbackData feedback) {
        this.mFeedbackData = feedback;
    }

    /**
     * 反馈数据对象
     */
    public static class FeedbackData {

        public boolean hideFeedbackReason = false;
    }
}
