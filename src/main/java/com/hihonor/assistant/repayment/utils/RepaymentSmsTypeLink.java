/*
 * Handles a settings link click by opening a modal dialog that shows the supported bill SMS types
 * from a layout. Each click builds a new dialog and stores it in mAlertDialog. The dialog's only
 * visible button closes it through dismissDialog.
 */
package com.hihonor.assistant.repayment.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.utils.LinkOnClick;
import com.hihonor.assistant.repayment.R;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 点击 已支持的账单短信类型 弹窗
 */
public class RepaymentSmsTypeLink implements LinkOnClick {
    public static final String TAG = "RepaymentSmsTypeLink";

    public AlertDialog mAlertDialog;

    public Context mContext;

    public RepaymentSmsTypeLink(Context context) {
        mContext = context;
    }

    @Override
    public void click() {
        showSupportedBillSmsTypesAppDialog();
    }

    /**
     * 已支持的账单短信类型弹窗
     */
    private void showSupportedBillSmsTypesAppDialog() {
        LogUtil.info(TAG, "showSupportedBillSmsTypesAppDialog in");
        String dialogTitle = mContext.getString(R.string.support_sms_type_intro);
        // 设置弹窗style
        AlertDialog.Builder builder = new AlertDialogBuilder(mContext, 33947691);
        builder.setTitle(dialogTitle);
        // 设置弹窗样式
        View view = LayoutInflater.from(mContext).inflate(R.layout.repayment_supported_bill_sms_types_dialog, null);
        builder.setCancelable(true).setView(view);
        builder.setPositiveButton(mContext.getString(R.string.repayment_repayment_know), (dialog, which) -> {
            dismissDialog();
        });
        // Each click replaces the stored dialog, so dismissDialog only ever acts on the most
        // recent one.
        mAlertDialog = builder.create();
        // No negative button was set, and getButton can return null before the dialog is shown, so
        // the null check is needed. Hiding the button leaves only the confirm button.
        Button cancel = mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null) {
            cancel.setVisibility(View.GONE);
        }
        // setCancelable(true) still lets the back key close the dialog, but touches outside it are
        // ignored.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    /**
     * 关闭弹窗
     */
    private void dismissDialog() {
        // The guard keeps a repeat click, or a dialog that never appeared, from calling dismiss
        // again.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            LogUtil.info(TAG, "dialog dismissDialog");
            mAlertDialog.dismiss();
        }
    }
}
