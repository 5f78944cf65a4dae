/*
 * Sends the user to the system notification-listener settings and, 300 ms later, asks the shared
 * DialogActivityBuilder to host a one-button guide dialog. onCreate starts the settings intent
 * first, then posts a task that requests the dialog and finishes this activity. The dialog is
 * built by the DialogProvider callback using the hostActivity that DialogActivityBuilder hands it,
 * so the dialog does not live in this activity.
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
public class RedEnvelopeGuideActivity extends Activity {
    public static final String TAG = "RedEnvelopeGuideActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        jumpToNotificationPermission();
        // The no-argument Handler uses the current looper, the main one inside onCreate; the 300
        // ms delay places the dialog request after the settings launch.
        new Handler().postDelayed(() -> {
            showAppDialog();
            finish();
        }, 300L);
    }

    public final void jumpToNotificationPermission() {
        Intent it = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // The launch goes through ContextUtils.getContext() rather than this activity; NEW_TASK
        // lets a start work from a non-activity context, and CLEAR_TASK clears the target task
        // before the settings screen opens.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ContextUtils.getContext().startActivity(it);
    }

    public final void showAppDialog() {
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity hostActivity) {
                AlertDialog.Builder builder =
                    new AlertDialogBuilder(hostActivity, 33947691);
                View contentView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_dialog_content, null);
                builder.setView(contentView);
                builder.setPositiveButton(getString(R.string.okbutton), (dialog, which) -> {
                    if (dialog != null) {
                        LogUtil.info(TAG, "dialog dismissDialog");
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                // On an AlertDialog that has been created but not yet shown, getButton may return
                // null because the button views are not built yet, hence the null check; no
                // negative button was set in any case.
                Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negative != null) {
                    negative.setVisibility(View.GONE);
                }
                // Taps outside the dialog do not close it, so the positive button or back must be
                // used.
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
