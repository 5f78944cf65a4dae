package com.hihonor.assistant.floatball.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hihonor.assistant.floatball.viewmodel.FloatBallViewModel;
import com.hihonor.assistant.utils.LogUtil;

/**
 * The navigation bar state change receiver
 *
 */

public class NavigationBarKeyReceiver extends BroadcastReceiver {
    private static final String TAG = "KeyboardStateChangeReceiver";

    private Context mContext;
    private FloatBallViewModel mFloatBallViewModel;

    /**
     * Constructor
     *
     * @param context         the full environment
     * @param floatBallViewModel the float ball view model
     */
    public NavigationBarKeyReceiver(Context context, FloatBallViewModel floatBallViewModel) {
        this.mContext = context;
        this.mFloatBallViewModel = floatBallViewModel;
    }

    /**
     * register navigation bar key broadcast
     */
    public void registerNavigationBarKeyBroadcast() {
        // Only ACTION_CLOSE_SYSTEM_DIALOGS is registered, with no sender permission. From API 33
        // it is registered as exported.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(this, intentFilter);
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

        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            LogUtil.info(TAG, "ACTION_CLOSE_SYSTEM_DIALOGS");
            // The "reason" extra may be absent, so null is checked before the comparison.
            String reason = intent.getStringExtra("reason");
            if (reason != null) {
                reason.equals("homekey");
            }
        }
    }
}
