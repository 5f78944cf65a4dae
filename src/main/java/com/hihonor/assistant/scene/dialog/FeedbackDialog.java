/*
 * Shows a dialog listing feedback reasons, lets the user pick one, and reports the pick through
 * OnRemoveListener when the positive button is pressed. Callers chain create, setFeedbackData and
 * setOnRemoveListener, then call show. show hands a provider to DialogActivityBuilder, whose
 * activity calls back createFeedbackDialog to build the AlertDialog. The same instance listens
 * both to the list items and to the buttons, so the chosen reason is kept in currReason between
 * those two callbacks.
 */
package com.hihonor.assistant.scene.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.scene.dialog.adapter.FeedbackAdapter;
import com.hihonor.assistant.scene.dialog.adapter.FeedbackLayoutManager;
import com.hihonor.assistant.scene.dialog.model.FeedbackReason;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.List;

public class FeedbackDialog implements FeedbackAdapter.OnReasonItemClickListener, DialogInterface.OnClickListener {
    public static final String TAG = "FeedbackDialog";

    /**
     * feedback data
     */
    public List<FeedbackReason> dataList;

    public OnRemoveListener removeListener;

    public AlertDialog alertDialog;

    /**
     * The last reason clicked. It is null until an item is clicked, and that null is what onRemove
     * receives if the positive button comes first.
     */
    public FeedbackReason currReason;

    public static FeedbackDialog create() {
        return new FeedbackDialog();
    }

    /**
     * Displays the specified data setting dialog box
     */
    public void show() {
        DialogActivityBuilder.getSingle()
                .setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
                    @Override
                    public Dialog createdDialog(FragmentActivity activity) {
                        // The hosting activity becomes the context for the dialog and all its
                        // views.
                        return createFeedbackDialog(activity);
                    }

                    @Override
                    public Bundle requestConfig() {
                        Bundle config = new Bundle();
                        // Passed to the builder through requestConfig; the flag asks for the
                        // keyguard to be dismissed.
                        config.putBoolean("REQUEST_DISMISS_KEYGUARD", true);
                        return config;
                    }
                })
                .show();
    }

    /**
     * interface OnReasonItemClickListener implementation class
     */
    @Override
    public void onItemClick(int position, FeedbackReason feedbackReason) {
        // Only records the choice, and a later click overwrites an earlier one. Nothing is
        // reported until the positive button is pressed.
        currReason = feedbackReason;
        LogUtil.debug(TAG, "onItemClick reasonType:%s", feedbackReason.getReasonType());
    }

    /**
     * interface DialogInterface.OnClickListener implementation class
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive notifies the listener if one is set and then dismisses. Negative only
        // dismisses, and any other value is ignored.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (removeListener != null) {
                removeListener.onRemove(currReason);
            }
            dialog.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
        }
    }

    /**
     * Create feedback dialog
     *
     * @param context
     * @return AlertDialog
     */
    public final AlertDialog createFeedbackDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 33947691);
        // The view and its adapter are built here, so dataList must already be set when the dialog
        // is created.
        View dialogView = initDialogView(context);

        builder.setTitle(2131822310)
                .setPositiveButton(2131822308, this)
                .setNegativeButton(2131822306, this)
                .setView(dialogView);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);

        // The button colour is applied in onShow because AlertDialog creates its buttons only when
        // shown, so getButton returns null before that.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(context.getColor(2131101481));
            }
        });

        return alertDialog;
    }

    /**
     * Init remove feedback dialog view.
     *
     * @param context
     * @return the inflated dialog view
     */
    public final View initDialogView(Context context) {
        View dialogView = LayoutInflater.from(context)
                .inflate(2131493684, null);

        initFeedbackListView(context, dialogView);

        HwTextView contentView = dialogView.findViewById(2131297100);
        contentView.setText(2131822309);

        HwTextView feedbackTipsView = dialogView.findViewById(2131297089);
        feedbackTipsView.setText(2131822307);

        return dialogView;
    }

    /**
     * Init remove feedback list view.
     *
     * @param context
     * @param dialogView
     */
    public final void initFeedbackListView(Context context, View dialogView) {
        HwRecyclerView feedbackListView = dialogView.findViewById(2131297099);
        FeedbackLayoutManager layoutManager = new FeedbackLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        feedbackListView.setLayoutManager(layoutManager);
        // Only the list held at this moment is passed to the adapter, so a list set later through
        // setFeedbackData is not handed to it.
        FeedbackAdapter adapter = new FeedbackAdapter(context, dataList);
        feedbackListView.setAdapter(adapter);
        // Item clicks come back to this dialog, which stores them in currReason.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Set feedback data
     *
     * @param dataList
     * @return FeedbackDialog
     */
    public FeedbackDialog setFeedbackData(List<FeedbackReason> dataList) {
        // A null argument keeps any earlier list.
        if (dataList != null) {
            this.dataList = dataList;
        }
        return this;
    }

    /**
     * Set on-remove listener
     *
     * @param removeListener
     * @return FeedbackDialog
     */
    public FeedbackDialog setOnRemoveListener(OnRemoveListener removeListener) {
        // A null listener is allowed, because onClick checks for it before calling.
        this.removeListener = removeListener;
        return this;
    }

    /**
     * Feedback reason callback
     */
    public interface OnRemoveListener {
        /**
         * removed listener
         *
         * @param reason
         */
        public void onRemove(FeedbackReason reason);
    }
}
