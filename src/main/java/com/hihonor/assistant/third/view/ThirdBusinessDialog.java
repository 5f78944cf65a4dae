/*
 * Builds an alert dialog from a fixed layout whose got-it button closes it. showDialog creates and
 * shows the dialog as cancelable and keeps the shown instance so the button can dismiss it.
 */
package com.hihonor.assistant.third.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.thirdbusiness.R;

/**
 * ThirdBusinessDialog
 */
public class ThirdBusinessDialog extends AlertDialogBuilder {
    private AlertDialog mDialog;

    public ThirdBusinessDialog(Context context) {
        super(context);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.third_dialog_view, null);
        // The listener reads mDialog only when clicked, so it closes only a dialog that was shown
        // through showDialog.
        view.findViewById(R.id.btn_got_it).setOnClickListener(v->dismissDialog());
        setView(view);
    }

    public AlertDialog showDialog(){
        mDialog = create();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        return mDialog;
    }

    private void dismissDialog() {
        if (mDialog != null){
            mDialog.dismiss();
            // Clearing the reference makes a second tap, or a tap after the dialog is gone, do
            // nothing.
            mDialog = null;
        }
    }
}
