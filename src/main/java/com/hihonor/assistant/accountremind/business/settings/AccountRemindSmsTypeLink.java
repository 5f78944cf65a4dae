/*
 * Opens an information dialog when a settings link is clicked. click builds a dialog with a title,
 * an inflated content view and a single positive button that calls dismissDialog. The dialog is
 * kept in mAlertDialog so that dismissDialog can close it later. The context given to the
 * constructor supplies the strings, the layout and the dialog theme.
 */
package com.hihonor.assistant.accountremind.business.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.utils.LinkOnClick;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Account Remind SmsType Link
 */
public class AccountRemindSmsTypeLink implements LinkOnClick {
    public static final String TAG = "AccountRemindSmsTypeLink";
    public Context mContext;
    public AlertDialog mAlertDialog;

    public AccountRemindSmsTypeLink(Context context) {
        mContext = context;
    }

    @Override
    public void click() {
        showSupportedBillSmsTypesAppDialog();
    }

    public final void showSupportedBillSmsTypesAppDialog() {
        LogUtil.info(TAG, "showSupportedBillSmsTypesAppDialog in");
        String title = mContext.getString(2131820607);
        AlertDialogBuilder builder = new AlertDialogBuilder(mContext,
                33947691);
        builder.setTitle(title);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(2131494090, null);
        builder.setCancelable(true).setView(view);
        String positiveText = mContext.getString(2131821295);
        builder.setPositiveButton(positiveText, (dialog, which) -> dismissDialog());
        // Each click builds a new dialog and replaces the previously stored reference.
        mAlertDialog = builder.create();
        View btnCancel = mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // getButton can return null, hence the check before hiding the negative button.
        if (btnCancel != null) {
            btnCancel.setVisibility(View.GONE);
        }
        // A touch outside does not close the dialog. The positive button closes it, and the back
        // key can too because the builder was made cancelable.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    public final void dismissDialog() {
        // Calls made when no dialog exists or none is showing do nothing.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            LogUtil.info(TAG, "dialog dismissDialog");
            mAlertDialog.dismiss();
        }
    }
}
