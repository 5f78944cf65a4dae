/*
 * Each click builds a new dialog from the stored context, keeps it in mAlertDialog and shows it.
 * Its single button closes it through dismissDialog, which acts only on the dialog stored last.
 */
package com.hihonor.assistant.utilitypayment.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.utils.LinkOnClick;
import com.hihonor.assistant.utilitypayment.R;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 点击 已支持的缴费短信类型 弹窗
 */
public class UtilityPaymentSmsTypeLink implements LinkOnClick {
    public static final String TAG = "UtilityPaymentSmsTypeLink";

    public Context mContext;

    public AlertDialog mAlertDialog;

    public UtilityPaymentSmsTypeLink(Context context) {
        mContext = context;
    }

    @Override
    public void click() {
        showSupportedBillSmsTypesAppDialog();
    }

    /**
     * 已支持的缴费短信类型弹窗，只有一个"知道了"按钮
     */
    public final void showSupportedBillSmsTypesAppDialog() {
        LogUtil.info(TAG, "showSupportedBillSmsTypesAppDialog in");
        AlertDialogBuilder builder = new AlertDialogBuilder(mContext, 33947691);
        builder.setTitle(mContext.getString(R.string.support_sms_type_intro));
        // Inflated with no parent; the dialog takes the view through setView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.utility_payment_supported_bill_sms_types_dialog, null);
        // Cancelable lets the back key close the dialog, while setCanceledOnTouchOutside(false)
        // below stops touches outside from closing it.
        builder.setCancelable(true).setView(view);
        builder.setPositiveButton(mContext.getString(R.string.repayment_repayment_know), (dialog, which) -> dismissDialog());
        mAlertDialog = builder.create();
        // Hides a negative button if the builder supplied one; a null button is skipped.
        View btnCancel = mAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (btnCancel != null) {
            btnCancel.setVisibility(View.GONE);
        }
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    public final void dismissDialog() {
        // Does nothing when no dialog has been built yet or the stored one is no longer showing.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            LogUtil.info(TAG, "dialog dismissDialog");
            mAlertDialog.dismiss();
        }
    }
}
