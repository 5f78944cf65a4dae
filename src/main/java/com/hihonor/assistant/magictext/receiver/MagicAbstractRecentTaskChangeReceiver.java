/*
 * Base for receivers that react to the recent-tasks view and to system dialogs closing. register
 * subscribes this instance on the shared context to RECENT_TASK_SHOW_CLOSE and
 * ACTION_CLOSE_SYSTEM_DIALOGS, unRegister removes it, and onReceive is left to subclasses.
 */
package com.hihonor.assistant.magictext.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.support.ITransReceiver;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 任务中心广播监听
 *
 */
public abstract class MagicAbstractRecentTaskChangeReceiver extends BroadcastReceiver implements ITransReceiver {
    private static final String TAG = "MagicAbstractRecentTaskChangeReceiver";
    /**
     * 最近任务窗口的动作
     */
    public static final String RECENT_TASK_SHOW_CLOSE = "com.hihonor.motion.change.noification";
    private static final String PERMISSION_RECENT_TASK_SHOW_CLOSE = "com.hihonor.android.launcher.permission.HW_MOTION";
    /**
     * Extra key read from close-system-dialogs broadcasts; a value equal to
     * SYSTEM_DIALOG_REASON_HOME_KEY marks a home key press.
     */
    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    @Override
    public void register() {
        LogUtil.info(TAG, "call registerRecentTaskBroadcast");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECENT_TASK_SHOW_CLOSE);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The permission argument limits delivery to senders holding
            // PERMISSION_RECENT_TASK_SHOW_CLOSE; from Android 13 the receiver must also be flagged
            // exported to get broadcasts from other apps.
            ContextUtils.getContext().registerReceiver(this, intentFilter, PERMISSION_RECENT_TASK_SHOW_CLOSE, null,
                    Context.RECEIVER_EXPORTED);
        } else {
            ContextUtils.getContext().registerReceiver(this, intentFilter, PERMISSION_RECENT_TASK_SHOW_CLOSE, null);
        }
    }

    @Override
    public void unRegister() {
        ContextUtils.getContext().unregisterReceiver(this);
    }
}
