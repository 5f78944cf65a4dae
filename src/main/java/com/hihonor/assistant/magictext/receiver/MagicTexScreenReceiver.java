/*
 * Base for receivers of screen off, screen on and user present broadcasts. register subscribes
 * this instance on the shared context and unRegister removes it, with the handling left to
 * subclass onReceive.
 */
package com.hihonor.assistant.magictext.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.support.ITransReceiver;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 锁屏状态监听
 *
 */
public abstract class MagicTexScreenReceiver extends BroadcastReceiver
        implements ITransReceiver {
    private static final String TAG = "MagicTexScreenReceiver";

    @Override
    public void register() {
        LogUtil.info(TAG, "register called");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        // From Android 13 a runtime receiver must state whether it is exported; older releases
        // take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextUtils.getContext()
                    .registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            ContextUtils.getContext().registerReceiver(this, intentFilter);
        }
    }

    @Override
    public void unRegister() {
        LogUtil.info(TAG, "unRegister called");
        // Android throws IllegalArgumentException if this instance was not registered, so register
        // must run first.
        ContextUtils.getContext().unregisterReceiver(this);
    }
}
