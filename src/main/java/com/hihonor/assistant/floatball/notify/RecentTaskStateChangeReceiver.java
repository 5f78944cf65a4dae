/*
 * Tracks the recent-tasks screen and home-key presses, both received under one sender permission.
 * The motion notification's "category" sets the recent-task flag in FloatBallUtils and hides or
 * restores the floating ball. A home-key close-system-dialogs broadcast clears that flag and
 * removes the delete guide view. For the "translation" business it also hides the ball through the
 * fold-state path.
 */
package com.hihonor.assistant.floatball.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.viewmodel.FloatBallViewModel;
import com.hihonor.assistant.utils.LogUtil;

/**
 * The RecentTask state change receiver for recent view show/hide
 *
 */
public class RecentTaskStateChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "RecentTaskStateChangeReceiver";

    private static final String RECENT_TASK_SHOW_CLOSE = "com.hihonor.motion.change.noification";
    private static final String PERMISSION_RECENT_TASK_SHOW_CLOSE =
            "com.hihonor.android.launcher.permission.HW_MOTION";
    /**
     * Extra key and value that mark a close-system-dialogs broadcast as caused by the home key.
     */
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private Context mContext;
    private FloatBallViewModel mFloatBallViewModel;

    /**
     * Constructor
     *
     * @param context         the full environment
     * @param floatBallViewModel the float ball view model
     */
    public RecentTaskStateChangeReceiver(Context context, FloatBallViewModel floatBallViewModel) {
        this.mContext = context;
        this.mFloatBallViewModel = floatBallViewModel;
    }

    /**
     * Register recent-task broadcast
     */
    public void registerRecentTaskBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECENT_TASK_SHOW_CLOSE);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        // The sender permission covers ACTION_CLOSE_SYSTEM_DIALOGS as well, so either action is
        // delivered only from senders holding it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(this, intentFilter,
                    PERMISSION_RECENT_TASK_SHOW_CLOSE, null, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(this, intentFilter,
                    PERMISSION_RECENT_TASK_SHOW_CLOSE, null);
        }
    }

    /**
     * 处理接收的广播事件。
     *
     * @param context the Context in which the receiver is running.
     * @param intent  the Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            LogUtil.error(TAG, "Receive intent is null");
            return;
        }

        if (RECENT_TASK_SHOW_CLOSE.equals(intent.getAction())) {
            String category = intent.getStringExtra("category");
            LogUtil.info(TAG, "category:" + category);
            checkRecentStatus(category);
        } else {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Any other reason, or a missing one, is ignored.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    LogUtil.info(TAG, "home key click");
                    mFloatBallViewModel.removeFloatBallDeleteGuideView();
                    FloatBallUtils.setRecentTaskShowFlag(false);
                    // The ball is hidden here only while "translation" is the current business.
                    if (mFloatBallViewModel.isCurrentBusiness("translation")) {
                        mFloatBallViewModel.hideFloatBallScreenFoldStateChanged();
                    }
                }
            }
        }
    }

    private void checkRecentStatus(String category) {
        // Only "enter_recent" counts as opening; every other category, including null, is treated
        // as leaving. For example, "enter_recent" sets the flag, hides the ball and removes the
        // guide view. "return_home" clears the flag and restores the ball, and the check below
        // then removes the guide view.
        boolean open = TextUtils.equals("enter_recent", category);
        FloatBallUtils.setRecentTaskShowFlag(open);
        if (!open) {
            mFloatBallViewModel.checkFloatBallIfNeedExitHideTemporary();
        } else {
            mFloatBallViewModel.checkFloatBallIfNeedHideTemporary();
            mFloatBallViewModel.removeFloatBallDeleteGuideView();
        }

        if (TextUtils.equals("return_home", category)) {
            mFloatBallViewModel.removeFloatBallDeleteGuideView();
        }
    }
}
