/*
 * Shows a feedback dialog for a train card and dispatches the user's choice. showFeedBackDialog
 * validates the entity and hands two click listeners to initDialog. initDialog registers a
 * DialogProvider with the DialogActivityBuilder singleton, so the AlertDialog is built inside a
 * FragmentActivity when that activity asks for it. The positive button starts disabled and is
 * enabled only after TrainFeedbackDialogContent reports a selection. On confirm, dealFeedBackClick
 * sends the reason either to the railway API handler (remote cards) or to BrainMessageSender, with
 * a disappear event for removals (local cards). The static alertDialog is shared by the provider,
 * the show listener and the selection callback.
 */
package com.hihonor.assistant.train.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.eventbus.AppWidgetMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.view.TrainFeedbackDialogContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反馈工具
 */
public class TrainFeedBackUtil {
    public static final String TAG = "TrainFeedBackUtil";

    /**
     * Holds the most recently built dialog and is overwritten on each build, so the callbacks
     * always act on the latest one.
     */
    public static AlertDialog alertDialog;

    /**
     * 显示反馈弹窗
     *
     * @param context       context
     * @param brainDataEntity   数据
     * @param isRemote      是否isRemote
     */
    public static void showFeedBackDialog(Context context, BrainDataEntity brainDataEntity, boolean isRemote) {
        LogUtil.info(TAG, "showFeedBackDialog");
        // Stops early without showing anything when there is no entity or businessId.
        if (brainDataEntity == null || brainDataEntity.getBusinessId() == null) {
            LogUtil.err(TAG, "brainDataEntity is empty");
            return;
        }
        initDialog((dialog, which) -> {
            // The content's reason index is 0-based, and adding 1 makes it 1-based. Reasons 1 and
            // 2 are feedback; any higher value means removal.
            int reasonType = TrainFeedbackDialogContent.getInstance().getRemoveReasonType() + 1;
            dealFeedBackClick(reasonType, brainDataEntity, isRemote);
            dialog.dismiss();
        }, (dialog, which) -> {
            LogUtil.info(TAG, "cancel");
            dialog.dismiss();
        }, context);
    }

    /**
     * 判断并上报用户意图，处理点击事件
     *
     * @param reasonType reasonType
     * @param brainDataEntity brainDataEntity
     * @param isRemote isRemote
     */
    public static void dealFeedBackClick(int reasonType, BrainDataEntity brainDataEntity, boolean isRemote) {
        LogUtil.info(TAG, "feedback reasonType : " + reasonType);
        if (isRemote) {
            String businessId = brainDataEntity.getBusinessId();
            // Strips the suffix after the last underscore: "abc_widget" becomes "abc".
            if (brainDataEntity.getBusinessId().endsWith("_widget")) {
                businessId = brainDataEntity.getBusinessId()
                        .substring(0, brainDataEntity.getBusinessId().lastIndexOf("_"));
            }
            JsonObject operate = new JsonObject();
            // Reasons 1 and 2 are reported as feedback with their number; any other value becomes
            // a card removal request with no reason.
            if (reasonType == 1 || reasonType == 2) {
                operate.addProperty("operateType", "feedback");
                operate.addProperty("reasonType", reasonType);
            } else {
                operate.addProperty("operateType", "userRemoveCard");
            }
            TrainManager.getInstance().getCRailwayApiImp().handleUserOperate(businessId, operate.toString());
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("businessId", brainDataEntity.getBusinessId());
            map.put("feedbackType", reasonType);
            // On the local path the feedback message is always sent, before deciding whether to
            // remove the card.
            BrainMessageSender.getInstance().send(
                    "com.hihonor.assistant.TRAIN_FEEDBACK_INFO", "TrainBusinessAsm", map, null);
            // Pure feedback (1 or 2) stops here and keeps the card.
            if (reasonType == 1 || reasonType == 2) {
                return;
            }
            // 移除卡片
            List<BrainDataEntity> brainDataEntityList = new ArrayList<>();
            // Marks the caller's own entity as "disappear" and posts it, so widget subscribers can
            // drop the card.
            brainDataEntity.setAction("disappear");
            brainDataEntityList.add(brainDataEntity);
            EventBusInstance.getInstance().post(new AppWidgetMsgEvent(brainDataEntityList));
        }
    }

    /**
     * 初始化反馈弹窗
     *
     * @param clickRemoveListener clickRemoveListener
     * @param clickCancelListener clickCancelListener
     * @param context context
     */
    public static void initDialog(DialogInterface.OnClickListener clickRemoveListener, DialogInterface.OnClickListener clickCancelListener,
                                   Context context) {
        // The provider runs when the dialog activity is created, and show() starts that flow.
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity fragmentActivity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity,
                        com.hihonor.android.R.style.AlertDialog_Leoric_BottomSheet_Simple);
                TrainFeedbackDialogContent trainFeedbackDialogContent = TrainFeedbackDialogContent.getInstance();
                Context fullContext = context;
                View dialogContentView = trainFeedbackDialogContent.initDialogView(fullContext, builder,
                        feedBackType -> {
                            // Selecting a reason turns the positive button red and enables it;
                            // null checks guard against the dialog or button not existing yet.
                            if (alertDialog != null && alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(fullContext.getColor(
                                        R.color.emui_functional_red));
                                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                            }
                        });
                builder.setTitle(R.string.feedback);
                builder.setPositiveButton(R.string.hnmap_briefdisplay_right, clickRemoveListener);
                builder.setNegativeButton(R.string.hnmap_briefdisplay_left, clickCancelListener);
                builder.setView(dialogContentView);
                alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.setOnShowListener(dialogInterface -> {
                    if (alertDialog != null && alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                        // On show, the positive button is dimmed (alpha 26 of 255) and disabled,
                        // so confirming requires a selection first.
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.argb(26, 234, 60, 55));
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    }
                });
                return alertDialog;
            }

            @Override
            public Bundle requestConfig() {
                Bundle bundle = new Bundle();
                // Passes a flag asking the host activity to dismiss the keyguard.
                bundle.putBoolean("REQUEST_DISMISS_KEYGUARD", true);
                return bundle;
            }
        }).show();
    }
}
