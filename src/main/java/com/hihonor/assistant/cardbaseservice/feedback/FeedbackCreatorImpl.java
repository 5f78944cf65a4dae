/*
 * Gives the host a CustomFeedbackDialogView whose reason options are hidden or shown depending on
 * the agent id and reason id.
 */
package com.hihonor.assistant.cardbaseservice.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.view.feedback.FeedbackCreatorInterface;
import com.hihonor.assistant.view.feedback.FeedbackDialogView;

import java.util.Optional;

/**
 * 反馈弹窗生成器
 */
public class FeedbackCreatorImpl implements FeedbackCreatorInterface {

    @Override
    public Optional<FeedbackDialogView> getView(Context context, String agentId, String reasonId) {
        return Optional.of(CustomFeedbackDialogView.create(
            context, parseFeedbackData(agentId, reasonId)));
    }

    public final CustomFeedbackDialogView.FeedbackData parseFeedbackData(String packageName, String reasonId) {
        CustomFeedbackDialogView.FeedbackData data = new CustomFeedbackDialogView.FeedbackData();
        // Reasons are hidden only when both match: "yoyoAssist" with "1001". For example,
        // "yoyoAssist" with "1002" keeps them shown.
        data.hideFeedbackReason = TextUtils.equals("yoyoAssist", packageName)
            && TextUtils.equals(reasonId, "1001");
        return data;
    }
}
