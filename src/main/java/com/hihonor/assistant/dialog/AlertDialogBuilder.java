/*
 * Base dialog builder whose create() keeps the built AlertDialog in mDialog for subclasses and
 * lets the dialog window lay out into the short-edge display cutout area.
 */
package com.hihonor.assistant.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/**
 * Dialog Builder
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    /**
     * Assigned on each create() call and null before the first one, so subclasses that dismiss
     * through it must check for null.
     */
    protected AlertDialog mDialog;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.P)
    public AlertDialog create() {
        mDialog = super.create();
        Window window = mDialog.getWindow();
        // getWindow can return null; the cutout mode is then skipped, but the dialog is still
        // returned.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
        return mDialog;
    }
}
