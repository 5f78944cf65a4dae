/*
 * Opens the system notification-listener settings and, after 300 ms, asks the shared
 * DialogActivityBuilder to show a text-only notice dialog. Unlike the guide activity, this one
 * stays alive until the user answers: the dialog's single button dismisses the dialog and finishes
 * this activity. The DialogProvider reuses the fragment_dialog_content layout, hides its image and
 * subtitle, sets the message and a top padding. RedEnvelopeSettingActivity starts it when a
 * finished UI agent task reports type "2".
 */
package com.hihonor.assistant.redenvelope.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.redenvelope.R;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 红包雨应用显示弹框
 */
public class RedEnvelopeShowDialogActivity extends Activity {
    public static final String TAG = "RedEnvelopeGuideActivity";

    public static final int TV_DIALOG_CONTENT_HEIGHT = 48;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        jumpToNotificationPermission();
        // Only the dialog request is posted here; finish is left to the dialog's button.
        new Handler().postDelayed(() -> {
            showAppDialog();
        }, 300L);
    }

    public final void jumpToNotificationPermission() {
        Intent it = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // Only NEW_TASK is added, so this launch does not clear an existing settings task the way
        // the guide activity's launch does.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getContext().startActivity(it);
    }

    public final void showAppDialog() {
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity hostActivity) {
                AlertDialog.Builder builder =
                    new AlertDialogBuilder(hostActivity, 33947691);
                View contentView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_dialog_content, null);
                // The layout is shared with the guide dialog; hiding the image and subtitle leaves
                // tv_dialog_content as the only visible text.
                contentView.findViewById(R.id.image_dialog_content).setVisibility(View.GONE);
                TextView tvDialogContent = contentView.findViewById(R.id.tv_dialog_content);
                tvDialogContent.setText(R.string.tv_dialog_content);
                TextView tvDialogSubTitle = contentView.findViewById(R.id.tv_dialog_sub_title);
                tvDialogSubTitle.setVisibility(View.GONE);
                // setPadding takes raw pixels, so the 48 px top gap is not scaled by screen
                // density.
                tvDialogContent.setPadding(0, TV_DIALOG_CONTENT_HEIGHT, 0, 0);
                builder.setView(contentView);
                builder.setPositiveButton(getString(R.string.iknow), (dialog, which) -> {
                    if (dialog != null) {
                        LogUtil.info(TAG, "dialog dismissDialog");
                        dialog.dismiss();
                        // finish is called on the enclosing activity, not on the dialog's host,
                        // and is only reached when the dialog reference is non-null.
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                // Before the dialog is shown its buttons may not exist yet, so getButton can
                // return null; none was set as negative anyway.
                Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negative != null) {
                    negative.setVisibility(View.GONE);
                }
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }

            @Nullable
            @Override
            public Bundle requestConfig() {
                return null;
            }
        }).show();
    }
}
