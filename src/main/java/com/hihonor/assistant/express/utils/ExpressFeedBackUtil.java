/*
 * Shows a feedback dialog for an express card and forwards the chosen reason to the brain.
 * showFeedBackDialog builds remove and cancel listeners and passes them to initDialog, which
 * registers a DialogProvider with DialogActivityBuilder; the provider builds an AlertDialog whose
 * positive button starts disabled and is turned on or off by the content view's callback. Pressing
 * remove reads the selected reason from ExpressFeedbackDialogContent and calls
 * sendFeedbackMsgToBrain, which reports a feedback event only when the brain replies with
 * updateResult true. The dialog is kept in the static alertDialog so those callbacks can reach its
 * button.
 */
package com.hihonor.assistant.express.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.express.dialog.feedbackcard.ExpressFeedbackDialogContent;
import com.hihonor.assistant.express.report.ExpressHiViewReportUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Map;

/**
 * 反馈弹窗工具类。
 */
public class ExpressFeedBackUtil {
    public static final String TAG = "ExpressFeedBackUtil";

    /**
     * Holds the last dialog built by createdDialog; the enable callback and the show listener look
     * up the positive button through this field, not through a local variable.
     */
    public static AlertDialog alertDialog;

    /**
     * Show feedback dialog
     */
    public static void showFeedBackDialog(Context context, BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "showFeedBackDialog");
        // sendFeedbackMsgToBrain needs the business id later, so a missing one stops here before
        // any dialog is shown.
        if (brainDataEntity == null || brainDataEntity.getBusinessId() == null) {
            LogUtil.error(TAG, "brainDataEntity is empty");
            return;
        }
        DialogInterface.OnClickListener clickRemoveListener = (feedbackDialog, i) -> {
            // The reason is read at click time, so it reflects the choice made in the content view
            // just before remove was pressed.
            sendFeedbackMsgToBrain(brainDataEntity,
                    ExpressFeedbackDialogContent.getInstance().getRemoveReasonType());
            feedbackDialog.dismiss();
        };

        DialogInterface.OnClickListener clickCancelListener = (feedbackDialog, i) -> {
            LogUtil.info(TAG, "cancel");
            feedbackDialog.dismiss();
        };
        initDialog(clickRemoveListener, clickCancelListener, context);
    }

    /**
     * 分发信息到大脑
     *
     * @param reason 选择的反馈
     */
    public static void sendFeedbackMsgToBrain(BrainDataEntity brainDataEntity, int reason) {
        // The send goes through ThreadPoolUtils.executeForce with TAG; the callback below decides
        // whether a feedback report follows.
        ThreadPoolUtils.executeForce(
                () -> ExpressHelper.getInstance().sendExpressStatusMsgToBrain(brainDataEntity.getBusinessId(), reason,
                        new BrainMessageSender.MsgCallback() {
                            @Override
                            public void onResult(Map<String, Object> trigMsg) {
                                // A null reply, a missing updateResult, a non-Boolean value or
                                // false all return here without a report.
                                if (trigMsg == null || !trigMsg.containsKey("updateResult")) {
                                    return;
                                }
                                Object result = trigMsg.getOrDefault("updateResult", false);
                                if (!(result instanceof Boolean) || !(boolean) result) {
                                    return;
                                }
                                String actionId;
                                // Reason to action id: 2 gives "20", 1 gives "19", and any other
                                // value, such as 0, gives "15".
                                if (reason == 2) {
                                    actionId = "20";
                                } else {
                                    if (reason == 1) {
                                        actionId = "19";
                                    } else {
                                        actionId = "15";
                                    }
                                }
                                ExpressHiViewReportUtil.reportFeedback(brainDataEntity, actionId);
                            }
                        }), TAG);
    }

    public static void initDialog(DialogInterface.OnClickListener clickRemoveListener,
                                  DialogInterface.OnClickListener clickCancelListener, Context context) {
        // Registers the provider and calls show at once; the dialog is built inside createdDialog
        // with the activity supplied there, while button colors come from the passed context.
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity activity) {
                // 系统对话框主题
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, 33947691);
                ExpressFeedbackDialogContent dialogContentInstance = ExpressFeedbackDialogContent.getInstance();
                View contentView = dialogContentInstance.initDialogView(context, builder,
                        isEnable -> {
                            if (alertDialog == null
                                    || alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) == null) {
                                return;
                            }
                            Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            if (button == null) {
                                return;
                            }
                            if (isEnable) {
                                button.setTextColor(context.getColor(com.hihonor.assistant.R.color.deletehint_text_font_color));
                            } else {
                                button.setTextColor(context.getColor(com.hihonor.assistant.R.color.alertdialog_button_font_color));
                            }
                            button.setEnabled(isEnable);
                        });
                builder.setTitle(com.hihonor.assistant.R.string.express_youyi_cant_catch_recommendation);
                builder.setPositiveButton(com.hihonor.assistant.R.string.hicardholder_atom_question_del, clickRemoveListener);
                builder.setNegativeButton(com.hihonor.assistant.R.string.hicardholder_new_atom_onbackpress_negativebuttom, clickCancelListener);
                builder.setView(contentView);
                // Assigned before showing, because the show listener and the enable callback read
                // the button through this field.
                alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(true);
                // Each show resets the remove button to disabled with the disabled color, so
                // remove stays unusable until the content callback passes true.
                alertDialog.setOnShowListener(dialog -> {
                    Button button =
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (button != null) {
                        button.setTextColor(context.getColor(com.hihonor.assistant.R.color.alertdialog_button_font_color));
                        button.setEnabled(false);
                    }
                });
                return alertDialog;
            }

            @Override
            public Bundle requestConfig() {
                Bundle bundle = new Bundle();
                // The configuration bundle returned to DialogActivityBuilder sets
                // REQUEST_DISMISS_KEYGUARD to true.
                bundle.putBoolean("REQUEST_DISMISS_KEYGUARD", true);
                return bundle;
            }
        }).show();
    }
}
