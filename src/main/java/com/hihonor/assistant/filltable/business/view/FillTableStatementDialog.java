/*
 * Shows the fill-in statement dialog and reports the user's choice as an "enterFill" message
 * through FillTableUtils.sendDataToBrain. showDialogInMain only asks a content provider to handle
 * the "statementDialog" method. show hosts the dialog through the shared DialogActivityBuilder,
 * whose DialogProvider builds it with getStatementDialog once the host activity exists. The cancel
 * button and the dismiss listener share the cancel status kept on that builder: the button sets it
 * to 0 and sends the checkbox state, and a dismissal with a nonzero status sends never=false
 * instead.
 */
package com.hihonor.assistant.filltable.business.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

public class FillTableStatementDialog {
    public static final String TAG = "FillTableStatementDialog";

    /**
     * Sent twice in showDialogInMain: as the method argument of ContentResolver.call and again as
     * the "methodName" extra next to "moduleName".
     */
    public static final String STATEMENT_DIALOG = "statementDialog";

    /**
     * 通过业务 provider 请求显示声明弹窗
     */
    public static void showDialogInMain() {
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        // Without a resolver no request can be made, so the method logs and returns without
        // showing anything.
        if (resolver == null) {
            LogUtil.error(TAG, "showDialogInMain resolver is null");
            return;
        }
        String uriDialog = "content://com.hihonor.assistant.business";
        Bundle args = new Bundle();
        args.putString("moduleName", "FillTable");
        args.putString("methodName", STATEMENT_DIALOG);
        try {
            // The provider at this authority does the showing; the extras name the module and
            // method it is asked to run, and the returned Bundle is ignored.
            resolver.call(Uri.parse(uriDialog), STATEMENT_DIALOG, null, args);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "showDialogInMain illegal argument");
        }
    }

    /**
     * 入口
     */
    public static void show() {
        // This same builder object is captured by the provider below and passed to
        // getStatementDialog, so the cancel button can write the status that this dismiss listener
        // reads.
        DialogActivityBuilder builder = DialogActivityBuilder.getSingle();
        builder.setDialogDismissListener(new DialogActivityBuilder.OnDialogDismissListener() {
            @Override
            public void onDismiss(int cancelStatus) {
                LogUtil.debug(TAG, "DialogActivityBuilder onDismiss:%s", cancelStatus);
                // Status 0 is what the cancel button sets, so this branch covers the other ways
                // out and reports never=false rather than the checkbox state.
                if (cancelStatus != 0) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("never", false);
                    FillTableUtils.sendDataToBrain("enterFill", jsonObject);
                }
            }
        });
        builder.setActivityCreateListener(
                new DialogActivityBuilder.DialogProvider() {
                    @Override
                    public Bundle requestConfig() {
                        // No extra configuration is passed to the host; an empty Bundle is
                        // returned rather than null.
                        return new Bundle();
                    }

                    @Override
                    public Dialog createdDialog(FragmentActivity dialogFragment) {
                        // Runs with the host activity, so the dialog uses that activity's layout
                        // inflater and window.
                        return getStatementDialog(dialogFragment, builder);
                    }
                })
            .show();
    }

    /**
     * 获取弹窗dialog对象
     */
    public static Dialog getStatementDialog(final FragmentActivity activity,
        DialogActivityBuilder builder) {
        View messageView =
            activity.getLayoutInflater().inflate(R.layout.xfilltable_settings_dialog, null, false);
        HwCheckBox checkBox = messageView.findViewById(R.id.xfilltable_open_switch_dialog_cb);
        checkBox.setText(R.string.xfilltable_dialog_checkbox_title);
        // The checkbox starts checked, so pressing cancel without touching it sends never=true.
        checkBox.setChecked(true);
        AlertDialog dialog =
            new AlertDialog.Builder(activity, 33948078)
                .setMessage(R.string.xfilltable_fill_in_dialog_message)
                .setView(messageView)
                .setNegativeButton(R.string.button_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The status is set before sending so the dismiss listener in show
                            // skips its own never=false message; without it one cancel press could
                            // report two different values.
                            builder.setDialogCancelStatus(0);
                            LogUtil.debug(TAG, "OnClickListener checkBox.isChecked():%s ",
                                checkBox.isChecked());
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("never", checkBox.isChecked());
                            FillTableUtils.sendDataToBrain("enterFill", jsonObject);
                        }
                    })
                .create();
        // Taps outside cannot close the dialog, while setCancelable(true) keeps back-key
        // cancellation; that path does not run the cancel button, so the checkbox value is not
        // sent.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }
}
