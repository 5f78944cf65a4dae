/*
 * Handles a link click by opening a dialog that lists supported devices on three text lines and
 * has a single positive button that closes it. The dialog is kept in mAlertDialog so the button
 * callback can dismiss that same instance; every click builds and stores a new dialog.
 */
package com.hihonor.assistant.charge.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.utils.LinkOnClick;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Charge Supported Devices Link
 */
public class ChargeSupportedDevicesLink implements LinkOnClick {
    public static final String TAG = "ChargeSupportedDevicesLink";
    /**
     * Holds the most recently built dialog; each click replaces it, and dismissDialog acts on it.
     */
    public AlertDialog mAlertDialog;
    public Context mContext;

    public ChargeSupportedDevicesLink(Context context) {
        this.mContext = context;
    }

    @Override
    public void click() {
        showSupportedBillSmsTypesAppDialog();
    }

    private void showSupportedBillSmsTypesAppDialog() {
        LogUtil.info(TAG, "showSupportedBillSmsTypesAppDialog in");
        String title = mContext.getString(2131820815);
        AlertDialog.Builder builder = new AlertDialogBuilder(mContext, 33947691);
        builder.setTitle(title);
        View dialog = LayoutInflater.from(mContext).inflate(2131493000, null);
        HwTextView firstLine = dialog.findViewById(2131296638);
        HwTextView secondLine = dialog.findViewById(2131296636);
        HwTextView thirdLine = dialog.findViewById(2131296637);

        String firstContent = ContextUtils.getContext().getString(2131820823);
        String secondContent = ContextUtils.getContext().getString(2131820821);
        String thirdContent = ContextUtils.getContext().getString(2131820822);
        firstLine.setText(firstContent);
        secondLine.setText(secondContent);
        thirdLine.setText(thirdContent);
        // Cancelable, so the back key still closes the dialog even though outside touches are
        // turned off below.
        builder.setCancelable(true).setView(dialog);
        builder.setPositiveButton(mContext.getString(2131821295), (dialogInterface, i) -> dismissDialog());
        mAlertDialog = builder.create();
        // If create yields null, nothing is shown, and mAlertDialog stays null for dismissDialog.
        if (mAlertDialog == null) {
            LogUtil.warn(TAG, "showSupportedBillSmsTypesAppDialog mAlertDialog null");
            return;
        }
        // Any negative button is hidden, leaving only the positive one.
        if (mAlertDialog.getButton(Dialog.BUTTON_NEGATIVE) != null) {
            mAlertDialog.getButton(Dialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
        }
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is not showing, so repeated calls are harmless.
     */
    private void dismissDialog() {
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                LogUtil.info(TAG, "dialog dismissDialog");
                mAlertDialog.dismiss();
            }
        }
    }
}
