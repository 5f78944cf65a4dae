/*
 * Wraps dialog show and dismiss so they run only while the owning activity is non-null and not
 * finishing, and catches the IllegalStateException these calls can raise. safeDialogShow also
 * recolours the dialog's buttons through ChangeViewColorController. setAlertDialogListener
 * replaces a button's click handling with AlertDialogListener. That listener runs the caller's
 * listener, then dismisses the dialog through safeDialogDismiss, and holds the activity only
 * weakly so it does not keep the activity alive.
 */
package com.hihonor.assistant.function2crowd.views.location.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.hihonor.assistant.function2crowd.views.location.ChangeViewColorController;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 弹窗
 *
 */
public class HnDialogUtils {
    public static final String TAG = "HwDialogUtils";

    /**
     * 安全关闭弹窗
     *
     * @param activity Activity
     * @param dialog   dialog
     */
    public static void safeDialogDismiss(Activity activity, DialogInterface dialog) {
        try {
            // A null or finishing activity skips the dismiss and only logs.
            if (isActivityActive(activity) && dialog != null) {
                dialog.dismiss();
            } else {
                LogUtil.warn(TAG, "safeDialogDismiss error, activity or dialog is null.");
            }
        } catch (IllegalStateException e) {
            LogUtil.warn(TAG, "dialog dismiss error, IllegalStateException");
        }
    }

    /**
     * 安全显示弹窗
     *
     * @param activity Activity
     * @param dialog   Dialog
     */
    public static void safeDialogShow(Activity activity, AlertDialog dialog) {
        safeDialogShow(activity, dialog, true);
    }

    /**
     * 安全显示弹窗
     *
     * @param activity Activity
     * @param dialog   Dialog
     * @param isPopup  Dialog是否是弹窗
     */
    public static void safeDialogShow(Activity activity, AlertDialog dialog, boolean isPopup) {
        try {
            // Skips show when the dialog is already showing, so repeated calls do not show it
            // twice.
            if (isActivityActive(activity) && dialog != null && !dialog.isShowing()) {
                dialog.show();
            } else {
                LogUtil.warn(TAG, "safeDialogShow error, activity or dialog is null.");
            }
            // Runs after the if/else, so the button colours are updated even when the show was
            // skipped; an IllegalStateException from this update is caught as well.
            ChangeViewColorController.updateAlertDialogButtonColor(activity, dialog, isPopup);
        } catch (IllegalStateException e) {
            LogUtil.warn(TAG, "dialog dismiss error, IllegalStateException");
        }
    }

    /**
     * Active here means a non-null activity whose isFinishing() returns false.
     */
    public static boolean isActivityActive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * 设置弹窗Button监听
     *
     * @param which    button的类型：正常，取消，中性
     * @param dialog   Dialog
     * @param activity Activity
     * @param listener OnClickListener
     */
    public static void setAlertDialogListener(int which, AlertDialog dialog, Activity activity,
                                              DialogInterface.OnClickListener listener) {
        if (dialog != null) {
            // AlertDialog creates its buttons when the dialog is first shown, so this returns null
            // and nothing is attached if it is called before show. Call it after safeDialogShow.
            View v = dialog.getButton(which);
            if (v == null) {
                return;
            }
            // Setting this listener on the button view replaces the dialog's own button handling,
            // so dismissal happens through AlertDialogListener instead.
            v.setOnClickListener(new AlertDialogListener(which, dialog, listener, activity));
        }
    }

    /**
     * 弹窗Button监听
     */
    public static class AlertDialogListener implements View.OnClickListener {
        public AlertDialog mDialog;
        public int mWitch;
        public DialogInterface.OnClickListener mOnClickListener;
        /**
         * A weak reference, so a dialog that outlives its activity does not keep the activity from
         * being collected. Once the reference is cleared, get() returns null and safeDialogDismiss
         * only logs.
         */
        public WeakReference<Activity> weakReference;

        /**
         * 构造方法
         *
         * @param which    button的类型：正常，取消，中性
         * @param dialog   Dialog
         * @param listener OnClickListener
         * @param activity 所属Activity
         */
        public AlertDialogListener(int which, AlertDialog dialog,
                                   DialogInterface.OnClickListener listener, Activity activity) {
            this.mDialog = dialog;
            this.mOnClickListener = listener;
            this.mWitch = which;
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onClick(View arg0) {
            // The caller's listener runs before the dismiss, so it still sees the dialog open.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(mDialog, mWitch);
            }
            if (weakReference != null) {
                safeDialogDismiss(weakReference.get(), mDialog);
            }
        }
    }
}
