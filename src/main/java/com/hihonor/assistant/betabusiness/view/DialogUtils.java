/*
 * Shows a privacy consent dialog and funnels both button presses and its dismissal into one
 * listener, which tells them apart by the button code or DISMISS.
 */
package com.hihonor.assistant.betabusiness.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.hihonor.assistant.betabusiness.R;

public class DialogUtils {
    /**
     * Passed as the button code on dismissal; Android's positive and negative button codes are
     * negative, so 0 does not collide with them.
     */
    public static final int DISMISS = 0;
    public static final String AGREE = "同意";
    public static final String CANCEL = "取消";

    /**
     * 创建隐私授权对话框，按钮点击与对话框消失都回调给监听
     *
     * @param context  上下文
     * @param listener 监听
     */
    public static void createProtocolDialog(Context context, DialogInterface.OnClickListener listener) {
        // 系统框架提供的对话框主题资源 ID
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, 33951760));
        builder.setNegativeButton(CANCEL, (dialogInterface, position) -> listener.onClick(dialogInterface, position));
        builder.setPositiveButton(AGREE, (dialogInterface, position) -> listener.onClick(dialogInterface, position));
        builder.setTitle(R.string.privacy_authorization);
        builder.setMessage(R.string.privacy_content);
        // Dismissal also follows each button press, so the listener gets two calls for one press.
        builder.setOnDismissListener(dialogInterface -> listener.onClick(dialogInterface, DISMISS));
        Dialog dialogEntry = builder.create();
        // Outside taps do not close the dialog, but the back key still can.
        dialogEntry.setCanceledOnTouchOutside(false);
        dialogEntry.show();
    }
}
