/*
 * Listens for a motion-change broadcast and the system close-dialogs broadcast, and turns the
 * motion broadcast's category into enterRecent or exitRecent calls on the MainDialogManager given
 * at construction. onReceive only runs after registerRecentTaskBroadcast has been called, and only
 * senders holding the launcher motion permission can reach it.
 */
package com.hihonor.assistant.retail.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hihonor.assistant.utils.LogUtil;

public class RecentTaskStateChangeReceiver extends BroadcastReceiver {
    public static final String TAG = "RecentTaskStateChangeReceiver";

    public static final String RECENT_TASK_SHOW_CLOSE = "com.hihonor.motion.change.noification";
    public static final String PERMISSION_RECENT_TASK_SHOW_CLOSE
            = "com.hihonor.android.launcher.permission.HW_MOTION";

    public Context mContext;
    public MainDialogManager mainDialogManager;

    public RecentTaskStateChangeReceiver(Context context, MainDialogManager manager) {
        this.mContext = context;
        this.mainDialogManager = manager;
    }

    public void registerRecentTaskBroadcast() {
        final IntentFilter mfilter = new IntentFilter();
        mfilter.addAction(RECENT_TASK_SHOW_CLOSE);
        mfilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // From API 33 (TIRAMISU), a receiver registered at runtime must declare whether it is
        // exported; RECEIVER_EXPORTED admits other apps' broadcasts, still gated by the permission
        // argument. With a null handler, onReceive runs on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(this, mfilter,
                    PERMISSION_RECENT_TASK_SHOW_CLOSE, null, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(this, mfilter,
                    PERMISSION_RECENT_TASK_SHOW_CLOSE, null);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            LogUtil.error(TAG, "Receive intent is null");
            return;
        }
        // ACTION_CLOSE_SYSTEM_DIALOGS is registered but is not handled below; only the category
        // extra of the motion action is acted on, and any other category value is logged and
        // ignored.
        if (RECENT_TASK_SHOW_CLOSE.equals(intent.getAction())) {
            String category = intent.getStringExtra("category");
            LogUtil.info(TAG, "category:" + category);
            if ("enter_recent".equals(category)) { //RECENT_TASK_SHOW
                LogUtil.info(TAG, "RECENT_TASK_SHOW");
                this.mainDialogManager.enterRecent();
            } else if ("exit_recent".equals(category)) {//RECENT_TASK_HIDE
                LogUtil.info(TAG, "RECENT_TASK_HIDE");
                this.mainDialogManager.exitRecent();
            }
        }
    }

}
